/*
 * Drives the gift image step. On every view attach it binds the category and gift adapters, loads
 * the organization's gift categories from the API and restores any image the campaign already has.
 * Tapping an image in GiftsAdapter records it, stores its id on the campaign's gift and enables
 * Continue. Choosing a category fills the gift list with that category's images and marks the
 * remembered selection again. Continue either returns the campaign to the summary screen or moves
 * on to the description screen, depending on the from_campaign_summary argument.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.model.Campaign
import ru.daltator.core.model.Category
import ru.daltator.core.model.Image
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.ui.campaign.adapters.GiftsAdapter
import ru.daltator.ui.campaign.adapters.GiftsCategoryAdapter
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class GiftTypeViewPresenter(
        private val router: ExtendedRouter,
        private val arguments: Bundle?
) : BasePresenter<GiftTypeView>() {

    private val campaign: Campaign?
    private var backToCampaignSummary = false
    /**
     * Last image tapped or restored from the campaign; it is kept across category switches so the
     * list can highlight it again.
     */
    private var selectedImage: Image? = null
    private val giftsAdapter: GiftsAdapter
    private val categoriesAdapter: GiftsCategoryAdapter

    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var settingsManager: ClientSettingsManager
    @Inject
    lateinit var apiClient: ApiService
    @Inject
    lateinit var networkUtils: NetworkUtils

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        campaign = arguments?.getSerializable("data") as? Campaign
        backToCampaignSummary =  arguments?.getBoolean("from_campaign_summary", false) ?: false
        // selectedImage always takes the tapped value, but the campaign id and Continue are
        // updated only when the image and its imageID are non-null; a null selection never
        // disables Continue.
        giftsAdapter = GiftsAdapter {
            selectedImage = it
            it?.imageID?.toLong()?.let { imageId ->
                campaign?.gift?.giftImageArID = it.imageID
                viewState.setContinueEnabled(true)
            }
        }
        categoriesAdapter = GiftsCategoryAdapter()
    }

    fun onBackPressed() {
        router.exit()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Continue starts enabled only for an image id that is already set and non-negative; an id
        // of -1, for example, keeps it disabled until a tap.
        if (campaign?.gift?.giftImageArID != null && campaign.gift?.giftImageArID!! >= 0) {
            viewState.setContinueEnabled(true)
        }
    }

    override fun attachView(view: GiftTypeView?) {
        super.attachView(view)
        // Runs on every attach, not just the first, because SkipStrategy calls are not replayed
        // and a recreated view would otherwise have no adapters or data.
        viewState.setAdapter(categoriesAdapter, giftsAdapter)
        getGiftTypes()
    }

    private fun getGiftTypes() {
        viewState.showLoading(true)

        // The subscription goes to unSubscribeOnDestroy. On failure the loader is hidden and
        // processError gets getGiftTypes as its retry action, so a retry repeats the whole load.
        unSubscribeOnDestroy(apiClient
                .getCampaignCategories(settingsManager.currentOrgId, settingsManager.currentOrgKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({ categories ->
                    categoriesAdapter.setData(categories)
                    viewState.showContent(true)
                    // Selection is restored only after the category data is set, so the index
                    // points into the loaded list.
                    showInitialSelection(categories)
                    viewState.showLoading(false)
                }, { error ->
                            viewState.showLoading(false)
                            networkUtils.processError(error, null, router,
                                    router
                            ) { getGiftTypes() }
                        }))
    }

    private fun showInitialSelection(categories: List<Category>) {
        if (campaign?.gift?.giftImageArID == null) return
        // Every category holding a matching image triggers selectCategory. If id 7 is in
        // categories 1 and 3, selectCategory(1) and then selectCategory(3) run, and selectedImage
        // ends as the match from category 3.
        categories.forEachIndexed { index, category ->
            category.images?.firstOrNull { image -> image.imageID != null && image.imageID == campaign.gift?.giftImageArID }?.let {
                selectedImage = it
                viewState.selectCategory(index)
            }
        }
    }

    /**
     * Nothing is checked here before navigating, unlike the description step.
     */
    fun onContinueClicked() {
        val bundle = Bundle().apply {
            putSerializable("data", campaign)
        }

        if (backToCampaignSummary) {
            router.backToWithResult(Const.BACK_TO_CAMPAIGN_SUMMARY_CODE, campaign, Screens.CampaignSummaryScreen())
        } else {
            router.navigateTo(Screens.GiftDescriptionScreen(bundle))
        }
    }

    fun onCategorySelected(adapterPosition: Int) {
        // Negative positions, such as -1 for an item with no position, are ignored; otherwise the
        // list is refilled and the remembered image id, or null, is marked.
        if (adapterPosition >= 0) {
            giftsAdapter.setData(categoriesAdapter.getCategoryImages(adapterPosition))
            giftsAdapter.setSelectedItemId(selectedImage?.imageID)
        }
    }
}
