/*
 * Drives the gift description step: it reads the Campaign passed in the arguments, shows the
 * gift's current name, description and image on first attach, and on Continue checks the two text
 * fields before writing them back into the campaign's gift. Depending on the from_campaign_summary
 * argument it then either returns the updated campaign to the summary screen as a result, or moves
 * forward to the terms screen with the campaign in a bundle.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.model.Campaign
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens

@InjectViewState
class GiftDescriptionViewPresenter(private val router: ExtendedRouter,
                                   private val arguments: Bundle?) : BasePresenter<GiftDescriptionView>() {
    private val campaign: Campaign?
    private var backToCampaignSummary = false

    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    /**
     * Injection fills appContext, which onContinueClicked needs for error strings; a missing or
     * non-Campaign "data" entry leaves campaign null, and an absent flag means false.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        campaign = arguments?.getSerializable("data") as? Campaign
        backToCampaignSummary =  arguments?.getBoolean("from_campaign_summary", false) ?: false
    }

    fun onBackPressed() {
        router.exit()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A missing gift name is shown as empty text, while a missing description is passed on as
        // null.
        val giftTitle = campaign?.gift?.giftName ?: ""
        val giftDescription = campaign?.gift?.giftDescription
        viewState.showGift(giftTitle, giftDescription)

        val selectedGiftImageId = campaign?.gift?.giftImageArID
        viewState.showGiftImage(Const.getImageUrl(selectedGiftImageId))
    }

    fun onContinueClicked(name: String, description: String) {
        // Name is checked first and each failure returns at once, so when both fields are empty
        // only the name error appears.
        if (TextUtils.isEmpty(name)) {
            viewState.showGiftNameError(appContext.getString(R.string.error_enter_gift_name))
            return
        }
        if (TextUtils.isEmpty(description)) {
            viewState.showGiftDescriptionError(appContext.getString(R.string.error_enter_gift_description))
            return
        }

        // With a null campaign or gift these writes are skipped, yet the navigation below still
        // runs.
        campaign?.gift?.giftName = name
        campaign?.gift?.giftDescription = description

        val bundle = Bundle().apply {
            putSerializable("data", campaign)
        }

        // The summary path hands the campaign itself back as the result; the bundle is read only
        // on the forward path.
        if (backToCampaignSummary) {
            router.backToWithResult(Const.BACK_TO_CAMPAIGN_SUMMARY_CODE, campaign, Screens.CampaignSummaryScreen())
        } else {
            router.navigateTo(Screens.CampaignTermsScreen(bundle))
        }
    }
}
