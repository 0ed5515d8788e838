/*
 * The presenter for the gift tabs screen; its only work is passing back presses to the router's
 * exit.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.InjectViewState
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter

@InjectViewState
class MyGiftsTabsViewPresenter(val router: ExtendedRouter) : BasePresenter<MyGiftsTabsView>() {

    fun onBackPressed() {
        router.exit()
    }
}
