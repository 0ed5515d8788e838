/*
 * Presenter for views bound to ArModeView. At construction it fills its injected context and
 * settings manager from the application's Dagger component. On back press it leaves the screen
 * through the router, and it sends the view no commands.
 */
package ru.daltator.ui.armode.mvp

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.daltator.GetLuckyApp
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter

@InjectViewState
class GatherGiftsViewPresenter(val router: ExtendedRouter) : BasePresenter<ArModeView>() {

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    init {
        // The calls are safe-call chained, so if the application or its component is null,
        // injection is skipped and reading either lateinit field throws.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun attachView(view: ArModeView?) {
        super.attachView(view)
    }

    fun onBackPressed() {
        router.exit()
    }
}
