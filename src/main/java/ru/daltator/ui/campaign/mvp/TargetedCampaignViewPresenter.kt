/*
 * Presenter for the targeted-campaign setup screen: it builds or loads a TargetCriteria, lets the
 * user edit it, and finally stores it on the campaign before moving on to the gift-type step. The
 * campaign and screen type come from the argument Bundle. For new or unknown types, init creates
 * an empty criteria. For existing types, attachView fetches the organisation's saved targets and
 * then loads one target's criteria from the API. The targetCriteria field is the shared state:
 * every edit callback writes into it through safe calls, so edits do nothing until it exists.
 * onContinueClicked needs a non-empty name before it copies the criteria onto the campaign.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.arellomobile.mvp.InjectViewState

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import javax.inject.Inject

import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.TargetCampaignScreenType
import ru.daltator.core.enums.TargetCategoryType
import ru.daltator.core.model.Campaign
import ru.daltator.core.model.TargetCriteria
import ru.daltator.core.model.TargetSimple
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.ResultListener
import ru.daltator.navigation.Screens
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

import timber.log.Timber

@InjectViewState
class TargetedCampaignViewPresenter(val router: ExtendedRouter, arguments: Bundle?) :
    BasePresenter<TargetedCampaignView>() {
    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var apiClient: ApiService

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var dateTimeHelper: DateTimeHelper

    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Read with a safe cast, so a missing or wrongly typed "data" entry gives null; goToNextStep
     * passes it on under the same key.
     */
    private val campaign: Campaign? = arguments?.getSerializable("data") as? Campaign
    /**
     * A null type is handled like the two NEW types, both in init and in attachView.
     */
    private val screenType = arguments?.getSerializable("target_campaign_screen_type") as? TargetCampaignScreenType

    /**
     * Stays null for the EXIST types until getPickedTargetInfo replaces it with a server copy.
     */
    private var targetCriteria: TargetCriteria? = null
    /**
     * Last list returned by getExistTargets; null until the first response arrives.
     */
    private var existedTargets: List<TargetSimple>? = null

    /**
     * Last offset reported by onScrollChanged, reapplied whenever the fields are refilled.
     */
    private var scrollY = 0
    private var disposableCoverage: Disposable? = null

    init {
        // Injection must run here, before attachView or any callback reads apiClient,
        // settingsManager or networkUtils.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)

        // The EXIST types leave the criteria null so that attachView loads it from the server.
        if (screenType == null || screenType == TargetCampaignScreenType.TARGETED_NEW || screenType == TargetCampaignScreenType.SUPERTARGETED_NEW) {
            targetCriteria = TargetCriteria()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        Timber.tag("ARRR").i("TargetedCampaignViewPresenter.onFirstViewAttach: ")
    }

    /**
     * Runs on every attach, not only the first, so EXIST modes fetch the target list again and NEW
     * modes refill the view from the retained criteria.
     */
    override fun attachView(view: TargetedCampaignView?) {
        super.attachView(view)
        Timber.tag("ARRR").i("TargetedCampaignViewPresenter.attachView: $screenType ${targetCriteria?.previousGiftID}")
        when (screenType) {
            TargetCampaignScreenType.SUPERTARGETED_EXIST,
            TargetCampaignScreenType.TARGETED_EXIST -> getExistTargets()
            TargetCampaignScreenType.SUPERTARGETED_NEW,
            TargetCampaignScreenType.TARGETED_NEW,
            null -> {

                getViewState().showNewTargetMode()
                getViewState().fillPickedExistTarget(targetCriteria)
                getPreferenceTitles()
                showCategoriesCounts()

                getViewState().updateScrollPosition(scrollY)

                getCoverage()
            }
        }
    }

    override fun destroyView(view: TargetedCampaignView?) {
        super.destroyView(view)
        Timber.tag("ARRR").i("TargetedCampaignViewPresenter.destroyView: ")
    }

    override fun detachView(view: TargetedCampaignView?) {
        super.detachView(view)
        Timber.tag("ARRR").i("TargetedCampaignViewPresenter.detachView: ")
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun goToNextStep() {
        val bundle = Bundle()
        bundle.putSerializable("data", campaign)
        router.navigateTo(Screens.GiftTypeScreen(bundle))
    }

    /**
     * Shows the saved targets, then picks which criteria to display: the one already held,
     * otherwise the campaign's previous gift.
     */
    fun getExistTargets() {
        getViewState().showLoading(true)
        unSubscribeOnDestroy(apiClient.getExistTargets(
            settingsManager.currentOrgId, settingsManager.currentOrgKey
        )
            .compose(RxUtils.applySchedulers())
            .subscribe(object: Consumer<List<TargetSimple>> {
                override fun accept(targets: List<TargetSimple>) {
                    getViewState().showLoading(false)
                    existedTargets = targets

                    if (targets.isNotEmpty()) {
                        getViewState().showExistedTargets()

                        // A non-null criteria means a target was already loaded on an earlier
                        // attach, so the fields are refilled without another request.
                        if (targetCriteria != null) {
                            showExistedTargetFields()
                        } else {
                            // With no previousGiftID, nothing more is loaded and the list is shown
                            // with no target picked.
                            if (campaign?.criteria?.previousGiftID != null) {
                                campaign.criteria?.let {
                                    it.previousGiftID?.let { getPickedTargetInfo(it) }
                                        ?: throw Exception("Trying get picked targetCriteria info with previousGiftID == null")
                                }
                                    ?: throw Exception("Trying get picked targetCriteria info with previousGiftID == null")
                            }
                        }
                    } else {
                        getViewState().showNoExistedTargets()
                    }
                }
            }, object: Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // The spinner is hidden before the error is handed on, so a retry starts from
                    // a hidden state.
                    getViewState().showLoading(false)
                    // The router serves as both handlers. The lambda is the retry, which repeats
                    // the same request.
                    networkUtils.processError(
                        t, null,
                        router,
                        router
                    ) { getExistTargets() }
                }
            })
        )
    }

    fun onEducationDirectionClicked() {
        navigateToCategory(TargetCategoryType.EDUCATION_FACULTY)
    }

    fun onCareerPositionClicked() {
        navigateToCategory(TargetCategoryType.CAREER_PROFESSION)
    }

    fun onCareerPlaceClicked() {
        navigateToCategory(TargetCategoryType.CAREER_COMPANY)
    }

    fun onBirthPlaceClicked() {
        navigateToCategory(TargetCategoryType.CITY_BIRTH)
    }

    fun onCurrentPlaceClicked() {
        navigateToCategory(TargetCategoryType.CITY_CURRENT)
    }

    fun onDeviceClicked() {
        navigateToCategory(TargetCategoryType.DEVICE)
    }

    fun onInterestsClicked() {
        navigateToCategory(TargetCategoryType.INTERESTS)
    }

    fun onEducationInstitutionClicked() {
        navigateToCategory(TargetCategoryType.EDUCATION_UNIVERSITY)
    }

    fun onRelationshipClicked() {
        navigateToCategory(TargetCategoryType.RELATIONSHIP)
    }

    fun onGenderPickClicked() {
        navigateToCategory(TargetCategoryType.GENDER)
    }

    /**
     * Opens the category editor with the current criteria, which may be null in EXIST mode before
     * a target loads, and with the category to edit.
     */
    private fun navigateToCategory(categoryType: TargetCategoryType) {
        val bundle = Bundle()
        bundle.putSerializable("target_category_type", categoryType)
        bundle.putSerializable("target_tag", targetCriteria)

        // Registered before navigateTo so the returning screen finds it; it removes itself on the
        // first result and replaces the criteria only when the result is a TargetCriteria.
        router.setResultListener(Const.BACK_TO_TARGET_CAMPAIGN_CODE, object: ResultListener {
            override fun onResult(result: Any?) {
                router.removeResultListener(Const.BACK_TO_TARGET_CAMPAIGN_CODE)

                if (result is TargetCriteria) {
                    targetCriteria = result
                }
            }
        })
        router.navigateTo(Screens.TargetedCategoryScreen(bundle))
    }

    /**
     * Null bounds clear that limit; for example, onAgeChanged(18, null) sets min 18L and max null.
     */
    fun onAgeChanged(from: Int?, to: Int?) {
        targetCriteria?.targetMinAge = from?.toLong()
        targetCriteria?.targetMaxAge = to?.toLong()
        getCoverage()
    }

    fun onEducationYearsChanged(from: Int, to: Int) {
        targetCriteria?.targetEducationStart = from.toLong()
        targetCriteria?.targetEducationEnd = to.toLong()
        getCoverage()
    }

    fun onHaveEducationChanged(isCheked: Boolean) {
        targetCriteria?.withHigherEducation = isCheked
        getCoverage()
    }

    fun onNoEducationChanged(isCheked: Boolean) {
        targetCriteria?.withoutHigherEducation = isCheked
        getCoverage()
    }

    fun onHaveChildChanged(isCheked: Boolean) {
        targetCriteria?.withChild = isCheked
        getCoverage()
    }

    fun onHaveNoChildChanged(isCheked: Boolean) {
        targetCriteria?.withoutChild = isCheked
        getCoverage()
    }

    fun onChildrenAgeChanged(from: Int?, to: Int?) {
        targetCriteria?.childAgeMin = from?.toLong()
        targetCriteria?.childAgeMax = to?.toLong()
        getCoverage()
    }

    /**
     * Unlike the other edit callbacks, this does not call getCoverage.
     */
    fun onNameChanged(name: String) {
        targetCriteria?.targetName = name
    }

    fun onContinueClicked() {
        // TextUtils.isEmpty is true for null and for "", so a null criteria also shows the name
        // error.
        if (TextUtils.isEmpty(targetCriteria?.targetName)) {
            getViewState().showNameEmptyError()
        }
        else {
            // All screen types, null included, take the same branch.
            when (screenType) {
                TargetCampaignScreenType.SUPERTARGETED_EXIST,
                TargetCampaignScreenType.TARGETED_EXIST,
                TargetCampaignScreenType.SUPERTARGETED_NEW,
                TargetCampaignScreenType.TARGETED_NEW,
                null -> {
                    // Does nothing if campaign is null; goToNextStep then puts null under "data".
                    campaign?.criteria = targetCriteria
                    goToNextStep()
                }
            }
        }
    }

    fun onPickAuditoryClicked() {
        // The list is only offered when the last fetch returned at least one target; otherwise a
        // system message is shown.
        if (existedTargets != null && existedTargets?.isNotEmpty() == true) {
            getViewState().showExistedTargetsList(existedTargets!!)
        }
        else {
            router.showSystemMessage(appContext.getString(R.string.you_didnt_create_targets_yet))
        }
    }

    /**
     * Loads the full criteria for the chosen target; a target without an ID throws instead.
     */
    fun onTargetPicked(target: TargetSimple) {
        target.targetID?.let { getPickedTargetInfo(it) }
            ?: throw Exception("Trying get picked targetCriteria info with previousGiftID == null")
    }

    /**
     * The API takes the ID as an Int, so the Long is narrowed with toInt().
     */
    fun getPickedTargetInfo(targetID: Long) {
        getViewState().showLoading(true)
        unSubscribeOnDestroy(apiClient.getTargetCriteria(
            settingsManager.currentOrgId, settingsManager.currentOrgKey,
            targetID.toInt()
        )
            .compose(RxUtils.applySchedulers())
            .subscribe(object: Consumer<TargetCriteria> {
                override fun accept(exsTarget: TargetCriteria) {
                    getViewState().showLoading(false)
                    // The server copy replaces the whole criteria, discarding any unsaved local
                    // edits.
                    targetCriteria = exsTarget
                    showExistedTargetFields()
                }
            }, object: Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    getViewState().showLoading(false)
                    networkUtils.processError(
                        t, null,
                        router,
                        router
                    ) { getPickedTargetInfo(targetID) }
                }
            })
        )
    }

    /**
     * Same refresh as the NEW branch of attachView, but the counts come before the scroll restore
     * and the titles after it.
     */
    private fun showExistedTargetFields() {
        getViewState().fillPickedExistTarget(targetCriteria)
        showCategoriesCounts()

        getViewState().updateScrollPosition(scrollY)

        getPreferenceTitles()
        getCoverage()
    }

    private fun showCategoriesCounts() {
        getViewState().showCategoriesCount(targetCriteria)
    }

    private fun getPreferenceTitles() {
    }

    private fun getCoverage() {
    }

    /**
     * Each of these three switches sets one collection-state flag on the criteria and recalculates
     * coverage.
     */
    fun onExistNoGatherChanged(isChecked: Boolean) {
        targetCriteria?.uncollectedUser = isChecked
        getCoverage()
    }

    fun onExistCashedChanged(isChecked: Boolean) {
        targetCriteria?.collectedAndReceivedUser = isChecked
        getCoverage()
    }

    fun onGatherNotCashedChanged(isChecked: Boolean) {
        targetCriteria?.collectedUser = isChecked
        getCoverage()
    }

    /**
     * Works on a copy of the interest list and assigns the copy back; for example, interest [3, 7]
     * with ID 7 becomes [3]. A null ID is turned into -1, which removes nothing unless -1 is
     * present. The assignment is skipped while the criteria is null, and getCoverage is not
     * called.
     */
    fun removePreference(preferenceID: Int?) {
        val preferenceList = targetCriteria?.interest?.let { ArrayList<Int>(it) } ?: ArrayList<Int>()
        preferenceList.remove(preferenceID ?: -1)

        targetCriteria?.interest = preferenceList
    }

    /**
     * Only stored here; it is applied again in attachView and showExistedTargetFields.
     */
    fun onScrollChanged(y: Int) {
        scrollY = y
    }
}
