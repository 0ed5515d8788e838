/*
 * Turns the cabinet tabs screen's actions into router calls. Back exits, the statistics action
 * opens its screen, and the balance action shows a string-resource message. Context and settings
 * are field-injected in init.
 */
package ru.daltator.ui.advcabinet.mvp

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.dagger.AppComponent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens

@InjectViewState
class AdvCabinetTabsViewPresenter(private val router: ExtendedRouter) : BasePresenter<AdvCabinetTabsView>() {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    /**
     * The application component must exist before this presenter is built. If the application or
     * its component is null, injection is skipped, and onBalanceClicked throws when it reads the
     * uninitialised context.
     */
    init {
        val component: AppComponent? = GetLuckyApp.application?.daggerAppComponent
        component?.inject(this)
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onStatisticsClicked() {
        router.navigateTo(Screens.StatisticsScreen())
    }

    fun onBalanceClicked() {
        router.showSystemMessage(context.getString(R.string.in_development))
    }
}
