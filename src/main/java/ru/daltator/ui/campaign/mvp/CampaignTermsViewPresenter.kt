/*
 * Holds the start, end and cash-out dates of a campaign's gift while the user edits them, then
 * writes them back into the campaign before the screen is left. The constructor reads the campaign
 * and two mode flags from the arguments. It parses the gift's stored dates and falls back to
 * defaults when a date is absent or unparsable. Picker clicks send the view the current value and
 * a lower bound. Picker results come back through the update methods, which keep end after start
 * and cash-out after end, then refresh the shown text.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import java.util.Calendar
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.enums.GiftType
import ru.daltator.core.model.Campaign
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.utils.DateTimeHelper

/**
 * Moxy presenter: view calls go through viewState, so they are replayed to a view that attaches
 * again.
 */
@InjectViewState
class CampaignTermsViewPresenter(
    private val router: ExtendedRouter, arguments: Bundle?
) : BasePresenter<CampaignTermsView>() {
    /**
     * The campaign is edited in place. It is null when the arguments hold no Campaign under
     * "data"; then every gift access is skipped and the defaults below apply.
     */
    private val campaign: Campaign?
    private val backToCampaignSummary: Boolean
    private val isEditCampaignMode: Boolean
    
    /**
     * Working copies of the three dates. Each starts at the current moment and is overwritten in
     * init.
     */
    private val termStartDate: Calendar = Calendar.getInstance()
    private val termEndDate: Calendar = Calendar.getInstance()
    private val cashOutDate: Calendar = Calendar.getInstance()

    @Inject
    lateinit var appContext: Context
    
    @Inject
    lateinit var dateTimeHelper: DateTimeHelper
    
    @Inject
    lateinit var settingsManager: ClientSettingsManager
    
    /**
     * Snapshot of the dates as loaded, set only in edit mode; otherwise these keep the
     * construction time.
     */
    private val initialStartDate: Calendar = Calendar.getInstance()
    private val initialCashOutDate: Calendar = Calendar.getInstance()

    /**
     * Injection must run before the date parsing below, because dateTimeHelper is lateinit and
     * reading it before then throws.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)

        campaign = arguments?.getSerializable("data") as? Campaign
        backToCampaignSummary = arguments?.getBoolean("from_campaign_summary") ?: false
        isEditCampaignMode = arguments?.getBoolean("is_edit_campaign") ?: false

        val dateStart = dateTimeHelper.getDate(campaign?.gift?.giftDateMapStart, "dd-MM-yyyy HH:mm:ss", true)
        if (dateStart != null) {
            termStartDate.time = dateStart
            termStartDate[Calendar.MILLISECOND] = 1
        } else {
            // With no stored start, the start is today at 12:00, keeping the current seconds and
            // milliseconds.
            termStartDate[Calendar.HOUR_OF_DAY] = 12
            termStartDate[Calendar.MINUTE] = 0
        }

        val dateEnd = dateTimeHelper.getDate(campaign?.gift?.giftDateMapEnd, "dd-MM-yyyy HH:mm:ss", true)
        if (dateEnd != null) {
            termEndDate.time = dateEnd
        } else {
            // With no stored end, the end is 60 days from now at the current time of day.
            termEndDate.add(Calendar.DAY_OF_YEAR, 60)
        }

        val cashOut = dateTimeHelper.getDate(campaign?.gift?.giftDateUserEnd, "dd-MM-yyyy HH:mm:ss", true)
        if (cashOut != null) {
            cashOutDate.time = cashOut
        } else {
            // Default cash-out is 30 days after the end date at 23:59, so it always follows the end.
            cashOutDate.time = termEndDate.time
            cashOutDate.add(Calendar.DAY_OF_YEAR, 30)
            cashOutDate[Calendar.HOUR_OF_DAY] = 23
            cashOutDate[Calendar.MINUTE] = 59
        }

        // Taken before any user change, so onCashOutDateUpdated compares against the cash-out date
        // as loaded.
        if (isEditCampaignMode) {
            initialCashOutDate.time = cashOutDate.time
            initialStartDate.time = termStartDate.time
        }
    }

    override fun attachView(view: CampaignTermsView) {
        super.attachView(view)
        viewState.showCampaignInfo("", campaign?.gift?.giftName, campaign?.gift?.giftDescription)
        viewState.showGiftImage(Const.getImageUrl(campaign?.gift?.giftImageArID))
        viewState.updateCashOutDate(dateTimeHelper.getTime(cashOutDate.time, "dd.MM.yyyy\nHH:mm"))
        // Supertargeted gifts show only the cash-out date; the view switches to its special mode
        // instead of showing the term dates.
        if (!isSupertargetedCampaign()) {
            viewState.updateTermEndDate(dateTimeHelper.getTime(termEndDate.time, "dd.MM.yyyy\nHH:mm"))
            viewState.updateTermStartDate(dateTimeHelper.getTime(termStartDate.time, "dd.MM.yyyy\nHH:mm"))
        } else {
            viewState.showSupertargetedMode()
        }
    }

    private fun isSupertargetedCampaign(): Boolean {
        return campaign?.gift?.getGiftTypeEnum() == GiftType.SUPERTARGETED
    }

    /**
     * Only the return to the summary saves the edits; a plain exit leaves the campaign's dates
     * untouched.
     */
    fun onBackPressed() {
        if (backToCampaignSummary) {
            saveUpdatedCampaign()
            router.backToWithResult(Const.BACK_TO_CAMPAIGN_SUMMARY_CODE, campaign, Screens.CampaignSummaryScreen())
        } else {
            router.exit()
        }
    }

    /**
     * Dates are written into the campaign before either route, so the next screen receives them.
     */
    fun onContinueClicked() {
        saveUpdatedCampaign()
        if (backToCampaignSummary) {
            router.backToWithResult(Const.BACK_TO_CAMPAIGN_SUMMARY_CODE, campaign, Screens.CampaignSummaryScreen())
        } else {
            router.navigateTo(Screens.CampaignAddressesScreen(Bundle().apply { putSerializable("data", campaign) }))
        }
    }

    /**
     * Stores the dates in the same pattern the constructor parses, so a reopened campaign shows
     * the same values. Does nothing when campaign or gift is null.
     */
    private fun saveUpdatedCampaign() {
        campaign?.gift?.giftDateMapStart = dateTimeHelper.getTime(termStartDate.time, "dd-MM-yyyy HH:mm:ss", true)
        campaign?.gift?.giftDateMapEnd = dateTimeHelper.getTime(termEndDate.time, "dd-MM-yyyy HH:mm:ss", true)
        campaign?.gift?.giftDateUserEnd = dateTimeHelper.getTime(cashOutDate.time, "dd-MM-yyyy HH:mm:ss", true)
    }

    /**
     * The lower bound for the start picker is ten minutes from now, whatever the current start is.
     */
    fun onTermStartDateClicked() {
        val startTime = Calendar.getInstance().apply { add(Calendar.MINUTE, 10) }
        viewState.showTermStartDatePicker(termStartDate, startTime)
    }

    /**
     * The end must be at least one minute after the current start.
     */
    fun onTermEndDateClicked() {
        val endTime = Calendar.getInstance().apply {
            time = termStartDate.time
            add(Calendar.MINUTE, 1)
        }
        viewState.showTermEndDatePicker(termEndDate, endTime)
    }

    /**
     * The cash-out must be at least one minute after the current end.
     */
    fun onCashOutDateClicked() {
        val startTime = Calendar.getInstance().apply {
            time = termEndDate.time
            add(Calendar.MINUTE, 1)
        }
        viewState.showCashOutDatePicker(cashOutDate, startTime)
    }

    /**
     * A choice is rejected with a system message, leaving state and view unchanged, in two cases:
     * in edit mode it is earlier than the loaded cash-out date, or for a non-supertargeted gift it
     * is earlier than the end date.
     */
    fun onCashOutDateUpdated(selectedDate: Calendar) {
        // при редактировании кампании изменение даты вывода по акции допустимо только в большую сторону
        // при создании кампании исходная дата вывода всегда позже даты окончания принятия кодов
        if ((isEditCampaignMode && selectedDate.before(initialCashOutDate)) || (!isSupertargetedCampaign() && selectedDate.before(termEndDate))) {
            router.showSystemMessage(appContext.getString(R.string.cant_reduce_cash_out_date))
            return
        }
        cashOutDate.time = selectedDate.time
        viewState.updateCashOutDate(dateTimeHelper.getTime(cashOutDate.time, "dd.MM.yyyy\nHH:mm"))
    }

    fun onTermStartDateUpdated(selectedDate: Calendar) {
        termStartDate.time = selectedDate.time
        // Установить дату окончания на сутки позже даты старта, если она меньше ее
        if (termStartDate.after(termEndDate)) {
            termEndDate.time = termStartDate.time
            termEndDate.add(Calendar.DAY_OF_YEAR, 1)
            viewState.updateTermEndDate(dateTimeHelper.getTime(termEndDate.time, "dd.MM.yyyy\nHH:mm"))
        }
        // Обновить дату вывода, в зависимости от даты окончания акции
        if (cashOutDate.before(termEndDate)) {
            cashOutDate.time = termEndDate.time
            cashOutDate.add(Calendar.DAY_OF_YEAR, 10) // Изменить дату вывода еще раз на 10 дней от дня окончания акции
            viewState.updateCashOutDate(dateTimeHelper.getTime(cashOutDate.time, "dd.MM.yyyy\nHH:mm"))
        }
        viewState.updateTermStartDate(dateTimeHelper.getTime(termStartDate.time, "dd.MM.yyyy\nHH:mm"))
    }

    fun onTermEndDateUpdated(dateEnd: Calendar) {
        termEndDate.time = dateEnd.time
        // Установить дату старта на сутки раньше даты окончания, если она больше
        if (termStartDate.after(termEndDate)) {
            termStartDate.time = termEndDate.time
            termStartDate.add(Calendar.DAY_OF_YEAR, -1)
            viewState.updateTermStartDate(dateTimeHelper.getTime(termStartDate.time, "dd.MM.yyyy\nHH:mm"))
        }
        // Обновить дату вывода, в зависимости от даты окончания акции
        if (cashOutDate.before(termEndDate)) {
            cashOutDate.time = termEndDate.time
            cashOutDate.add(Calendar.MONTH,
                2
            ) // Изменить дату вывода кодов на 2 месяца от даты окончания акции
            viewState.updateCashOutDate(
                dateTimeHelper.getTime(
                    cashOutDate.time,
                    "dd.MM.yyyy\nHH:mm"
                )
            )
        }
        viewState.updateTermEndDate(dateTimeHelper.getTime(termEndDate.time, "dd.MM.yyyy\nHH:mm"))
    }
}
