/*
 * Shows a campaign summary form whose taps all go to a CampaignSummaryViewPresenter, which pushes
 * labels, errors, section layouts and loading state back through the view methods. Moxy fills the
 * presenter field via createPresenter. The plus and minus buttons step the gift count once per
 * click and keep stepping while held, using one shared Handler that is cleared on release, cancel
 * and onStop. The show*Style methods switch which sections are visible for each campaign kind.
 * Every view-update method dereferences view with !!, so it must only be called while the
 * fragment's view exists.
 */
package ru.daltator.ui.campaign

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_campaign_summary.view.*

import ru.daltator.R
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.mvp.CampaignSummaryView
import ru.daltator.ui.campaign.mvp.CampaignSummaryViewPresenter
import ru.daltator.utils.enlargeClickArea
import ru.daltator.utils.show
import ru.daltator.utils.GlideApp

class CampaignSummaryFragment : MvpAppCompatFragment(), CampaignSummaryView, BackButtonListener {

    @InjectPresenter internal lateinit var presenter: CampaignSummaryViewPresenter

    /**
     * Created with no arguments, so it posts to the looper of the thread that builds the fragment.
     * Both repeat runnables share it, so one removeCallbacksAndMessages(null) call stops either
     * loop.
     */
    private val handler = Handler()
    /**
     * Milliseconds, used both before the first repeat and between repeats: holding for one second
     * fires the runnable at about 200, 400, 600, 800 and 1000 ms, roughly five steps, plus the
     * click delivered on release.
     */
    private val changeCountDelay: Long = 200
    // Keeps changing the gift count while the plus/minus button is held down
    private val addGiftRunnable = object : Runnable {
        // Reposts itself after each step, so the loop only ends when the handler's queue is
        // cleared.
        override fun run() {
            presenter.addGiftCount()
            handler.postDelayed(this, changeCountDelay)
        }
    }
    /**
     * Mirror of addGiftRunnable for decreasing the count, with the same self-reposting loop.
     */
    private val removeGiftRunnable = object : Runnable {
        override fun run() {
            presenter.removeGiftCount()
            handler.postDelayed(this, changeCountDelay)
        }
    }

    /**
     * The host activity must implement ExtendedRouterProvider or this cast throws. The fragment
     * arguments are handed to the presenter unchanged and may be null.
     */
    @ProvidePresenter fun createPresenter(): CampaignSummaryViewPresenter {

        return CampaignSummaryViewPresenter(
                (activity as ExtendedRouterProvider).router,
                arguments
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_campaign_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setupGiftName.setOnClickListener { presenter.setupGiftName() }
        view.setupCashOutPoints.setOnClickListener { presenter.setupCashOutPoints() }
        view.setupGiftAddresses.setOnClickListener { presenter.setupGiftAddresses() }
        view.setupGiftCount.setOnClickListener { presenter.setupGiftCount() }
        view.setupGiftTerms.setOnClickListener { presenter.setupGiftTerms() }
        view.giftTypeSection.setOnClickListener { presenter.setupGiftType() }
        view.continueButton.setOnClickListener { presenter.onContinueClicked() }
        view.cancelButton.setOnClickListener { presenter.onCancelClicked() }
        // The pick-up-before row opens the same terms setup as the terms row, since the
        // supertargeted styles show that row in place of termsContainer.
        view.pickUpBeforeContainer.setOnClickListener { presenter.setupGiftTerms() }
        view.plusButton.enlargeClickArea()
        // A plain click steps the count once. Because the touch listener returns false, this click
        // also fires on release after a long hold.
        view.plusButton.setOnClickListener { presenter.addGiftCount() }
        view.plusButton.setOnTouchListener { _, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Clearing first means a new press never leaves an earlier loop running
                    // alongside the new one.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(addGiftRunnable, changeCountDelay)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacksAndMessages(null)
                }
            }
            // Not consuming the event lets the button's normal press and click handling continue.
            false
        }
        view.minusButton.enlargeClickArea()
        view.minusButton.setOnClickListener { presenter.removeGiftCount() }
        view.minusButton.setOnTouchListener { _, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Same reset-then-schedule step as the plus button, with the removing loop.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(removeGiftRunnable, changeCountDelay)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacksAndMessages(null)
                }
            }
            false
        }
    }

    /**
     * Stops any running repeat loop so the presenter is not called after the fragment is no longer
     * visible.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Loads the image centred inside the view, and a failed load shows ic_gift instead.
     */
    override fun showGiftImage(imageUrl: String?) {

        GlideApp.with(view!!.giftImage)
                .load(imageUrl)
                .centerInside()
                .error(R.drawable.ic_gift)
                .into(view!!.giftImage)
    }

    override fun showContent(show: Boolean) {
        view!!.main_content.show(show)
    }

    override fun updateCampaignPrice(priceLabel: String?) {
        view!!.summaryPriceLabel.text = priceLabel
    }

    override fun updateGiftName(name: String?) {
        view!!.giftNameLabel.text = name
    }

    override fun updateTermsLabel(terms: String?) {
        view!!.giftTermsLabel.text = terms
    }

    override fun updateAddressesLabel(addresses: String?) {
        view!!.giftAddressesLabel.text = addresses
    }

    override fun updateGiftsCountLabel(label: String?) {
        view!!.giftCountLabel.text = label
    }

    /**
     * On true, the label turns to the error colour with a warning icon at its start. On false, it
     * returns to black text and all four compound drawables are cleared.
     */
    private fun showOptionError(show: Boolean, textView: TextView) {
        if (show) {
            val color = ContextCompat.getColor(textView.context, R.color.error_text)
            textView.setTextColor(color)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_warning_small, 0, 0, 0)
        } else {
            val color = ContextCompat.getColor(textView.context, R.color.black_text)
            textView.setTextColor(color)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun showGiftNameError(show: Boolean) {
        showOptionError(show, view!!.giftNameLabel)
    }

    override fun showTermsError(show: Boolean) {
        showOptionError(show, view!!.giftTermsLabel)
    }

    override fun showAddressesError(show: Boolean) {
        showOptionError(show, view!!.giftAddressesLabel)
    }

    override fun showGiftCountError(show: Boolean) {
        showOptionError(show, view!!.giftCountLabel)
    }

    override fun showCashOutPointsError(show: Boolean) {
        showOptionError(show, view!!.giftCashOutPointsLabel)
    }

    /**
     * Resets the five option labels to the non-error look in one call.
     */
    override fun hideAllErrors() {
        showOptionError(false, view!!.giftNameLabel)
        showOptionError(false, view!!.giftTermsLabel)
        showOptionError(false, view!!.giftAddressesLabel)
        showOptionError(false, view!!.giftCountLabel)
        showOptionError(false, view!!.giftCashOutPointsLabel)
    }

    override fun showCampaignError(error: String?) {
        view!!.errorLabel.text = error
        view!!.errorLabel.visibility = View.VISIBLE
    }

    override fun hideCampaignError() {
        view!!.errorLabel.visibility = View.GONE
    }

    /**
     * The normal listener is already set in onViewCreated. Edit mode swaps in an empty listener so
     * the gift type cannot be changed, and false restores the original action.
     */
    override fun showEditMode(editCampaign: Boolean) {
        if (editCampaign) {
            view!!.giftTypeSection.setOnClickListener{}
        } else {
            view!!.giftTypeSection.setOnClickListener{
                presenter.setupGiftType()
            }
        }
    }

    /**
     * A null count is shown as the text "null".
     */
    override fun showGiftCount(totalCount: Long?) {
        view!!.giftCount.text = totalCount.toString()
    }

    /**
     * Normal campaigns use the setup row for the count instead of the plus/minus controls. This is
     * the only style that sets setupCashOutPoints enabled.
     */
    override fun showNormalCampaignStyle() {
        view!!.addressesContainer.visibility = View.VISIBLE
        view!!.cashOutPointsContainer.visibility = View.VISIBLE
        view!!.giftsCountControls.visibility = View.GONE
        view!!.setupGiftCount.visibility = View.VISIBLE
        view!!.setupCashOutPoints.isEnabled = true

        view!!.pickUpBeforeContainer.show(false)
        view!!.termsContainer.show(true)
    }

    /**
     * Attached campaigns hide addresses and cash-out points and use the plus/minus controls for
     * the count.
     */
    override fun showAttachedCampaignStyle() {
        view!!.addressesContainer.visibility = View.GONE
        view!!.cashOutPointsContainer.visibility = View.GONE
        view!!.giftsCountControls.visibility = View.VISIBLE
        view!!.setupGiftCount.visibility = View.GONE

        view!!.pickUpBeforeContainer.show(false)
        view!!.termsContainer.show(true)
    }

    override fun showSupertargetedCampaignStyle() {
        // Unlike the other styles, this one also replaces the addresses label text with a fixed
        // string.
        view!!.giftAddressesLabel.text = getString(R.string.address)
        view!!.addressesContainer.visibility = View.VISIBLE
        view!!.cashOutPointsContainer.visibility = View.VISIBLE
        view!!.giftsCountControls.visibility = View.VISIBLE
        view!!.setupGiftCount.visibility = View.GONE

        view!!.pickUpBeforeContainer.show(true)
        view!!.termsContainer.show(false)
    }

    /**
     * Editing a supertargeted campaign keeps only cash-out points and the pick-up date visible,
     * with no count controls.
     */
    override fun showSupertargetedCampaignStyleEdit() {
        view!!.addressesContainer.visibility = View.GONE
        view!!.cashOutPointsContainer.visibility = View.VISIBLE
        view!!.giftsCountControls.visibility = View.GONE
        view!!.setupGiftCount.visibility = View.GONE

        view!!.pickUpBeforeContainer.show(true)
        view!!.termsContainer.show(false)
    }

    override fun showPickupBeforeDate(date: String?) {
        view!!.pickupBeforeValue.text = date
    }

    /**
     * While loading, the setup rows and the continue and cancel buttons are disabled and the
     * progress bar is shown.
     */
    override fun showLoading(show: Boolean) {
        view!!.setupGiftName.isEnabled = !show
        view!!.setupCashOutPoints.isEnabled = !show
        view!!.setupGiftAddresses.isEnabled = !show
        view!!.setupGiftCount.isEnabled = !show
        view!!.setupGiftTerms.isEnabled = !show
        view!!.giftTypeSection.isEnabled = !show
        view!!.continueButton.isEnabled = !show
        view!!.cancelButton.isEnabled = !show
        view!!.progress_bar.show(show)
    }

    /**
     * Always returns true, so the back press is consumed and the presenter decides what happens
     * next.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    companion object {
        /**
         * The bundle becomes the fragment arguments, which createPresenter later passes to the
         * presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = CampaignSummaryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
