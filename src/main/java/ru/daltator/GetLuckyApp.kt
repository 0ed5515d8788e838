/*
 * Application subclass that, on startup, stores itself in a static companion field, configures
 * Firebase Remote Config with defaults from an XML resource, and starts a fetch. On success, that
 * fetch activates the fetched values. The Dagger component is built on the first read of
 * daggerAppComponent, wrapping this application in a ContextModule, and is reused afterwards.
 */
package ru.daltator

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import ru.daltator.dagger.AppComponent
import ru.daltator.dagger.DaggerAppComponent
import ru.daltator.dagger.module.ContextModule

/**
 * The main application class that initializes the Dagger AppComponent and handles multidex.
 */
class GetLuckyApp : Application() {

    /**
     * [AppComponent] instance
     */
    private var daggerAppComponentInstance: AppComponent? = null

    var firebaseRemoteConfig: FirebaseRemoteConfig? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // Set first so code reached from onCreate can read GetLuckyApp.application; it is null
        // before onCreate runs.
        application = this

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .build()

        firebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
        fetchWelcome()
    }

    val daggerAppComponent: AppComponent
        get() {
            if (daggerAppComponentInstance == null) {
                daggerAppComponentInstance = DaggerAppComponent.builder()
                    .contextModule(ContextModule(this))
                    .build()
            }

            return daggerAppComponentInstance!!
        }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can load during startup.
        MultiDex.install(this)
    }

    private fun fetchWelcome() {
        val firebaseRemoteConfig = firebaseRemoteConfig ?: return

        // If fetched values are younger than this many seconds, the cached copy is used instead of
        // a network fetch.
        val cacheExpiration: Long = 3600 // 1 hour in seconds
        firebaseRemoteConfig
            .fetch(cacheExpiration)
            ?.addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        // Fetched values take effect only after activate; a failed fetch leaves
                        // the defaults or earlier activated values in use.
                        this@GetLuckyApp.firebaseRemoteConfig?.activate()
                    }
                }
            })
    }

    companion object {
        var application: GetLuckyApp? = null
            private set
    }
}
