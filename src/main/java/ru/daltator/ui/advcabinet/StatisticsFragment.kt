/*
 * Shows advertising campaign statistics as a table plus an optional agency summary card, acting as
 * the passive view for StatisticsViewPresenter. User input flows out: the toolbar back button,
 * start and end date taps and picker selections are forwarded to the presenter, which answers by
 * calling the StatisticsView methods here to fill dates, table rows, totals and loading state.
 * Every view method looks up its widget through requireView, so the presenter may call them only
 * between onViewCreated and view destruction. monthStatisticsAdapter is set in onViewCreated
 * before any data arrives.
 */
package ru.daltator.ui.advcabinet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.evrencoskun.tableview.TableView

import java.util.Calendar
import java.util.Date

import ru.daltator.R
import ru.daltator.core.enums.GiftType
import ru.daltator.core.model.GiftStatistics
import ru.daltator.core.schemas.GetAgencyCurrentStatsResponse
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.advcabinet.adapters.MyTableViewAdapter
import ru.daltator.ui.advcabinet.mvp.StatisticsView
import ru.daltator.ui.advcabinet.mvp.StatisticsViewPresenter
import ru.daltator.ui.shared.WheelDatePickerDialog
import ru.daltator.utils.show
import ru.daltator.utils.ToolbarHelper

/**
 * Advertise campaign statistics fragment implementation
 */
class StatisticsFragment : MvpAppCompatFragment(), StatisticsView {
    companion object {

        /**
         * Puts the given arguments, which may be null, into a new instance; this class never reads
         * them.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = StatisticsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned by the presenter binder rather than by this class, so it is internal to let that
     * binder write it; reading it before binding throws, because it is lateinit.
     */
    @InjectPresenter
    internal lateinit var presenter: StatisticsViewPresenter

    /**
     * Null until onViewCreated creates it; setData skips the table update while it is null.
     */
    private var monthStatisticsAdapter: MyTableViewAdapter? = null

    @ProvidePresenter
    fun createPresenter(): StatisticsViewPresenter {
        // Requires the host activity to implement ExtendedRouterProvider, otherwise the cast
        // throws ClassCastException when the presenter is created.
        return StatisticsViewPresenter((activity as ExtendedRouterProvider).router)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statistics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper.initToolbarWithBackButton(activity, requireView().findViewById<Toolbar>(R.id.toolbar), View.OnClickListener {
            presenter.onBackPressed()
        })

        monthStatisticsAdapter = MyTableViewAdapter(context)
        val tableView = requireView().findViewById<TableView>(R.id.month_statistics_recycler)
        tableView.adapter = monthStatisticsAdapter

        requireView().findViewById<TextView>(R.id.startDate).setOnClickListener { presenter.onStartDateClicked() }
        requireView().findViewById<TextView>(R.id.endDate).setOnClickListener { presenter.onEndDateClicked() }
    }

    override fun setStartDate(date: String) {
        requireView().findViewById<TextView>(R.id.startDate).text = date
    }

    override fun setEndDate(date: String) {
        requireView().findViewById<TextView>(R.id.endDate).text = date
    }

    /**
     * Update view with statistics data
     * @param statistics List of gift statistics
     * @param isAgent Agent role
     */
    override fun setData(statistics: List<GiftStatistics>, isAgent: Boolean) {
        // Builds one row per statistics item: the row header is the gift name and the cells follow
        // the order of the stats_columns string array, so reordering either side misaligns the
        // table. Nulls become empty strings; for example, a conversion of 0.12345 shows as 0.123
        // and money of 12.34 shows as 12.3, formatted with the default locale.
        val mRowHeaderList = ArrayList<String>()
        val cellList = arrayListOf<List<String>>()
        for ((i, model) in statistics.withIndex()) {
            val content = ArrayList<String>()
            mRowHeaderList.add(model.giftName ?: "")
            content.add(model.giftName ?: "")
            content.add(model.giftConversion?.let { String.format("%.3f", it) } ?: "")
            content.add(getGiftTypeName(model.giftType))
            content.add(model.giftDate ?: "")
            content.add(model.giftMoney?.let { String.format("%.1f", it) } ?: "")
            content.add(model.giftDistributed?.toString() ?: "")
            content.add(model.giftCollected?.toString() ?: "")
            content.add(model.giftReleased?.toString() ?: "")
            content.add(model.giftCost?.toString() ?: "")
            content.add(model.giftVisitorCost?.let { String.format("%.1f", it) } ?: "")

            // Commission is appended only for agents, giving eleven cells instead of ten, and this
            // must match the column list trimmed below.
            if (isAgent) content.add(model.commission?.toString() ?: "")
            cellList.add(content)
        }
        val columns = resources.getStringArray(R.array.stats_columns).toMutableList()
        // The last column (commission) is only shown to agents
        if (!isAgent) columns.removeAt(columns.lastIndex)
        monthStatisticsAdapter?.setAllItems(columns, mRowHeaderList, cellList)

        // Reveals the main scroll content once the table has been filled.
        requireView().findViewById<NestedScrollView>(R.id.main_content).show(true)
    }

    private fun getGiftTypeName(giftType: Long?): String {
        // The when below has no else branch, so it must name every GiftType constant; adding a
        // constant requires a new branch and string here.
        val type = GiftType.fromValue(giftType)
        return when (type) {
            GiftType.SIMPLE -> getString(R.string.campaign_for_all)
            GiftType.TARGETED -> getString(R.string.campaign_targeted)
            GiftType.ATTACHED -> getString(R.string.campaign_phone_attached)
            GiftType.SUPERTARGETED -> getString(R.string.campaign_supertargeted)
        }
    }

    override fun showStartDatePickerDialog(startDate: Calendar, minimumDate: Calendar) {
        val dialog = WheelDatePickerDialog()
        // The picker opens at the current start date; the chosen Date is wrapped in a fresh
        // Calendar in the default time zone before it reaches the presenter.
        dialog.initDialog(startDate.time, object : WheelDatePickerDialog.ISelectListener {
            override fun onSelect(date: Date) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                presenter.onStartDateChanged(calendar)
            }
        })
        dialog.show(childFragmentManager, null)
    }

    override fun showEndDatePickerDialog(endDate: Calendar, minimumDate: Calendar) {
        val dialog = WheelDatePickerDialog()
        // Same flow as the start picker, but the result is reported through onEndDateChanged.
        dialog.initDialog(endDate.time, object : WheelDatePickerDialog.ISelectListener {
            override fun onSelect(date: Date) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                presenter.onEndDateChanged(calendar)
            }
        })
        dialog.show(childFragmentManager, null)
    }

    override fun showSummaryValue(value: String) {
        requireView().findViewById<TextView>(R.id.total_summary).text = value
    }

    override fun showLoading(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).show(show)
    }

    /**
     * Show/hide summary stats card
     * @param show Visibility flag
     */
    override fun showAgencySummaryStats(show: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.agencyStatsSummaryContainer).show(show)
    }

    /**
     * Show current stats data
     * @param response Server response
     */
    override fun showCurrentStats(response: GetAgencyCurrentStatsResponse) {
        response?.let {
            // Percentage is shown with a trailing percent sign, so 12 becomes "12 %"; the total is
            // shown through its string form.
            requireView().findViewById<TextView>(R.id.agencyStatsPercentageValue).text = "${it.percentage} %"
            requireView().findViewById<TextView>(R.id.agencyStatsSummaryValue).text = "${it.total}"
            requireView().findViewById<TextView>(R.id.agencyStatsCommissionValue).text = it.earning?.toString()
        }
    }
}
