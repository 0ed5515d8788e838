/*
 * Tells the MVP framework which fragment field holds a presenter, how to build it and how to
 * assign it. The framework reads the field list from getPresenterFields, calls providePresenter
 * when it needs an instance and calls bind to set the fragment's presenter.
 */
package ru.daltator.ui.myGifts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.myGifts.mvp.SendSocialGiftViewPresenter

/**
 * Биндер презентеров "SendSocialGiftFragment"
 */
class `SendSocialGiftFragment$$PresentersBinder` : PresenterBinder<SendSocialGiftFragment>() {

    /**
     * Список полей презентеров
     * @return MutableList<PresenterField<SendSocialGiftFragment>>
     */
    override fun getPresenterFields(): MutableList<PresenterField<SendSocialGiftFragment>> {
        // One entry, matching the fragment's single injected presenter.
        val presenterFields = ArrayList<PresenterField<SendSocialGiftFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * Поле презентера
     */
    inner class presenterBinder : PresenterField<SendSocialGiftFragment>(
            "presenter",
            null,
            SendSocialGiftViewPresenter::class.java) {

        /**
         * Привязка презентера
         * @param target SendSocialGiftFragment
         * @param presenter MvpPresenter<*>
         */
        override fun bind(target: SendSocialGiftFragment, presenter: MvpPresenter<*>?) {
            // The cast fails if the framework passes null or a presenter of another type.
            target.presenter = presenter as SendSocialGiftViewPresenter
        }

        /**
         * Предоставление презентера
         */
        override fun providePresenter(delegated: SendSocialGiftFragment): MvpPresenter<*> {
            // Delegates to createPresenter, so the presenter is built with the host router and the
            // fragment arguments.
            return delegated.createPresenter()
        }
    }
}
