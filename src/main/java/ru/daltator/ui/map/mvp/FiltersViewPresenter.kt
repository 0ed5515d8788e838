/*
 * Shows the map filters and lets the user pick which ones are active. On every view attach it
 * fetches the available filters from the API, marks those already saved in ClientSettingsManager
 * as selected, and hands both to a shared FiltersAdapter. Selection changes go from the adapter
 * callback straight into the settings manager, so leaving the screen needs no save step. A
 * two-state field decides whether the select-all control selects or clears everything.
 */
package ru.daltator.ui.map.mvp

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.errorHandlers.ServerErrorHandler
import ru.daltator.ui.map.adapters.FiltersAdapter
import ru.daltator.ui.shared.CheckAllStatus
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class FiltersViewPresenter(private val router: ExtendedRouter) : BasePresenter<FiltersView>(),
    ServerErrorHandler {

    @Inject
    lateinit var apiClient: ApiService

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Starts at CHECK_ALL, so the first tap selects everything. The value lives in the presenter
     * and is pushed to the view again on each attach.
     */
    private var checkAllStatus = CheckAllStatus.CHECK_ALL

    init {
        // Uses safe calls, so if the application or its component is null nothing is injected, and
        // the first read of any lateinit field throws UninitializedPropertyAccessException.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    // Stores the selected filters whenever the selection changes
    private val adapter = FiltersAdapter {
        settingsManager.setMapFilters(it)
    }

    fun onBackPressed() {
        router.exit()
    }

    override fun attachView(view: FiltersView) {
        super.attachView(view)
        // Runs on every attach, not only the first, so each reattach re-fetches the filters and
        // replaces the adapter data.
        getMapFilters()
        viewState.setAdapter(adapter)
        viewState.setCheckAllStatus(checkAllStatus)
    }

    private fun getMapFilters() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(
            apiClient.getMapFilters()
                .compose(RxUtils.applySchedulers())
            .subscribe({
                viewState.showLoading(false)
                viewState.showContent(true)
                // With nothing saved, an empty list is used, so every fetched filter starts
                // unselected.
                val selectedFilters = settingsManager.getMapFilters() ?: ArrayList()
                adapter.setData(it, selectedFilters)
            }, {
                viewState.showLoading(false)
                // The retry lambda re-runs the whole fetch, including turning the loading
                // indicator back on. The router serves as both error handlers passed to
                // processError.
                networkUtils.processError(it, null, router, router){
                    getMapFilters()
                }
            }))
    }

    fun onSelectAllClicked() {
        // First applies the action matching the current state, then flips the state. For example,
        // CHECK_ALL calls selectAll, the state becomes REMOVE_ALL, and the next tap clears
        // everything.
        when(checkAllStatus){
            CheckAllStatus.CHECK_ALL -> adapter.selectAll()
            CheckAllStatus.REMOVE_ALL -> adapter.unSelectAll()
        }
        checkAllStatus =
            when(checkAllStatus){
                CheckAllStatus.CHECK_ALL -> CheckAllStatus.REMOVE_ALL
                CheckAllStatus.REMOVE_ALL -> CheckAllStatus.CHECK_ALL
            }
        viewState.setCheckAllStatus(checkAllStatus)
    }

    fun onConfirmClicked(){
        // Only exits, because selections were already stored by the adapter callback as they
        // changed.
        router.exit()
    }
}
