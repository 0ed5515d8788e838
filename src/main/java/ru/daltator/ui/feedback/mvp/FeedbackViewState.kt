/*
 * Stands between the presenter and the attached feedback views. Each FeedbackView call is wrapped
 * in a command, passed to the command queue, and then forwarded to every attached view. All three
 * commands use SkipStrategy, so the queue does not keep them for views that attach later.
 */
package ru.daltator.ui.feedback.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `FeedbackView$$State` : MvpViewState<FeedbackView>(), FeedbackView {

    // скрытие и отображение индикатора загрузки
    override fun showProgress(show: Boolean) {
        this.ShowProgressCommand(show).let {
            this.mViewCommands.beforeApply(it)
            // With no view attached the method returns before afterApply, and under SkipStrategy
            // the call is lost, so progress or an error sent while detached never reaches the
            // screen.
            if (this.hasNotView()) return
            this.mViews.forEach { view -> view.showProgress(show) }
            this.mViewCommands.afterApply(it)
        }
    }

    // ошибка ввода отзыва
    override fun showFeedbackError(message: String) {
        this.ShowFeedbackErrorCommand(message).let {
            this.mViewCommands.beforeApply(it)
            if (this.hasNotView()) return
            this.mViews.forEach { view -> view.showFeedbackError(message) }
            this.mViewCommands.afterApply(it)
        }
    }

    // установка значения звезд рейтинга
    override fun setInitialRate(initialRate: Int) {
        this.SetInitialRateCommand(initialRate).let {
            this.mViewCommands.beforeApply(it)
            if (this.hasNotView()) return
            this.mViews.forEach { view -> view.setInitialRate(initialRate) }
            this.mViewCommands.afterApply(it)
        }
    }

    /**
     * Each inner command carries its argument so the queue can reapply it through apply, and its
     * name string matches the interface method.
     */
    inner class ShowProgressCommand(val show: Boolean) : ViewCommand<FeedbackView>("showProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: FeedbackView) {
            mvpView.showProgress(show)
        }
    }

    inner class ShowFeedbackErrorCommand(val message: String) : ViewCommand<FeedbackView>("showFeedbackError", SkipStrategy::class.java) {
        override fun apply(mvpView: FeedbackView) {
            mvpView.showFeedbackError(message)
        }
    }

    inner class SetInitialRateCommand(val initialRate: Int) : ViewCommand<FeedbackView>("setInitialRate", SkipStrategy::class.java) {
        override fun apply(mvpView: FeedbackView) {
            mvpView.setInitialRate(initialRate)
        }
    }
}
