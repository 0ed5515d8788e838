/*
 * Decides when the splash video starts and which screen comes after it. Attaching a view starts
 * the video. When the video finishes, navigation is scheduled 600 ms later on a Handler, a tap
 * navigates at once, and detaching cancels any pending navigation. ClientSettingsManager settings
 * choose the new root screen.
 */
package ru.daltator.ui.splash.mvp

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Handler

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.utils.NetworkUtils

@InjectViewState
class SplashViewPresenter(private val router: ExtendedRouter) :
    BasePresenter<SplashView>() {
    @Inject
    lateinit var clientApi: ApiService

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var networkUtils: NetworkUtils

    private val handler = Handler()

    private val nextScreenRunnable = Runnable { nextScreen() }

    init {
        // If the application or its component is null, the injected fields stay unset and the
        // first use of one of them throws.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun attachView(view: SplashView?) {
        super.attachView(view)
        // Runs on every attach, so a view that attaches again starts the video from the beginning.
        viewState.startPlayer(getResourceUri(R.raw.splash_video))
    }

    override fun detachView(view: SplashView?) {
        // Keeps a scheduled navigation from running after the view is gone.
        handler.removeCallbacks(nextScreenRunnable)
        super.detachView(view)
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun getResourceUri(resID: Int): Uri {
        return Uri.parse(
            (StringBuilder()
                .append(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .append("://")
                .append(context.resources.getResourcePackageName(resID))
                .append('/')).append(context.resources.getResourceTypeName(resID))
                .append('/')
                .append(context.resources.getResourceEntryName(resID))
                .toString()
        )
    }

    fun onVideoFinished() {
        // Clearing first means that repeated completion events still leave only one pending
        // navigation.
        handler.removeCallbacks(nextScreenRunnable)
        handler.postDelayed(nextScreenRunnable, 600)
    }

    private fun nextScreen() {
        // A first run, or isAuthorized() returning false, leads to WelcomeScreen; otherwise
        // isAuthorized() is checked again to choose MainMapScreen or LoginScreen.
        when (!settingsManager.isFirstRun) {
            true ->
                when (settingsManager.isAuthorized()) {
                    true -> when (settingsManager.isAuthorized()) {
                        true -> router.newRootScreen(Screens.MainMapScreen())
                        else -> router.newRootScreen(Screens.LoginScreen())
                    }
                    else -> router.newRootScreen(Screens.WelcomeScreen())
                }
            else -> router.newRootScreen(Screens.WelcomeScreen())
        }
    }


    fun onVideoClicked() {
        // Drops the delayed navigation so it cannot run a second time after this immediate one.
        handler.removeCallbacks(nextScreenRunnable)
        viewState.cancelPlaying()
        nextScreen()
    }
}
