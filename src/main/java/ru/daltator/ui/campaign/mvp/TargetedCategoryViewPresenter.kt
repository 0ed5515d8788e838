/*
 * Presents one screen for picking the targeting values of a single category for a campaign; the
 * category comes from the arguments bundle and decides the title, search hint, data source and
 * which field of the TargetCriteria gets edited. On attach the presenter gives its adapter to the
 * view, then loads items from ApiService and passes them to the adapter together with the IDs
 * already chosen. When the checks change, the adapter calls back with the new ID list, which is
 * written into the shared targetBundle object. Back and continue both return that object through
 * the router, and faculty and university searches go to the server while other categories filter
 * in the adapter.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.Language
import ru.daltator.core.enums.TargetCategoryType
import ru.daltator.core.model.Country
import ru.daltator.core.model.TargetCriteria
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.ui.campaign.adapters.TargetCategoryAdapter
import ru.daltator.ui.shared.CheckAllStatus
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

/**
 * Takes the router used for all exits and error handling, plus the bundle that carries the screen
 * type, the criteria being edited and an optional parent country.
 */
@InjectViewState
class TargetedCategoryViewPresenter(val router: ExtendedRouter, val arguments: Bundle?) : BasePresenter<TargetedCategoryView>() {

    /**
     * Fixed for the presenter's lifetime and read by every branching method (title, hint, loading,
     * search, city list choice), so one instance always serves exactly one category.
     */
    private val screenType: TargetCategoryType
    /**
     * Tracks what the next checkAll call will do; it starts at CHECK_ALL and is not reset when new
     * data or search results arrive.
     */
    private var checkAllStatus = CheckAllStatus.CHECK_ALL
    /**
     * The criteria object being edited in place; when it is null, loaded items show with no
     * preselection and updateTarget stores nothing, so the exit result is null too.
     */
    private var targetBundle: TargetCriteria? = null
    /**
     * Used only by the two city screens, both as the title and as the country filter for the city
     * request.
     */
    private var countryParent: Country? = null

    /**
     * Built once in init and reused across attaches, so selections kept inside the adapter outlive
     * view recreation while the presenter lives.
     */
    private val adapter: TargetCategoryAdapter

    /**
     * These four are filled only by the Dagger injection in init; if the application or its
     * component is null, injection is skipped and the first access to any of them throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var settingsManager: ClientSettingsManager
    @Inject
    lateinit var apiClient: ApiService
    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Injection runs first so the fields exist before anything else in this block uses them.
     */
    init {
        val application = GetLuckyApp.application
        if (application != null) {
            val daggerAppComponent = application.daggerAppComponent
            daggerAppComponent?.inject(this)
        }

        // The cast is safe-typed, so a missing key and a value of another type both end in the
        // same exception, and the presenter cannot be built without a category.
        screenType = arguments?.getSerializable("target_category_type") as? TargetCategoryType
                ?: throw Exception("TargetCategoryPresenter requires screenType")
        // Both extras are optional; a missing or wrongly typed value simply leaves the field null.
        targetBundle = arguments?.getSerializable("target_tag") as? TargetCriteria
        countryParent = arguments?.getSerializable("country_tag") as? Country

        // The adapter reports each change as the full new ID list with its category; the presenter
        // stores it, then hides the keyboard so a selection made while searching closes it.
        adapter = TargetCategoryAdapter( { values, categoryType ->
            updateTarget(values, categoryType)
            viewState.hideKeyboard()
        }, screenType)
    }

    /**
     * Routes the adapter's list to the matching TargetCriteria field by the category the adapter
     * passes, not by screenType. The list is stored by reference, so later changes the adapter
     * makes to that same list also show in targetBundle. Categories without a branch are ignored.
     */
    private fun updateTarget(values: MutableList<Int>, categoryType: TargetCategoryType?) {
        val listForUpdate = ArrayList<Int>()
        listForUpdate.addAll(values)
        when (categoryType) {
            TargetCategoryType.EDUCATION_FACULTY -> {
                targetBundle?.faculty = values
            }
            TargetCategoryType.EDUCATION_UNIVERSITY -> {
                targetBundle?.university = values
            }
            TargetCategoryType.CAREER_COMPANY -> {
                targetBundle?.company = values
            }
            TargetCategoryType.CAREER_PROFESSION -> {
                targetBundle?.profession = values
            }
            TargetCategoryType.RELATIONSHIP -> {
                targetBundle?.relation = values
            }
            TargetCategoryType.DEVICE -> {
                targetBundle?.device = values
            }
            TargetCategoryType.INTERESTS -> {
                targetBundle?.interest = values
            }
            TargetCategoryType.CITY_BIRTH -> {
                targetBundle?.homeCity = values
            }
            TargetCategoryType.CITY_CURRENT -> {
                targetBundle?.currentCity = values
            }
            TargetCategoryType.GENDER -> {
                targetBundle?.gender = values
            }
            else -> {
            }
        }
    }

    /**
     * Back and continue send the same result code and object, so leaving by back still returns
     * every selection already written by updateTarget.
     */
    fun onBackPressed() {
        router.exitWithResult(Const.BACK_TO_TARGET_CAMPAIGN_CODE, targetBundle)
    }

    fun onContinueClicked() {
        router.exitWithResult(Const.BACK_TO_TARGET_CAMPAIGN_CODE, targetBundle)
    }

    /**
     * Every attach, including after view recreation, reapplies the adapter, title and hint and
     * reloads from the network.
     */
    override fun attachView(view: TargetedCategoryView?) {
        super.attachView(view)

        viewState.setAdapter(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        setTitle()
        setSearchHint()

        getData()
    }

    /**
     * Faculties and universities are searched on the server with the raw query, which may be null;
     * every other category only filters items the adapter already holds.
     */
    fun onSearch(query: String?) {
        when (screenType) {
            TargetCategoryType.EDUCATION_FACULTY -> { getEducationFaculty(query) }
            TargetCategoryType.EDUCATION_UNIVERSITY -> { getEducationUniversity(query) }
            else -> {
                adapter.filterItems(query)
            }
        }
    }

    /**
     * The city screens prefer the parent country's name as the title and fall back to the generic
     * label when no country was passed.
     */
    private fun setTitle() {
        when (screenType) {
            TargetCategoryType.EDUCATION_FACULTY -> {
                viewState.setTitle(appContext.getString(R.string.education_direction))
            }
            TargetCategoryType.EDUCATION_UNIVERSITY -> {
                viewState.setTitle(appContext.getString(R.string.education_institution))
            }
            TargetCategoryType.CAREER_COMPANY -> {
                viewState.setTitle(appContext.getString(R.string.job_place))
            }
            TargetCategoryType.CAREER_PROFESSION -> {
                viewState.setTitle(appContext.getString(R.string.career_position))
            }
            TargetCategoryType.RELATIONSHIP -> {
                viewState.setTitle(appContext.getString(R.string.marital_status))
            }
            TargetCategoryType.DEVICE -> {
                viewState.setTitle(appContext.getString(R.string.device))
            }
            TargetCategoryType.INTERESTS -> {
                viewState.setTitle(appContext.getString(R.string.preferences))
            }
            TargetCategoryType.CITY_BIRTH -> {
                viewState.setTitle(countryParent?.countryName ?: appContext.getString(R.string.birth_place))
            }
            TargetCategoryType.CITY_CURRENT -> {
                viewState.setTitle(countryParent?.countryName ?: appContext.getString(R.string.current_place))
            }
            TargetCategoryType.GENDER -> {
                viewState.setTitle(appContext.getString(R.string.hint_gender))
            }
        }
    }

    /**
     * Only the two server-searched categories get a hint from this presenter; other screens leave
     * the view's hint as it is.
     */
    private fun setSearchHint() {
        when (screenType) {
            TargetCategoryType.EDUCATION_FACULTY -> {
                viewState.setSearchHint(appContext.getString(R.string.education_direction_search_hint))
            }
            TargetCategoryType.EDUCATION_UNIVERSITY -> {
                viewState.setSearchHint(appContext.getString(R.string.education_institution_search_hint))
            }
            else -> {
            }
        }
    }

    /**
     * The education screens have no full list to load: with saved IDs they fetch just those items
     * so the checks can be shown, and otherwise they show empty content and wait for a search. The
     * other categories fetch their whole list.
     */
    private fun getData() {
        when (screenType) {
            TargetCategoryType.EDUCATION_FACULTY -> {
                // The null test comes first so the non-null assertion on the emptiness check only
                // runs once the list is known to exist.
                if (targetBundle?.faculty != null && targetBundle?.faculty?.isNotEmpty()!!) {
                    getCheckedFaculties()
                } else {
                    viewState.showContent(true)
                }
            }
            TargetCategoryType.EDUCATION_UNIVERSITY -> {
                if (targetBundle?.university != null && targetBundle?.university?.isNotEmpty()!!) {
                    getCheckedUniversities()
                } else {
                    viewState.showContent(true)
                }
            }
            TargetCategoryType.CAREER_COMPANY -> { getCompanies() }
            TargetCategoryType.CAREER_PROFESSION -> { getProfessions() }
            TargetCategoryType.RELATIONSHIP -> { getRelationships() }
            TargetCategoryType.DEVICE -> { getDevices() }
            TargetCategoryType.INTERESTS -> { getInterests() }
            TargetCategoryType.CITY_BIRTH -> { getCities() }
            TargetCategoryType.CITY_CURRENT -> { getCities() }
            TargetCategoryType.GENDER -> { getGender() }
        }
    }

    /**
     * Loading is turned on here and off in both callbacks, so the indicator never stays on after a
     * response. The subscription goes to unSubscribeOnDestroy, and on error processError gets a
     * lambda that repeats this same request.
     */
    private fun getCheckedFaculties() {
        viewState.showLoading(true)

        // Unreachable fallback in practice, since getData only calls this when the faculty list is
        // non-empty.
        val facultyIds = targetBundle?.faculty ?: ArrayList()

        unSubscribeOnDestroy(apiClient.getEducationFacultiesByIds(facultyIds, settingsManager.currentOrgId, settingsManager.currentOrgKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({ faculties ->
                    viewState.showLoading(false)
                    // The saved faculty IDs go in as the selection so the fetched items appear
                    // already checked.
                    adapter.setData(faculties, targetBundle?.faculty)

                    viewState.showContent(true)
                    // The check-all button appears only when there is at least one item; for
                    // example an empty response hides it.
                    viewState.showCheckAllButton(faculties.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getCheckedFaculties()
                    }
                }))
    }

    /**
     * Same flow as getCheckedFaculties, applied to the saved university IDs.
     */
    private fun getCheckedUniversities() {
        viewState.showLoading(true)

        val universityIds = targetBundle?.university ?: ArrayList()
        unSubscribeOnDestroy(apiClient.getEducationUniversitiesByIds(universityIds, settingsManager.currentOrgId, settingsManager.currentOrgKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({ universities ->
                    viewState.showLoading(false)
                    adapter.setData(universities, targetBundle?.university)

                    viewState.showContent(true)
                    viewState.showCheckAllButton(universities.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getCheckedUniversities()
                    }
                }))
    }

    /**
     * Unlike the initial load, search results do not call showContent, because getData already
     * showed the content area for this screen type. Each result replaces the adapter data and
     * keeps the current faculty selection.
     */
    private fun getEducationFaculty(query: String?) {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.searchEducationFaculties(settingsManager.currentOrgId,
                settingsManager.currentOrgKey, query)
                .compose(RxUtils.applySchedulers())
                .subscribe({ faculties ->
                    viewState.showLoading(false)
                    adapter.setData(faculties, targetBundle?.faculty)

                    viewState.showCheckAllButton(faculties.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getEducationFaculty(query)
                    }
                }))
    }

    /**
     * Mirrors getEducationFaculty for universities; the retry lambda captures the same query so a
     * retried search repeats it exactly.
     */
    private fun getEducationUniversity(query: String?) {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.searchEducationUniversities(settingsManager.currentOrgId,
                settingsManager.currentOrgKey, query)
                .compose(RxUtils.applySchedulers())
                .subscribe({ universities ->
                    viewState.showLoading(false)
                    adapter.setData(universities, targetBundle?.university)

                    viewState.showCheckAllButton(universities.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getEducationUniversity(query)
                    }
                }))
    }

    /**
     * Loads the full company list and marks the saved company IDs; on failure the retry lambda
     * calls this method again.
     */
    private fun getCompanies() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.getCompanies(settingsManager.currentOrgId, settingsManager.currentOrgKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({ companies ->
                    viewState.showLoading(false)
                    adapter.setData(companies, targetBundle?.company)

                    viewState.showContent(true)
                    viewState.showCheckAllButton(companies.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getCompanies()
                    }
                }))
    }

    /**
     * Loads the full profession list and marks the saved profession IDs.
     */
    private fun getProfessions() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.getProfessions(settingsManager.currentOrgId, settingsManager.currentOrgKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({ professions ->
                    viewState.showLoading(false)
                    adapter.setData(professions, targetBundle?.profession)

                    viewState.showContent(true)
                    viewState.showCheckAllButton(professions.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getProfessions()
                    }
                }))
    }

    /**
     * Loads relationship statuses and marks the IDs kept in the relation field.
     */
    private fun getRelationships() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.getRelationship(settingsManager.currentOrgId, settingsManager.currentOrgKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({ relationships ->
                    viewState.showLoading(false)
                    adapter.setData(relationships, targetBundle?.relation)

                    viewState.showContent(true)
                    viewState.showCheckAllButton(relationships.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getRelationships()
                    }
                }))
    }

    /**
     * Loads device options and marks the saved device IDs.
     */
    private fun getDevices() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.getDevices(settingsManager.currentOrgId, settingsManager.currentOrgKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({ devices ->
                    viewState.showLoading(false)
                    adapter.setData(devices, targetBundle?.device)

                    viewState.showContent(true)
                    viewState.showCheckAllButton(devices.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getDevices()
                    }
                }))
    }

    /**
     * The language sent is always Language.RUSSIA, whatever the device locale.
     */
    private fun getInterests() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.getTargetInterests(settingsManager.currentOrgId, settingsManager.currentOrgKey,
                Language.RUSSIA.id)
                .compose(RxUtils.applySchedulers())
                .subscribe({ interests ->
                    viewState.showLoading(false)
                    adapter.setData(interests, targetBundle?.interest)

                    viewState.showContent(true)
                    viewState.showCheckAllButton(interests.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getInterests()
                    }
                }))
    }

    /**
     * Loads gender options and marks the saved gender IDs.
     */
    private fun getGender() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.getGenders(settingsManager.currentOrgId, settingsManager.currentOrgKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({ genders ->
                    viewState.showLoading(false)
                    adapter.setData(genders, targetBundle?.gender)

                    viewState.showContent(true)
                    viewState.showCheckAllButton(genders.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getGender()
                    }
                }))
    }

    /**
     * Serves both city screens; the country ID may be null when no parent country was passed, and
     * it is passed to the request as is.
     */
    private fun getCities() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.getCities(settingsManager.currentOrgId, settingsManager.currentOrgKey,
                countryParent?.countryID)
                .compose(RxUtils.applySchedulers())
                .subscribe({ cities ->
                    viewState.showLoading(false)

                    // Chooses the selection by screen: CITY_BIRTH uses homeCity, and any other
                    // screen reaching here (only CITY_CURRENT) uses currentCity.
                    val list = if (screenType == TargetCategoryType.CITY_BIRTH)
                        targetBundle?.homeCity
                    else
                        targetBundle?.currentCity

                    adapter.setData(cities, list)

                    viewState.showContent(true)
                    viewState.showCheckAllButton(cities.isNotEmpty())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(error, null, router, router) {
                        getCities()
                    }
                }))
    }

    /**
     * Alternates between checking and clearing every item, then tells the view the next action.
     * Example: the first call checks all and sets REMOVE_ALL, the second clears all and sets
     * CHECK_ALL.
     */
    fun checkAll() {
        when (checkAllStatus) {
            CheckAllStatus.CHECK_ALL -> {
                adapter.checkAllItems(true)
            }
            CheckAllStatus.REMOVE_ALL -> {
                adapter.checkAllItems(false)
            }
        }

        // Flipped after the adapter call, so the status always names the action of the next tap,
        // not the one just done.
        checkAllStatus = when (checkAllStatus) {
            CheckAllStatus.CHECK_ALL -> CheckAllStatus.REMOVE_ALL
            CheckAllStatus.REMOVE_ALL -> CheckAllStatus.CHECK_ALL
        }

        viewState.setCheckAllStatus(checkAllStatus)
    }
}
