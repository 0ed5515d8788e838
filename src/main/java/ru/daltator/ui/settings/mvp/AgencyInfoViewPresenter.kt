/*
 * Drives an agency info screen by giving the view one linked-organisations adapter on every attach
 * and then loading data in two steps. Current stats are fetched first with the current org id and
 * key. Only their success starts the linked-accounts request, whose list goes into the adapter.
 * Each request turns the loading indicator on and off, and sends failures to networkUtils with a
 * retry that restarts from the stats step.
 */
package ru.daltator.ui.settings.mvp

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.model.LinkedOrg
import ru.daltator.dagger.AppComponent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.ui.settings.adapters.LinkedOrgsAdapter
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import javax.inject.Inject

@InjectViewState
class AgencyInfoViewPresenter(val router: ExtendedRouter) : BasePresenter<AgencyInfoView>() {

    /**
     * Created once per presenter, so each attach binds the same adapter again.
     */
    private val adapter = LinkedOrgsAdapter()
    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    /**
     * Fills the lateinit fields from the app's Dagger component; if the application or component
     * is null, nothing is injected and the fields must not be read.
     */
    init {
        val appComponent: AppComponent? = GetLuckyApp.application?.daggerAppComponent
        appComponent?.inject(this)
    }

    fun onBackPressed() {
        router.exit()
    }

    override fun attachView(view: AgencyInfoView?) {
        super.attachView(view)
        viewState.attachAdapter(adapter)
        // Runs on every attach, so coming back to the screen reloads both requests.
        getAgencyCurrentStats()
    }

    internal fun getAgencyCurrentStats() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiService.getCurrentAgencyStats(
            settingsManager.currentOrgId, settingsManager.currentOrgKey)
            .compose(RxUtils.applySchedulers())
            .subscribe({ response ->
                viewState.showLoading(false)
                viewState.showCurrentStats(response)
                // Chained here rather than in attachView so the linked accounts load only after
                // the stats succeed.
                getAgencyLinkedAccounts()
            }, { throwable: Throwable ->
                viewState.showLoading(false)
                networkUtils.processError(throwable, null, null, null, { getAgencyCurrentStats() })
            })
        )
    }

    private fun getAgencyLinkedAccounts() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiService.getAgencyLinkedAccounts(
            settingsManager.currentOrgId, settingsManager.currentOrgKey)
            .compose(RxUtils.applySchedulers())
            .subscribe({ linkedOrgs: List<LinkedOrg> ->
                viewState.showLoading(false)
                adapter.submitList(linkedOrgs)
            }, { throwable: Throwable ->
                viewState.showLoading(false)
                // Retrying reloads the whole screen, starting with the current stats
                networkUtils.processError(throwable, null, null, null, { getAgencyCurrentStats() })
            })
        )
    }
}
