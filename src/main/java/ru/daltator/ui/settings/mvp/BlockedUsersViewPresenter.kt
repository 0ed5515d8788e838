/*
 * Loads the current user's blocked list from the server and deletes the selected entries. Its
 * injected services are filled from the app component at construction, and the first attached view
 * triggers the initial fetch. A local copy of the loaded list lets deletions update the view
 * without fetching again. Both requests show progress, hide it on success or failure, and pass
 * errors to networkUtils with a retry that repeats the same call.
 */
package ru.daltator.ui.settings.mvp

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.model.BlockedUser
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class BlockedUsersViewPresenter(val router: ExtendedRouter) : BasePresenter<BlockedUsersView>() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Stays null until the first fetch succeeds; a delete before then skips the local removal and
     * passes null to the view.
     */
    private var blacklistedUsers: ArrayList<BlockedUser>? = null

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    fun onBackPressed() {
        router.exit()
    }

    override fun onFirstViewAttach() {
        getBlacklistedUsers()
    }

    fun getBlacklistedUsers() {
        viewState.showProgress()

        unSubscribeOnDestroy(
            apiService.getBlacklistedUsers(
                settingsManager.currentUserId,
                settingsManager.currentUserKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.hideProgress()
                    // A new ArrayList is built so that later removals work on the presenter's own
                    // list.
                    blacklistedUsers = ArrayList(it)
                    viewState.setUserlist(it)
                }, {
                    viewState.hideProgress()
                    // The retry runs the whole fetch again, showing progress again.
                    networkUtils.processError(it,
                        onRetry = {
                            getBlacklistedUsers()
                        })
                }))
    }

    fun onDeleteItemsRequested(checkedItems: ArrayList<BlockedUser>) {
        viewState.showProgress()
        // Entries without an ID are left out of the request.
        val list = checkedItems.mapNotNull { it.villainID }
        unSubscribeOnDestroy(
            apiService.deleteBlacklistedUsers(
                settingsManager.currentUserId,
                settingsManager.currentUserKey, list
            )
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.hideProgress()
                    // Removal compares entries with equals against the loaded items, including
                    // entries whose ID was left out of the request.
                    blacklistedUsers?.removeAll(checkedItems)
                    viewState.setUserlist(blacklistedUsers)
                }, {
                    viewState.hideProgress()
                    networkUtils.processError(it,
                        onRetry = {
                            onDeleteItemsRequested(checkedItems)
                        })
                }))

    }
}
