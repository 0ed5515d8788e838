/*
 * Drives the welcome pager. A page change updates both the dots and the text, the first page is
 * shown once the view exists, and entering picks the next root screen by login state.
 */
package ru.daltator.ui.welcome.mvp

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens

@InjectViewState
class WelcomeViewPresenter(private val router: ExtendedRouter) : BasePresenter<WelcomeView>() {

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    init {
        // Fills settingsManager, which must be set before enter is called.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }


    fun pageSelected(pageNumber: Int) {
        viewState.changeDots(pageNumber)
        viewState.changeText(pageNumber)
    }

    fun viewCreated(){
        // Page 0 is pushed explicitly so the dots and text are set before any swipe.
        pageSelected(0)
    }

    fun onBackPressed() {
        router.exit()
    }

    fun enter() {
        // Authorized users go straight to the map, and anyone else gets the login screen.
        if(settingsManager.isAuthorized()) {
            router.newRootScreen(Screens.MainMapScreen())
        } else {
            router.newRootScreen(Screens.LoginScreen())
        }
    }

}
