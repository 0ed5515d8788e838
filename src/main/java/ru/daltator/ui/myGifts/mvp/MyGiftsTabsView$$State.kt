/*
 * An empty view-state relay: the tabs view declares no methods, so nothing is ever queued.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.viewstate.MvpViewState

class `MyGiftsTabsView$$State` : MvpViewState<MyGiftsTabsView>(), MyGiftsTabsView
