/*
 * Supplies the MVP library with the view-state object that sits between
 * SendSocialGiftViewPresenter and its view.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SendSocialGiftViewPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return `SendSocialGiftView$$State`()
  }
}
