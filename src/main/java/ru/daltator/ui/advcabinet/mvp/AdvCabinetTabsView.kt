/*
 * View contract for the cabinet tabs screen with no methods, so its presenter reaches the user
 * only through the router.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(value = SkipStrategy::class)
interface AdvCabinetTabsView : MvpView
