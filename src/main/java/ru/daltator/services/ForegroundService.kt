/*
 * Runs a foreground service that receives high-accuracy location fixes while the service is
 * started and, when the app is in the background, sends them to the server. onCreate builds the
 * location client, callback and request and starts a background HandlerThread. onStartCommand must
 * then post the persistent notification and subscribe the callback. Each fix is saved to
 * ClientSettingsManager and, for an authorized user, uploaded through ApiService, keeping at most
 * one upload subscription. onDestroy cancels the upload, unsubscribes the callback and stops the
 * thread's looper.
 */
package ru.daltator.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.model.UserLocation
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.ui.activity.MainActivity
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.ServiceHelper

import timber.log.Timber

class ForegroundService : Service() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Holds the only in-flight location upload, so a newer fix or onDestroy can cancel it.
     */
    private var disposable: Disposable? = null

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private val UPDATE_INTERVAL_IN_MILLISECONDS = 30000

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 1

    init {
        Timber.tag("ARRR").d("ForegroundService.: ")
        // Injection runs in the constructor, before onCreate. If the application or its component
        // is null, the lateinit fields stay unset and the first use of settingsManager or
        // apiService throws.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * Called when the service is being created.
     */
    override fun onCreate() {
        super.onCreate()
        Timber.tag("ARRR").d("ForegroundService.onCreate: ")
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                Timber.tag("ARRR").d("ForegroundService.onLocationResult: ${ServiceHelper.isAppForeground()}")
                // A null result or a null lastLocation is ignored, so no fix is stored or
                // uploaded.
                locationResult?.let {
                    val location = it.lastLocation
                    location?.let {
                        // The last fix is always stored locally, whether or not the app is in the
                        // foreground.
                        settingsManager.setLastLocation(it.latitude, it.longitude)
                        // Uploads happen only while the app is not in the foreground.
                        if (!ServiceHelper.isAppForeground()) {
                            syncLocationWithServer(it)
                        }
                    }
                }
            }
        }
        // Both intervals work out to 30000 ms (30000 / 1), so fixes arrive about every 30 seconds
        // and no faster.
        mLocationRequest = LocationRequest()
        mLocationRequest?.let {
            it.interval = UPDATE_INTERVAL_IN_MILLISECONDS.toLong()
            it.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS.toLong()
            it.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // The thread is named after this class and keeps running until onDestroy quits its looper.
        val thread = HandlerThread(this.javaClass.simpleName)
        thread.start()

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceHandler = Handler(thread.looper)
    }

    /**
     * Does nothing unless settingsManager reports an authorized user; the request uses the stored
     * user id and key.
     */
    private fun syncLocationWithServer(location: Location) {
        if (settingsManager.isAuthorized()) {
            val userLocation = UserLocation()
            userLocation.userLatitude = location.latitude
            userLocation.userLongitude = location.longitude
            // Cancels any earlier upload still running, so only the newest fix is sent.
            disposable?.dispose()
            disposable = apiService.updateUserLocation(
                    settingsManager.currentUserId,
                    settingsManager.currentUserKey,
                    userLocation
            )
                    .compose(RxUtils.applySchedulers())
                    .subscribe({
                        Timber.tag("ARRR").d("ForegroundService.syncLocationWithServer: OK WELL DONE")
                    }, {
                        Timber.tag("ARRR").d("ForegroundService.syncLocationWithServer: ERROR")
                    })
        }
    }

    /**
     * Makes a request for location updates. Note that we merely log the
     * [SecurityException].
     */
    fun requestLocationUpdates() {
        Timber.tag("ARRR").d("ForegroundService.requestLocationUpdates: ")
        try {
            // Callbacks are delivered on the looper of the calling thread. Called from
            // onStartCommand, that is the main thread. Nothing happens if onCreate has not yet set
            // the client.
            mFusedLocationClient?.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, Looper.myLooper())
        } catch (unlikely: SecurityException) {
            Timber.tag("ARRR").d("Lost location permission. Could not request updates. $unlikely")
        }

    }

    /**
     * Removes location updates. Note that we merely log the
     * [SecurityException].
     */
    fun removeLocationUpdates() {
        Timber.tag("ARRR").d("ForegroundService.removeLocationUpdates: ")
        try {
            // Unsubscribes the same callback object that requestLocationUpdates registered.
            mFusedLocationClient?.removeLocationUpdates(mLocationCallback)
        } catch (unlikely: SecurityException) {
            Timber.tag("ARRR").d("Lost location permission. Could not remove updates. $unlikely")
        }

    }

    /**
     * Each start command rebuilds the channel and notification, then calls requestLocationUpdates
     * again.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Timber.tag("ARRR").d("ForegroundService.onStartCommand: $intent $flags $startId")
        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "GetLucky Foreground Service Channel"
            // Android requires this channel to exist before a notification can be posted on it for
            // API 26 and above.
            val mChannel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(mChannel)
        }
        // Create the persistent notification
        val notificationIntent = Intent(this, MainActivity::class.java)
        // Tapping the notification opens MainActivity. Request code 0 means every start reuses the
        // same PendingIntent slot.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.push_background_location))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build()
        // Promotes the service to the foreground with the persistent notification before location
        // updates begin.
        startForeground(NOTIFICATION_ID, notification)
        requestLocationUpdates()
        // If the system kills the service, it is not recreated until something starts it again.
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending upload so its result is not delivered after the service is gone.
        disposable?.dispose()
        removeLocationUpdates()
        // Stops the HandlerThread started in onCreate.
        mServiceHandler?.looper?.quit()
        Timber.tag("ARRR").d("ForegroundService.onDestroy: ")
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {

        /**
         * The identifier for the notification displayed for the foreground service.
         */
        const val NOTIFICATION_ID = 481516

        /**
         * The name of the channel for notifications.
         */
        const val CHANNEL_ID = "getlucky_foreground_service_background_location"
    }

    /**
     * Provides access to the Fused Location Provider API.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Callback for changes in location.
     */
    private var mLocationCallback: LocationCallback? = null

    /**
     * [Handler] bound to a background [HandlerThread].
     */
    private var mServiceHandler: Handler? = null

    /**
     * Sets the location request parameters.
     */
    private var mLocationRequest: LocationRequest? = null
}
