/*
 * Presenter-side state for the tabs view; because that view declares no methods, it records and
 * forwards nothing.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.viewstate.MvpViewState

class `AdvCabinetTabsView$$State` : MvpViewState<AdvCabinetTabsView>(), AdvCabinetTabsView
