/*
 * Drives an interest-picking screen: it starts from a list passed in the arguments bundle, lets
 * the user search the server for more, tick or untick items, and saves the ticked ids. Two lists
 * hold the state: temporarySavedInterests is the working list seeded from the arguments, and
 * filterInterests is the list shown while a search is active. Whether filterInterests is empty
 * decides which list check-all and save act on. Typed queries go through an emitter into a
 * debounced stream subscribed in onFirstViewAttach, and adapter clicks come back through
 * checkedInterestItem into both lists.
 */
package ru.daltator.ui.profile.mvp

import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.model.Interest
import ru.daltator.core.schemas.ChangeInterestsBody
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.ui.profile.adapters.ChoiceInterestsAdapter
import ru.daltator.ui.shared.CheckAllStatus
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.getSortedInterestsList

@InjectViewState
class ChoiceInterestsPresenter(
    val router: ExtendedRouter,
    arguments: Bundle?
) : BasePresenter<ChoiceInterestsView>() {

    @Inject
    lateinit var apiClient: ApiService

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var settings: ClientSettingsManager

    private lateinit var queryEmitter: ObservableEmitter<String>

    /**
     * Observable.create runs this lambda on each subscription, so queryEmitter always refers to
     * the emitter of the latest subscription made in listenQueryChanges.
     */
    private val queryObservable: Observable<String> = Observable.create<String> {
        queryEmitter = it
    }

    private var searchDisposable: Disposable? = null

    /**
     * Working selection, seeded from the "data" argument and grown by checkedInterestItem when an
     * item not yet in it is ticked.
     */
    private var temporarySavedInterests: ArrayList<Interest> = ArrayList()

    /**
     * Current search results merged with ticked items. When it is empty no search is shown, and
     * check-all and save fall back to temporarySavedInterests.
     */
    private val filterInterests: ArrayList<Interest> = ArrayList()

    private var markStatus = CheckAllStatus.CHECK_ALL

    init {
        // Injection has to happen before any lateinit field is read. If the application or its
        // component is null, nothing is injected and the first read of those fields throws.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        @Suppress("UNCHECKED_CAST")
        temporarySavedInterests = (arguments?.getSerializable("data") as? ArrayList<Interest>) ?: ArrayList()
    }

    private val choiceInterestsAdapter = ChoiceInterestsAdapter(this::checkedInterestItem)

    override fun attachView(view: ChoiceInterestsView?) {
        super.attachView(view)
        // This is set on every attach, not only the first, so a recreated view gets the adapter
        // again.
        viewState.setAdapter(choiceInterestsAdapter)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The check-all status is derived from the adapter's list, so it follows submitList.
        choiceInterestsAdapter.submitList(temporarySavedInterests)
        checkAndSetMarkStatus()
        listenQueryChanges()
    }

    private fun checkAndSetMarkStatus() {
        // all() is true on an empty list, so an empty list also switches to REMOVE_ALL. Any
        // unchecked item moves it back to CHECK_ALL.
        if (choiceInterestsAdapter.getAdapterList().all { true == it.isChoice }) {
            markStatus = CheckAllStatus.REMOVE_ALL
        } else {
            markStatus = CheckAllStatus.CHECK_ALL
        }
        viewState.setCheckAllStatus(markStatus)
    }

    fun onSaveChoiceClicked() {
        val userId = settings.currentUserId
        val userKey = settings.currentUserKey
        val body = ChangeInterestsBody().apply {
            interests = this@ChoiceInterestsPresenter.getInterestIdsForSave().toList()
        }
        // The save button is disabled while the request runs and re-enabled when it ends either
        // way. Success closes the screen, and on failure processError gets a retry that calls this
        // method anew.
        apiClient.saveUserInterests(userId, userKey, body)
            .compose(RxUtils.applySchedulers())
            .doOnSubscribe {
                viewState.showLoading(true)
                viewState.setAvailableSaveButton(false)
            }
            .doOnTerminate {
                viewState.showLoading(false)
                viewState.setAvailableSaveButton(true)
            }
            .subscribe(
                {
                    router.exit()
                },
                {
                    networkUtils.processError(it, null, router, router) {
                        onSaveChoiceClicked()
                    }
                }
            )
            .let { unSubscribeOnDestroy(it) }
    }

    private fun checkedInterestItem(item: Interest, itemState: Boolean) {
        // The item is matched by id in both lists. Example: ticking search result id 7, which is
        // not in the working list, sets the copy in filterInterests to true and appends
        // Interest(7, name, true) to temporarySavedInterests. Unticking an unknown id leaves the
        // working list as is.
        filterInterests.firstOrNull { it.id == item.id }?.isChoice = itemState
        val saved = temporarySavedInterests.firstOrNull { it.id == item.id }
        if (saved != null) {
            saved.isChoice = itemState
        } else if (itemState) {
            temporarySavedInterests.add(Interest(item.id, item.name, true))
        }
    }

    fun onCheckOrRemoveAll() {
        // Only the list currently shown is iterated, so during a search just its entries change.
        when (markStatus) {
            CheckAllStatus.CHECK_ALL -> {
                if (filterInterests.isNotEmpty()) {
                    filterInterests.forEach { it.isChoice = true }
                    choiceInterestsAdapter.submitList(filterInterests)
                } else {
                    temporarySavedInterests.forEach { it.isChoice = true }
                    choiceInterestsAdapter.submitList(temporarySavedInterests)
                }
            }
            CheckAllStatus.REMOVE_ALL -> {
                if (filterInterests.isNotEmpty()) {
                    filterInterests.forEach { it.isChoice = false }
                    choiceInterestsAdapter.submitList(filterInterests)
                } else {
                    temporarySavedInterests.forEach { it.isChoice = false }
                    choiceInterestsAdapter.submitList(temporarySavedInterests)
                }
            }
        }

        // The status flips no matter what the items now hold. Only checkAndSetMarkStatus
        // re-derives it from the data, after a search or the first attach.
        markStatus = when (markStatus) {
            CheckAllStatus.CHECK_ALL -> CheckAllStatus.REMOVE_ALL
            CheckAllStatus.REMOVE_ALL -> CheckAllStatus.CHECK_ALL
        }
        viewState.setCheckAllStatus(markStatus)
    }

    /**
     * During a search only the ticked entries of filterInterests are sent. The merge in
     * listenQueryChanges has already copied ticked working items into it. Null ids are dropped and
     * the Set removes repeated ids.
     */
    private fun getInterestIdsForSave(): Set<Int> =
        if (filterInterests.isNotEmpty())
            filterInterests
                .filter { it.isChoice }
                .mapNotNull {
                    it.id
                }.toSet()
        else
            temporarySavedInterests
                .filter { it.isChoice }
                .mapNotNull {
                    it.id
                }.toSet()

    private fun isChoiceInSavedTemporary(id: Int): Boolean {
        // Unknown ids and a null isChoice both give false. Search results with a null id are
        // looked up as -1.
        return temporarySavedInterests.firstOrNull { it.id == id }?.isChoice ?: false
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun getSearchInterestsObservable(query: String): Observable<List<Interest>> {
        return apiClient
            .searchInterests(
                settings.currentUserId,
                settings.currentUserKey,
                query
            )
    }

    internal fun listenQueryChanges() {
        // The old subscription is dropped so only one search stream feeds the lists, and
        // resubscribing replaces queryEmitter.
        searchDisposable?.dispose()

        // A query must see 650 ms with no newer one before loading is shown on the main thread.
        // switchMap then abandons any request still running for an older query.
        searchDisposable = queryObservable
            .debounce(650, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                viewState.showLoading(true)
                it
            }
            .observeOn(Schedulers.io())
            .switchMap {
                getSearchInterestsObservable(it)
            }
            .compose(RxUtils.applySchedulers())
            .subscribe({
                viewState.showLoading(false)

                val searchResult = it.map {
                    Interest(it.id, it.name, isChoiceInSavedTemporary(it.id ?: -1))
                }

                // A LinkedHashSet keeps insertion order: ticked search items first, then ticked
                // working items, then fresh results. Duplicates are removed by Interest's
                // equality.
                val result: LinkedHashSet<Interest> = LinkedHashSet()
                result.addAll(filterInterests.filter { it.isChoice })
                result.addAll(temporarySavedInterests.filter { it.isChoice })
                result.addAll(searchResult)

                // The list is cleared only after result has been built, since result reads
                // filterInterests.
                filterInterests.clear()
                filterInterests.addAll(result)
                choiceInterestsAdapter.submitList(filterInterests)
                checkAndSetMarkStatus()
            }, {
                viewState.showLoading(false)
                // An error ends the stream, so the retry callback resubscribes through
                // listenQueryChanges, which also installs a new emitter.
                networkUtils.processError(it, null, router, router) {
                    listenQueryChanges()
                }
            })
            .also { unSubscribeOnDestroy(it) }
    }

    fun onQueryChanged(query: String) {
        // An empty query restarts the stream, which drops any debounced query still pending. It
        // then shows the working list sorted and clears filterInterests, so check-all and save act
        // on the working list again.
        if (query.isEmpty()) {
            listenQueryChanges()
            viewState.showLoading(false)
            choiceInterestsAdapter.submitList(getSortedInterestsList(temporarySavedInterests))
            filterInterests.clear()
        } else {
            // This needs listenQueryChanges to have subscribed first, because queryEmitter is
            // lateinit and is assigned only on subscription.
            queryEmitter.onNext(query)
        }
    }
}
