/*
 * Shows a read-only summary of a social gift delivery request and lets the user confirm or cancel
 * sending it. The presenter is built in createPresenter from the host activity's router and this
 * fragment's arguments. The presenter then drives the screen through the view methods: loading
 * state, the summary text, and the success or error dialogs. Button taps go back to the presenter
 * as onBackPressed or sendGift. The success dialog's OK callback closes the loop with
 * onGiftSuccessfullySent.
 */
package ru.daltator.ui.myGifts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton

import ru.daltator.R
import ru.daltator.core.schemas.SocialGiftDeliveryRequest
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.myGifts.mvp.SendSocialGiftSummaryView
import ru.daltator.ui.myGifts.mvp.SendSocialGiftSummaryViewPresenter
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.appendWithComma
import ru.daltator.utils.appendWithNewLine

class SendSocialGiftSummaryFragment : MvpAppCompatFragment(), SendSocialGiftSummaryView {

    companion object {

        /**
         * The bundle is stored unchanged, null included, and later reaches the presenter through
         * createPresenter as its arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = SendSocialGiftSummaryFragment()

            fragment.arguments = bundle

            return fragment
        }
    }

    @InjectPresenter
    internal lateinit var presenter: SendSocialGiftSummaryViewPresenter

    @ProvidePresenter
    fun createPresenter(): SendSocialGiftSummaryViewPresenter {
        // The cast throws if the fragment has no activity or the activity does not implement
        // ExtendedRouterProvider.
        val router = (activity as ExtendedRouterProvider).router

        return SendSocialGiftSummaryViewPresenter(router, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_send_social_gift_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar back arrow and the cancel button both call presenter.onBackPressed, so back
        // navigation is handled in one place.
        ToolbarHelper.initToolbarWithBackButton(
            activity,
            requireView().findViewById<Toolbar>(R.id.toolbar),
            View.OnClickListener { presenter.onBackPressed() })

        requireView().findViewById<MaterialButton>(R.id.button_cancel)
            .setOnClickListener { presenter.onBackPressed() }
        requireView().findViewById<MaterialButton>(R.id.button_continue)
            .setOnClickListener { presenter.sendGift() }
    }

    /**
     * The continue button stays disabled while the progress bar shows, so sendGift cannot be
     * tapped again during the same request.
     */
    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.button_continue).isEnabled = false
    }

    /**
     * Reverses showLoading exactly: the progress bar is removed from layout and the continue
     * button is enabled again.
     */
    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.button_continue).isEnabled = true
    }

    override fun showSummary(
        deliveryRequest: SocialGiftDeliveryRequest,
        time: String,
        startHour: Int,
        endHour: Int
    ) {
        // The text is built as one block in this order: receiver name, the address parts joined by
        // the comma helper, message, phone, sender name, and the time followed by the hour range.
        // Minutes are always written as 00, so startHour 9 and endHour 18 end the text with 9:00 —
        // 18:00.
        val textBuilder = StringBuilder()
        textBuilder
            .append(deliveryRequest.receiverName)
            .append("\n")
            .appendWithNewLine(deliveryRequest.city)
            .appendWithComma(deliveryRequest.street)
            .appendWithComma(deliveryRequest.houseNumber)
            .appendWithComma(deliveryRequest.buildingNumber)
            .appendWithComma(deliveryRequest.apartmentNumber)
            .append("\n")
            .appendWithNewLine(deliveryRequest.message)
            .append("\n")
            .appendWithNewLine(deliveryRequest.phone)
            .append("\n")
            .appendWithNewLine(deliveryRequest.senderName)
            .append("\n")
            .appendWithNewLine(time)
            .appendWithNewLine(startHour.toString()).append(":")
            .append("00")
            .append(" — ")
            .append(endHour).append(":")
            .append("00")

        val textView = requireView().findViewById<TextView>(R.id.summaryText)
        // The builder is assigned directly as the CharSequence, without a toString call.
        textView.text = textBuilder
    }

    override fun showSuccessDialog() {
        // Tapping OK calls presenter.onGiftSuccessfullySent, which lets the presenter decide what
        // happens after a successful send.
        AlertDialogFactory.showNotificationWithIcon(
            context = requireContext(),
            title = getString(R.string.title_thank_you),
            message = getString(R.string.alert_message_courier_on_way),
            image = R.drawable.happy_bubble,
            positiveButtonTitle = getString(R.string.button_ok),
            dialogListener = { presenter.onGiftSuccessfullySent() }
        )
    }

    override fun showError(message: String) {
        // The listener is empty, so tapping OK only closes the dialog, and the screen stays in its
        // current state.
        AlertDialogFactory.showNotificationWithIcon(
            context = requireContext(),
            title = getString(R.string.error),
            message = message,
            image = R.drawable.sad_buble,
            positiveButtonTitle = getString(R.string.button_ok),
            dialogListener = { }
        )
    }
}
