/*
 * Stands in for SuperPrizeView between the presenter and the attached views. Each call becomes a
 * command object, passes through the queue's beforeApply, is forwarded to every attached view, and
 * then passes through afterApply. Every command uses SkipStrategy, so a call made while no view is
 * attached reaches no one and is not replayed.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.daltator.core.model.Gift
import ru.daltator.ui.myGifts.adapters.SuperprizesAdapter

class `SuperPrizeView$$State` : MvpViewState<SuperPrizeView>(), SuperPrizeView {
  override fun setAdapter(adapter: SuperprizesAdapter) {
    val command = SetAdapterCommand(adapter)
    // beforeApply comes first so the strategy sees the command even when the early return below
    // skips both the views and afterApply.
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view.setAdapter(adapter)
    }
    mViewCommands.afterApply(command)
  }

  override fun setUserPointsCount(count: Int) {
    val command = SetUserPointsCountCommand(count)
    mViewCommands.beforeApply(command)
    // With no view attached, the count is dropped rather than queued.
    if (hasNotView()) return
    for (view in mViews) {
      view.setUserPointsCount(count)
    }
    mViewCommands.afterApply(command)
  }

    /**
     * A loading flag sent while detached is lost, so a view that attaches later starts without it.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showLoading(show)
        }
        mViewCommands.afterApply(command)
    }

  /**
   * The price travels inside the command, so apply can repeat the exact same alert.
   */
  override fun showNotEnoughPointsAlert(price: Int) {
    val command = ShowNotEnoughPointsAlertCommand(price)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view.showNotEnoughPointsAlert(price)
    }
    mViewCommands.afterApply(command)
  }

  override fun showBuyGiftAlert(gift: Gift) {
    val command = ShowBuyGiftAlertCommand(gift)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view.showBuyGiftAlert(gift)
    }
    mViewCommands.afterApply(command)
  }

  override fun showBuyGiftSuccessfulAlert() {
    val command = ShowBuyGiftSuccessfulAlertCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view.showBuyGiftSuccessfulAlert()
    }
    mViewCommands.afterApply(command)
  }

  /**
   * This follows the same sequence as the other methods, and afterApply is skipped whenever no
   * view is attached.
   */
  override fun showAlreadyHaveThisGiftAlert() {
    val command = ShowAlreadyHaveThisGiftAlertCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view.showAlreadyHaveThisGiftAlert()
    }
    mViewCommands.afterApply(command)
  }

  /**
   * Each command captures its arguments and names itself after the view method, and apply replays
   * that one call on a given view.
   */
  inner class SetAdapterCommand internal constructor(val adapter: SuperprizesAdapter) : ViewCommand<SuperPrizeView>(
    "setAdapter",
    SkipStrategy::class.java
  ) {
    override fun apply(mvpView: SuperPrizeView) {
      mvpView.setAdapter(adapter)
    }
  }

  inner class SetUserPointsCountCommand internal constructor(val count: Int) : ViewCommand<SuperPrizeView>(
    "setUserPointsCount",
    SkipStrategy::class.java
  ) {
    override fun apply(mvpView: SuperPrizeView) {
      mvpView.setUserPointsCount(count)
    }
  }

  inner class ShowLoadingCommand internal constructor(val show: Boolean) : ViewCommand<SuperPrizeView>(
    "showLoading",
    SkipStrategy::class.java
  ) {
    override fun apply(mvpView: SuperPrizeView) {
      mvpView.showLoading(show)
    }
  }

  inner class ShowNotEnoughPointsAlertCommand internal constructor(val price: Int) : ViewCommand<SuperPrizeView>(
    "showNotEnoughPointsAlert",
    SkipStrategy::class.java
  ) {
    override fun apply(mvpView: SuperPrizeView) {
      mvpView.showNotEnoughPointsAlert(price)
    }
  }

  inner class ShowBuyGiftAlertCommand internal constructor(val gift: Gift) : ViewCommand<SuperPrizeView>(
    "showBuyGiftAlert",
    SkipStrategy::class.java
  ) {
    override fun apply(mvpView: SuperPrizeView) {
      mvpView.showBuyGiftAlert(gift)
    }
  }

  /**
   * Commands for alerts that take no arguments carry no fields and just call through in apply.
   */
  inner class ShowBuyGiftSuccessfulAlertCommand internal constructor() : ViewCommand<SuperPrizeView>(
    "showBuyGiftSuccessfulAlert",
    SkipStrategy::class.java
  ) {
    override fun apply(mvpView: SuperPrizeView) {
      mvpView.showBuyGiftSuccessfulAlert()
    }
  }

  /**
   * Like the other commands, this is an inner class, so each instance keeps a reference to the
   * view state that created it.
   */
  inner class ShowAlreadyHaveThisGiftAlertCommand internal constructor() : ViewCommand<SuperPrizeView>(
    "showAlreadyHaveThisGiftAlert",
    SkipStrategy::class.java
  ) {
    override fun apply(mvpView: SuperPrizeView) {
      mvpView.showAlreadyHaveThisGiftAlert()
    }
  }}
