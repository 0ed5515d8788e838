/*
 * Declares the calls the activity presenter can make on its screen: the rate-app dialog states,
 * the gift and rate alerts, and an outdated-API alert. SkipStrategy on the interface means no call
 * is kept for views that attach later.
 */
package ru.daltator.ui.activity.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface ActivityView : MvpView {

    fun showRateAppDialogLoading(show: Boolean)

    fun showGooglePlayRateAlert()

    fun showFullDescriptionRateAlert(rating: Int)

    fun showRateAppDialogError(string: String)

    fun hideRateAppDialog()

    fun showGiftUsedAlert(point: Int, firstTimeBonus: Boolean)

    fun showRateAlert(currentFragmentGetGift: Boolean)

    fun showApiOutdatedAlert()
}
