package ru.daltator.ui.map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.map.mvp.GiftReceivePresenter

// Binds the presenter field of GiftReceiveFragment for Moxy
class `GiftReceiveFragment$$PresentersBinder` : PresenterBinder<GiftReceiveFragment>() {  inner class presenterBinder : PresenterField<GiftReceiveFragment>(  "presenter",  null,  GiftReceivePresenter::class.java ) {  override fun bind(  target: GiftReceiveFragment,  presenter: MvpPresenter<*>  ) {  target.presenter = presenter as GiftReceivePresenter  }  override fun providePresenter(  delegated: GiftReceiveFragment  ): MvpPresenter<*> = delegated.createPresenter() }  override fun getPresenterFields():  MutableList<PresenterField<GiftReceiveFragment>> =
        mutableListOf<PresenterField<GiftReceiveFragment>>().apply {  add(presenterBinder()) }
}
