/*
 * A campaign terms screen that passes every user action to its presenter and shows whatever the
 * presenter sends back. Each date field (term start, term end, cash-out) works as a round trip. A
 * tap tells the presenter, and the presenter calls the matching show…DatePicker with an initial
 * and a minimum Calendar. The fragment then opens a DateTimePickerDialog and returns the chosen
 * date as a Calendar through on…Updated. The presenter answers with ready-made text through
 * update…. The presenter is built from the host activity's router and this fragment's arguments.
 */
package ru.daltator.ui.campaign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton

import java.util.Calendar
import java.util.Date

import ru.daltator.R
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.mvp.CampaignTermsView
import ru.daltator.ui.campaign.mvp.CampaignTermsViewPresenter
import ru.daltator.ui.shared.DateTimePickerDialog
import ru.daltator.ui.shared.WheelDatePickerDialog
import ru.daltator.utils.GlideApp
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show

class CampaignTermsFragment : MvpAppCompatFragment(), CampaignTermsView, BackButtonListener {

    companion object {
        /**
         * The bundle becomes the fragment's arguments and later reaches the presenter unchanged
         * through createPresenter. A null bundle gives the presenter null arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = CampaignTermsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @InjectPresenter
    internal lateinit var presenter: CampaignTermsViewPresenter

    /**
     * Called by the generated presenters binder when Moxy needs a new presenter. The cast throws
     * unless the host activity implements ExtendedRouterProvider.
     */
    @ProvidePresenter
    fun createPresenter(): CampaignTermsViewPresenter {
        val router = (activity as ExtendedRouterProvider).router
        return CampaignTermsViewPresenter(router, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_campaign_terms, container, false)
    }

    /**
     * Listeners are attached here, not in onCreateView, because requireView throws until
     * onCreateView has returned the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back arrow takes the same path as the system back button, so both end in
        // presenter.onBackPressed.
        ToolbarHelper.initToolbarWithBackButton(activity, requireView().findViewById<Toolbar>(R.id.toolbar), View.OnClickListener {
            presenter.onBackPressed()
        })
        requireView().findViewById<MaterialButton>(R.id.continueButton).setOnClickListener {
            presenter.onContinueClicked()
        }
        requireView().findViewById<TextView>(R.id.termStartValue).setOnClickListener {
            presenter.onTermStartDateClicked()
        }
        requireView().findViewById<TextView>(R.id.termEndValue).setOnClickListener {
            presenter.onTermEndDateClicked()
        }
        requireView().findViewById<TextView>(R.id.cashOutValue).setOnClickListener {
            presenter.onCashOutDateClicked()
        }
    }

    /**
     * Returning true marks the back event as handled, so any navigation is left entirely to the
     * presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * Null name or description values set null text on the TextViews, which then show nothing.
     */
    override fun showCampaignInfo(photoUrl: String, giftName: String?, giftDescription: String?) {
        val nameView = requireView().findViewById<TextView>(R.id.giftName)
        nameView.text = giftName
        val descriptionView = requireView().findViewById<TextView>(R.id.giftDescription)
        descriptionView.text = giftDescription
    }

    /**
     * Glide ties the request to the ImageView's lifecycle and loads asynchronously. centerInside
     * scales the image to fit without cropping, and any load failure shows the ic_gift drawable
     * instead.
     */
    override fun showGiftImage(imageUrl: String) {
        GlideApp.with(requireView().findViewById<ImageView>(R.id.giftImage))
                .load(imageUrl)
                .centerInside()
                .error(R.drawable.ic_gift)
                .into(requireView().findViewById<ImageView>(R.id.giftImage))
    }

    /**
     * The start/end container gets show(false), while the cash-out field keeps its listener from
     * onViewCreated.
     */
    override fun showSupertargetedMode() {
        requireView().findViewById<LinearLayout>(R.id.startEndContainer).show(false)
    }

    /**
     * The picker opens at termDateStart and receives minimumDate as its lower bound. Both are
     * passed as Date instants, so the Calendars' time zones are dropped here.
     */
    override fun showTermStartDatePicker(termDateStart: Calendar, minimumDate: Calendar) {
        val dateTimePickerDialog = DateTimePickerDialog()
        val initDate = termDateStart.time
        val minDate = minimumDate.time
        dateTimePickerDialog.initDialog(initDate, minDate, object : WheelDatePickerDialog.ISelectListener {
            // The selected Date is wrapped in a new default-zone Calendar holding the same
            // instant. For example, a Date for 10:00 UTC stays 10:00 UTC, whatever local fields it
            // shows.
            override fun onSelect(date: Date) {
                val cal = Calendar.getInstance()
                cal.time = date
                presenter.onTermStartDateUpdated(cal)
            }
        })
        // Using childFragmentManager makes this fragment own the dialog. The null tag means it
        // cannot be looked up by tag later.
        dateTimePickerDialog.show(childFragmentManager, null)
    }

    /**
     * The text arrives already formatted from the presenter, so the fragment does no date
     * formatting of its own.
     */
    override fun updateTermStartDate(range: String) {
        val termStartView = requireView().findViewById<TextView>(R.id.termStartValue)
        termStartView.text = range
    }

    /**
     * Same pattern as the start picker, but the result goes to onTermEndDateUpdated.
     */
    override fun showTermEndDatePicker(termDateEnd: Calendar, minimumDate: Calendar) {
        val dateTimePickerDialog = DateTimePickerDialog()
        val initDate = termDateEnd.time
        val minDate = minimumDate.time
        dateTimePickerDialog.initDialog(initDate, minDate, object : WheelDatePickerDialog.ISelectListener {
            override fun onSelect(date: Date) {
                val cal = Calendar.getInstance()
                cal.time = date
                presenter.onTermEndDateUpdated(cal)
            }
        })
        dateTimePickerDialog.show(childFragmentManager, null)
    }

    override fun updateTermEndDate(range: String) {
        val termEndView = requireView().findViewById<TextView>(R.id.termEndValue)
        termEndView.text = range
    }

    /**
     * Same pattern again, with initialDate as the opening value and the result sent to
     * onCashOutDateUpdated.
     */
    override fun showCashOutDatePicker(initialDate: Calendar, minimumDate: Calendar) {
        val dateTimePickerDialog = DateTimePickerDialog()
        val initDate = initialDate.time
        val minDate = minimumDate.time
        dateTimePickerDialog.initDialog(initDate, minDate, object : WheelDatePickerDialog.ISelectListener {
            override fun onSelect(date: Date) {
                val cal = Calendar.getInstance()
                cal.time = date
                presenter.onCashOutDateUpdated(cal)
            }
        })
        dateTimePickerDialog.show(childFragmentManager, null)
    }

    /**
     * Replaces the cash-out field's text with the presenter's string as is.
     */
    override fun updateCashOutDate(date: String) {
        val cashOutView = requireView().findViewById<TextView>(R.id.cashOutValue)
        cashOutView.text = date
    }
}
