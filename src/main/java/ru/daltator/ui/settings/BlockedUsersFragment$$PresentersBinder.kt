/*
 * Connects BlockedUsersFragment's presenter property to the Moxy presenter machinery.
 * getPresenterFields returns one field descriptor. Its providePresenter asks the fragment to build
 * the presenter, and its bind writes that presenter back into the fragment.
 */
package ru.daltator.ui.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.settings.mvp.BlockedUsersViewPresenter

open class `BlockedUsersFragment$$PresentersBinder` : PresenterBinder<BlockedUsersFragment>() {

    override fun getPresenterFields(): List<PresenterField<BlockedUsersFragment>> {
        val presenterFields = ArrayList<PresenterField<BlockedUsersFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    open inner class presenterBinder : PresenterField<BlockedUsersFragment>("presenter", null, BlockedUsersViewPresenter::class.java) {

        override fun bind(target: BlockedUsersFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // BlockedUsersViewPresenter.
            target.presenter = presenter as BlockedUsersViewPresenter
        }

        override fun providePresenter(delegated: BlockedUsersFragment): MvpPresenter<*> = delegated.createPresenter()
    }
}
