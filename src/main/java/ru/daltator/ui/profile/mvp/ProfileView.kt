/*
 * Declares the calls a presenter can make on the profile screen: toggling personal and business
 * account display, the accounts adapter, photo picking, the login dialog, edit button visibility
 * and error dialogs. The interface-wide SkipStrategy means none of these calls are kept for replay
 * to a view attached later.
 */
package ru.daltator.ui.profile.mvp

import android.os.Bundle
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.ui.profile.adapters.AccountsAdapter

@StateStrategyType(SkipStrategy::class)
interface ProfileView : MvpView {
    fun showPersonalAccount()

    fun showBusinessAccount()

    fun setAccountsAdapter(adapter: AccountsAdapter?)

    /**
     * Takes an Int position or identifier of the selected organisation and passes it through
     * unchanged.
     */
    fun setCurrentBusinessAccount(currentOrg: Int)

    fun showPhotoSelector()

    fun showLoginDialog(params: Bundle?)

    fun dismissLoginBusinessDialog()

    fun hideEditButton()

    fun showEditButton()

    fun showPhotoNotFoundDialog()

    fun showNotImageDialog()

    fun showUnableToUploadDialog()
}
