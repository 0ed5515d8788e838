/*
 * Hosts the app's single-activity screen stack and turns Cicerone router commands into fragment
 * changes, snackbars and dialogs. Its router is the root Cicerone from LocalCiceroneHolder, and
 * the same router is handed to ActivityViewPresenter. The navigator is attached only between
 * onResume and onPause. EventBus events received while started drive location updates, push-id
 * sync and gift alerts. Push-id sync sends the personal account and then each organisation
 * account, keeps the requests in a disposable container cleared on stop, and retries the personal
 * account on a main-thread handler.
 */
package ru.daltator.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.arellomobile.mvp.MvpAppCompatActivity
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.settingsModels.OrgQS
import ru.daltator.events.GiftUsedEvent
import ru.daltator.events.LoginEvent
import ru.daltator.events.NewPushIdEvent
import ru.daltator.events.RetrievedGiftInviteEvent
import ru.daltator.events.StartLocationUpdates
import ru.daltator.events.StopLocationUpdates
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.navigation.LocalCiceroneHolder
import ru.daltator.navigation.LuckyAppNavigator
import ru.daltator.navigation.Screens.LoginScreen
import ru.daltator.navigation.Screens.MainMapScreen
import ru.daltator.navigation.Screens.ProfileScreen
import ru.daltator.navigation.Screens.SplashScreen
import ru.daltator.navigation.commands.ForwardWithBackgroundPreservation
import ru.daltator.navigation.commands.ReplaceWithoutBackstack
import ru.daltator.navigation.commands.ShowAlertWithBodyImage
import ru.daltator.navigation.commands.ShowAlertWithOneButton
import ru.daltator.navigation.commands.ShowAlertWithTwoButtons
import ru.daltator.navigation.commands.ShowNoConnectionMessage
import ru.daltator.navigation.commands.ShowNotificationDialogMessage
import ru.daltator.navigation.commands.ShowOrgOnModeration
import ru.daltator.navigation.commands.ShowSessionExpired
import ru.daltator.navigation.commands.ShowSnackBarWithAction
import ru.daltator.navigation.commands.ShowUserDoesntExist
import ru.daltator.navigation.commands.ShowUserIsBanned
import ru.daltator.navigation.commands.SystemMessage
import ru.daltator.ui.activity.mvp.ActivityView
import ru.daltator.ui.activity.mvp.ActivityViewPresenter
import ru.daltator.ui.myGifts.GetGiftFragment
import ru.daltator.ui.profile.ProfileFragment
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.GooglePlayServiceHelper
import ru.daltator.utils.KeyboardUtil
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.show
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

import timber.log.Timber

/**
 * The PermissionsDispatcher annotations here back startLocationUpdateWithPermissionCheck and the
 * two-argument onRequestPermissionsResult called further down.
 */
@RuntimePermissions
class MainActivity : MvpAppCompatActivity(), ExtendedRouterProvider, ActivityView {
    /**
     * Kept so the presenter's loading, error and hide calls can reach views inside the rate dialog
     * that is currently shown.
     */
    var rateAppDialog: Dialog? = null
    /**
     * Holds only the latest snackbar; each show overwrites it, so navigation can dismiss just that
     * one.
     */
    private var errorSnackBar: Snackbar? = null
    /**
     * Set by the moderation, one-button and two-button alerts only; navigation commands dismiss
     * whatever it holds.
     */
    private var alertDialog: Dialog? = null
    /**
     * Created on the first permitted location request and reused after that.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Read by hideGiftCashedOutDialogRunnable to close the gift dialog after its timeout.
     */
    private var giftCashedOutDialog: AppCompatDialog? = null

    /**
     * Runs the push-id retry and the gift dialog auto-dismiss; onStop drops everything pending on
     * it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Cache for navigatorInstance; onDestroy resets it so the anonymous navigator does not outlive
     * the activity.
     */
    private var navigator: Navigator? = null

    /**
     * The injected fields are filled by the init block during construction; if the application or
     * its component is null, injection is skipped and the first read of any lateinit field throws.
     */
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var ciceroneHolder: LocalCiceroneHolder

    @Inject
    lateinit var clientApi: ApiService

    @InjectPresenter
    lateinit var presenter: ActivityViewPresenter

    /**
     * Giving the presenter the same root router means its navigation runs through this activity's
     * navigator.
     */
    @ProvidePresenter
    fun providePresenter(): ActivityViewPresenter {
        return ActivityViewPresenter(router)
    }

    override val router: ExtendedRouter
        get() = cicerone.router

    /**
     * Looked up by the ROOT_CONTAINER key on every read, so router and navigatorHolder always come
     * from the same holder entry.
     */
    private val cicerone: Cicerone<ExtendedRouter>
        get() = ciceroneHolder.getCicerone(ROOT_CONTAINER)

    private val navigatorInstance: Navigator
        get() {
            navigator?.also {
                return it
            }
            val result = object : LuckyAppNavigator(this@MainActivity, R.id.main_fragment_holder) {
                // super runs first so the fragment transaction is applied; the when then adds the
                // UI side effects. Commands that match no branch get only the base handling.
                override fun applyCommand(command: Command) {
                    Timber.tag("ARRR").d("MainActivity.applyCommand: $command ${(command as? Forward)?.screen?.screenKey}")
                    super.applyCommand(command)
                    when {
                        command is Forward ||
                        command is Replace ||
                        command is BackTo ||
                        command is Back ||
                        command is ReplaceWithoutBackstack ||
                        command is ForwardWithBackgroundPreservation -> {
                            // Any screen change clears the keyboard, the stored alert and the
                            // current snackbar, so messages from the old screen don't linger.
                            hideKeyboardAndSnackBar()
                        }
                        command is ShowSnackBarWithAction -> showSnackBarWithAction(command)
                        command is ShowAlertWithOneButton -> showAlertWithPositiveOption(command)
                        command is ShowAlertWithTwoButtons -> showAlertWithPositiveNegativeOptions(command)
                        command is ShowAlertWithBodyImage -> showAlertWithBodyImage(command)
                        command is ShowNoConnectionMessage -> showNoConnectionMessage(command)
                        command is ShowNotificationDialogMessage -> showNotificationDialogMessage(command)
                        command is ShowUserIsBanned -> showUserIsBanned()
                        command is ShowUserDoesntExist -> showUserDoesntExist()
                        // A session-expired command goes to showWrongPassword, which shows the
                        // session_expired text and logs the user out.
                        command is ShowSessionExpired -> showWrongPassword()
                        command is ShowOrgOnModeration -> showOrgOnModeration()
                        command is SystemMessage -> {
                            showSystemMessage(command.message)
                        }
                    }
                }

                override fun setupFragmentTransaction(
                        command: Command,
                        currentFragment: Fragment?,
                        nextFragment: Fragment,
                        fragmentTransaction: FragmentTransaction
                ) {
                    // Moving from one profile screen to another uses slide-up for enter, exit and
                    // both pop animations; every other pair uses the base animations.
                    if (currentFragment is ProfileFragment && nextFragment is ProfileFragment) {
                        fragmentTransaction.setCustomAnimations(
                                R.anim.slide_up_in, R.anim.slide_up_out,
                                R.anim.slide_up_in, R.anim.slide_up_out)
                    } else {
                        super.setupFragmentTransaction(command, currentFragment, nextFragment, fragmentTransaction)
                    }
                }

                override fun backTo(command: BackTo) {
                    // Hides the keyboard and messages only after the base backTo has popped the
                    // stack.
                    super.backTo(command)
                    hideKeyboardAndSnackBar()
                }
            }
            navigator = result
            return result
        }

    /**
     * Holds the push-id requests; onStop clears it, which disposes any request still in flight.
     */
    private val mCompositeDisposableDestroy = CompositeDisposable()

    init {
        // Runs in the constructor, before any lifecycle callback, so the injected fields are ready
        // by onCreate.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The holder is empty only on a fresh start, so a recreated activity keeps its restored
        // fragments instead of getting a second splash screen. Cicerone holds this command until
        // onResume sets the navigator.
        if (supportFragmentManager.findFragmentById(R.id.main_fragment_holder) == null) {
            cicerone.router.replaceScreen(SplashScreen())
        }
        // Without Play services the one-button alert closes the activity when it is tapped.
        if (!GooglePlayServiceHelper.checkPlayServices(this)) {
            showGooglePlayNotAvailable()
        }

        presenter.setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // While no navigator is set (between onPause and onResume), Cicerone buffers router
        // commands and replays them here.
        cicerone.navigatorHolder.setNavigator(navigatorInstance)
        Timber.tag("ARRR").d("MainActivity.onResume: ${supportFragmentManager.backStackEntryCount}")
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so the @Subscribe methods run only while
        // the activity is started, and on the main thread.
        EventBus.getDefault().register(this)

        // Runs on every start with the current intent; onNewIntent replaces it and runs this too,
        // so a link that arrives while the app runs is read at once.
        checkDynamicLinks()
        // Each start retries any account whose push id is still marked unsynchronised.
        syncPushId()
    }

    override fun onStop() {
        super.onStop()
        // clear() keeps the container usable for the subscriptions made on the next start
        mCompositeDisposableDestroy.clear()
        EventBus.getDefault().unregister(this)
        // Passing null removes every callback and message, so both the push-id retry and the gift
        // dialog timeout are cancelled.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        // Removed before super.onPause so commands issued from here on are buffered rather than
        // applied to a pausing activity.
        cicerone.navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        navigator = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must run first, because checkDynamicLinks reads the activity's intent.
        setIntent(intent)
        checkDynamicLinks()
        presenter.setIntent(intent)
    }


    private fun unSubscribeOnDestroy(subscription: Disposable?) {
        // A null subscription is skipped rather than added.
        subscription?.let { mCompositeDisposableDestroy.add(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartLocationUpdates(event: StartLocationUpdates) {
        // Goes through the permission wrapper, so startLocationUpdate runs only once fine location
        // is granted; a denial ends in onLocationPermissionDenied.
        startLocationUpdateWithPermissionCheck()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopLocationUpdates(event: StopLocationUpdates) {
        stopLocationUpdates()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftUsedEvent(event: NewPushIdEvent) {
        syncPushId()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrievedGiftInvite(event: RetrievedGiftInviteEvent) {
        presenter.onRetrievedGiftInvite()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LoginEvent) {
        // The presenter reacts to the login first, then the newly authorised accounts send their
        // push id.
        presenter.onLogin()
        syncPushId()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftUsedEvent(event: GiftUsedEvent) {
        // Tells the presenter whether GetGiftFragment is the visible fragment, so the alert can
        // react to the screen it appears over.
        presenter.onNewGiftUsedEvent(event, isCurrentFragmentGetGift())
    }

    private fun syncPushId() {
        // Nothing is sent while logged out. The personal request and the organisation chain start
        // together; neither waits for the other.
        if (settingsManager.isAuthorized()) {
            settingsManager.infoUser?.let { user ->
                if (!user.isPushIdSynchronized) {
                    setPushId(user.userID, user.userKey, AccountType.PERSONAL)
                }
            }

            syncOrgsPushID(settingsManager.userOrgs.iterator())
        }
    }

    // Synchronizes organisations one after another, moving on whether a request succeeds or fails
    private fun syncOrgsPushID(orgsIterator: Iterator<OrgQS>) {
        // Each step subscribes only after the previous request has finished, so at most one
        // organisation request is in flight. Example: with orgs A (synced), B and C (not synced),
        // A is skipped at once, B is sent, C is sent when B answers, and the chain then ends. An
        // empty list does nothing, and clearing the disposables in onStop stops the chain.
        if (orgsIterator.hasNext()) {
            val org = orgsIterator.next()
            if (!org.isPushIdSynchronized) {
                // Unlike the personal account, a failed organisation request is not retried on a
                // timer; it waits for the next syncPushId.
                unSubscribeOnDestroy(clientApi.setPushId(org.userID, org.userKey, settingsManager.getPushId())
                    .compose(RxUtils.applySchedulers())
                    .subscribe(
                        {
                            settingsManager.markAccountPushIdSynchronized(org.userID, AccountType.BUSINESS)
                            syncOrgsPushID(orgsIterator)
                        },
                        {
                            syncOrgsPushID(orgsIterator)
                        })
                )
            } else {
                syncOrgsPushID(orgsIterator)
            }
        }
    }

    private fun setPushId(userID: Int?, userKey: String?, accountType: AccountType) {
        // On success the account is marked synchronised. On failure the whole syncPushId is
        // scheduled to run again after SET_PUSH_ID_DELAY (30 000 ms). Removing the runnable first
        // keeps only one retry pending, so three quick failures still give a single retry 30 s
        // after the last one.
        unSubscribeOnDestroy(clientApi.setPushId(userID, userKey, settingsManager.getPushId())
                .compose(RxUtils.applySchedulers())
                .subscribe(
                        {
                            settingsManager.markAccountPushIdSynchronized(userID, accountType)
                        },
                        {
                            handler.removeCallbacks(setPushIdRunnable)
                            handler.postDelayed(setPushIdRunnable, SET_PUSH_ID_DELAY)
                        })
        )
    }

    private val setPushIdRunnable = Runnable {
        // Reruns the full sync, so organisation accounts that are still unsynchronised are tried
        // again as well.
        syncPushId()
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.main_fragment_holder)
        // A BackButtonListener fragment can consume back by returning true; otherwise, or for any
        // other fragment, the router leaves the current screen.
        if (currentFragment is BackButtonListener) {
            if (!currentFragment.onBackPressed()) {
                router.exit()
            }
        } else {
            router.exit()
        }
    }

    fun showSystemMessage(message: String?) {
        // A null message shows nothing; otherwise a short snackbar is anchored on the fragment
        // holder.
        message?.let {
            errorSnackBar = Snackbar.make(findViewById<FrameLayout>(R.id.main_fragment_holder), it, Snackbar.LENGTH_SHORT)
            errorSnackBar?.show()
        }
    }

    private fun showOrgOnModeration() {
        // Stored in alertDialog, so the next screen change dismisses it.
        alertDialog = AlertDialogFactory.showNotificationWithIcon(this, getString(R.string.error),
            getString(R.string.org_on_moderation),
            R.drawable.sad_buble, getString(R.string.button_ok), {})
    }

    private fun showUserDoesntExist() {
        val message = getString(R.string.user_doesnt_exist)
        showAccountLoggedOutAlert(message)
    }

    private fun showWrongPassword() {
        val message = getString(R.string.session_expired)
        showAccountLoggedOutAlert(message)
    }

    private fun showUserIsBanned() {
        val message = getString(R.string.user_banned_error)
        showAccountLoggedOutAlert(message)
    }

    private fun showAccountLoggedOutAlert(message: String) {
        // The user is logged out before the alert appears. On OK, if an account is still
        // authorised afterwards, the stack is rebuilt as map then profile; otherwise the login
        // screen becomes the only screen.
        settingsManager.logOutCurrentUser()
        AlertDialogFactory.showNotificationWithIcon(this, getString(R.string.error),
                message,
                R.drawable.sad_buble, getString(R.string.button_ok), {
            if (settingsManager.isAuthorized()) {
                with(router) {
                    newRootScreen(MainMapScreen())
                    navigateTo(ProfileScreen())
                }
            } else {
                router.newRootScreen(LoginScreen())
            }
        }, false)
    }

    private fun showAlertWithBodyImage(showAlertWithBodyImage: ShowAlertWithBodyImage) {
        AlertDialogFactory.showAlertWithBodyImage(this,
                showAlertWithBodyImage.topImageResource,
                showAlertWithBodyImage.midText,
                showAlertWithBodyImage.midImageUrl,
                showAlertWithBodyImage.midImageTitle,
                showAlertWithBodyImage.bottomText)
    }

    private fun showNotificationDialogMessage(showBubbleMessage: ShowNotificationDialogMessage) {
        AlertDialogFactory.showNotification(this, showBubbleMessage.type.resource, {}, showBubbleMessage.args)
    }

    /**
     * Used both by navigation commands and by backTo, so any screen change removes the current
     * messages.
     */
    private fun hideKeyboardAndSnackBar() {
        KeyboardUtil.hideKeyboard(this)
        alertDialog?.dismiss()
        errorSnackBar?.dismiss()
    }

    private fun showNoConnectionMessage(command: ShowNoConnectionMessage) {
        // Stays until it is dismissed or replaced; the retry button calls onRetry only if the
        // command has one.
        errorSnackBar = Snackbar.make(findViewById<FrameLayout>(R.id.main_fragment_holder), getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
        errorSnackBar?.setAction(getString(R.string.repeat_connection)) {
            command.onRetry?.invoke()
        }
        errorSnackBar?.show()
    }

    private fun showSnackBarWithAction(command: ShowSnackBarWithAction) {
        // With a click listener the snackbar stays until dismissed and shows the action; without
        // one it is a long snackbar with no action. A null message becomes empty text.
        if (command.clickListener != null) {
            errorSnackBar = Snackbar.make(findViewById<FrameLayout>(R.id.main_fragment_holder), command.message ?: "", Snackbar.LENGTH_INDEFINITE)
            errorSnackBar?.setAction(command.actionTitle, command.clickListener)
        } else {
            errorSnackBar = Snackbar.make(findViewById<FrameLayout>(R.id.main_fragment_holder), command.message ?: "", Snackbar.LENGTH_LONG)
        }
        errorSnackBar?.show()
    }


    private fun showAlertWithPositiveOption(command: ShowAlertWithOneButton) {
        alertDialog = AlertDialogFactory.showNotificationWithIcon(
                this,
                command.title,
                command.message,
                command.iconResource,
                command.actionTitle,
                command.clickListener
        )
    }

    private fun showAlertWithPositiveNegativeOptions(command: ShowAlertWithTwoButtons) {
        alertDialog = AlertDialogFactory.showPositiveNegativeWithIcon(
                context = this,
                imageUrl = command.iconUrl,
                title = command.title,
                message = command.message,
                imageSubtitle = command.imageSubtitle,
                positiveButtonTitle = command.positiveTitle,
                negativeButtonTitle = command.negativeTitle,
                positiveListener = command.positiveListener,
                negativeListener = command.negativeListener
        )
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun startLocationUpdate() {
        // Checked again here because this method is public and can be called without the wrapper.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // Asks for high-accuracy fixes every 15 000 ms; a zero smallest displacement means
            // updates are paced by time, not by distance moved.
            val locationRequest = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                fastestInterval = 15000L
                interval = 15000L
                smallestDisplacement = 0f
            }

            if (fusedLocationProviderClient == null) {
                fusedLocationProviderClient = FusedLocationProviderClient(this)
            }
            // The null looper makes results arrive on the calling thread's looper, which here is
            // the main thread from the EventBus handler.
            fusedLocationProviderClient?.requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }

    /**
     * One callback object is used both to start and to stop updates, so removeLocationUpdates
     * matches the request. Each batch goes to the presenter.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            presenter.onLocationUpdated(locationResult)
        }
    }

    private fun stopLocationUpdates() {
        // Does nothing if updates were never started, because the client is still null.
        fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets PermissionsDispatcher match the request code and call either startLocationUpdate or
        // onLocationPermissionDenied.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationPermissionDenied() {
        AlertDialogFactory.showNotificationWithIcon(this, getString(R.string.error),
                getString(R.string.location_permission_denied_alert),
                R.drawable.sad_buble, getString(R.string.button_ok), null)
    }

    private fun showGooglePlayNotAvailable() {
        // Tapping the button finishes the activity, since the app cannot run without Play
        // services.
        showAlertWithPositiveOption(ShowAlertWithOneButton(getString(R.string.error),
                getString(R.string.googleplay_unavailable),
                getString(R.string.close_app),
                R.drawable.sad_buble) { finish() })
    }

    override fun showApiOutdatedAlert() {
        // The update button opens the store and then closes the activity, so an outdated client
        // isn't left running.
        AlertDialogFactory.showNotificationWithIcon(this, getString(R.string.attention),
                getString(R.string.api_version_outdated), R.drawable.sad_buble, getString(R.string.update), {
            openGooglePlay()
            finish()
        }, false)
    }

    private fun checkDynamicLinks() {
        // Activity-scoped listeners are dropped when the activity stops. Only a link with the
        // expected host and a last path segment of getgift is read. Its notificationID query value
        // is stored as inviteNotificationId: "42" becomes 42, a non-numeric "abc" becomes -1, and
        // a missing or empty value leaves the setting unchanged.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    pendingDynamicLinkData?.also { pendingLink ->

                        pendingLink.link?.also {
                            if (it.host == "gifts.example" && it.lastPathSegment == "getgift") {
                                it.getQueryParameter("notificationID")?.also { str ->
                                    if (str.isNotEmpty()) {
                                        val id = try {
                                            Integer.parseInt(str)
                                        } catch (e: NumberFormatException) {
                                            -1
                                        }
                                        settingsManager.inviteNotificationId = id
                                    }
                                }
                            }
                        }

                    }

                    Timber.tag("ARRR").d("MainActivity.onCreate: deeplink: ${pendingDynamicLinkData?.link}")

                }
                .addOnFailureListener(this) { e ->
                    Timber.tag("ARRR").d("MainActivity.onCreate: fail dynamic links $e")
                }
    }

    private fun openGooglePlay() {
        // Tries the store app's market scheme first and falls back to the web store page if no app
        // can handle it.
        val appPackageName = packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    override fun showRateAlert(currentFragmentGetGift: Boolean) {
        // The first callback passes the chosen rating to the presenter; the second leaves the
        // screen only when the alert was shown over GetGiftFragment.
        rateAppDialog = AlertDialogFactory.showRateBubble(this, {
            presenter.onRateApp(it)
        }, {
            if (currentFragmentGetGift) {
                router.exit()
            }
        })
    }

    override fun showRateAppDialogLoading(show: Boolean) {
        // Showing progress also hides any earlier error text; hiding progress leaves the error
        // text as it is.
        if (show) {
            rateAppDialog?.apply {
                this.findViewById<TextView>(R.id.errorText)?.show(false)
            }
        }

        rateAppDialog?.apply {
            this.findViewById<View>(R.id.progress_bar)?.show(show)
        }
    }

    override fun showRateAppDialogError(message: String) {
        // Sets the text only; progress visibility is controlled separately by
        // showRateAppDialogLoading.
        rateAppDialog?.apply {
            this.findViewById<TextView>(R.id.errorText)?.apply {
                this.text = message
            }
        }
    }

    override fun hideRateAppDialog() {
        rateAppDialog?.dismiss()
    }

    override fun showGooglePlayRateAlert() {
        // Opens the fixed store listing with the same market-then-web fallback as openGooglePlay.
        AlertDialogFactory.showPositiveNegativeWithIcon(this, null, R.drawable.happy_bubble,
                null, getString(R.string.alert_rate_google_play), null, getString(R.string.button_go_to_google_play),
                getString(R.string.button_later), {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=ru.daltator")
            }
            try {
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.daltator")))
            }
        }, {}, false)
    }

    override fun showFullDescriptionRateAlert(rating: Int) {
        // Confirming hands the same rating value back to the presenter for the feedback step.
        AlertDialogFactory.showPositiveNegativeWithIcon(this, null, R.drawable.happy_bubble,
                null, getString(R.string.alert_rate_full_description), null, getString(R.string.button_make_feedback),
                getString(R.string.button_later), {
            presenter.onFullRateDescription(rating)
        }, {}, false)
    }

    private val hideGiftCashedOutDialogRunnable = Runnable {
        // Dismisses only a dialog that is still showing, so a user who already closed it isn't
        // affected.
        if (giftCashedOutDialog != null && giftCashedOutDialog!!.isShowing) {
            giftCashedOutDialog!!.dismiss()
        }
    }

    override fun showGiftUsedAlert(point: Int, firstTimeBonus: Boolean) {
        val title = getString(R.string.congratulations)
        // point is both the plural quantity and the format argument: point = 1 picks the singular
        // form with "1" in it, and point = 5 picks the plural form with "5".
        val pluralResId = if (firstTimeBonus) R.plurals.alert_gift_cashed_out_first_time else R.plurals.alert_gift_cashed_out
        val description = resources.getQuantityString(pluralResId, point, point)
        giftCashedOutDialog = AlertDialogFactory.showGiftCashedOutAlert(this, R.drawable.happy_bubble, point, title, description, {
            presenter.onCloseGiftUsedAlert(isCurrentFragmentGetGift())
        })
        // The close callback and the dismiss listener both report to the presenter, and the
        // timeout dismissal below also reaches this listener.
        giftCashedOutDialog?.setOnDismissListener {
            presenter.onCloseGiftUsedAlert(isCurrentFragmentGetGift())
        }
        // The dialog closes on its own after 10 000 ms unless onStop cancels the timeout first.
        handler.postDelayed(hideGiftCashedOutDialogRunnable, 10000)
    }

    private fun isCurrentFragmentGetGift() = supportFragmentManager.findFragmentById(R.id.main_fragment_holder) is GetGiftFragment

    companion object {

        /**
         * Key for the Cicerone used by this activity's router and navigator holder.
         */
        private const val ROOT_CONTAINER = "root_container"
        /**
         * Wait before retrying a failed personal push-id request, in milliseconds.
         */
        private const val SET_PUSH_ID_DELAY: Long = 30000
    }

}
