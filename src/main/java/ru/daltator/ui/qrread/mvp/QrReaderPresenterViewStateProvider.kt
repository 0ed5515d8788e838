/*
 * Supplies the presenter's view state: each call returns a new QrReaderView$$State that queues
 * QrReaderView commands and replays them.
 */
package ru.daltator.ui.qrread.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `QrReaderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `QrReaderView$$State`()
    }
}
