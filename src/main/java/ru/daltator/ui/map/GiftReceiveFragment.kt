/*
 * Shows a received gift notification and passes the user's accept, reject and block choices to the
 * presenter. Moxy builds GiftReceivePresenter through createPresenter, giving it the hosting
 * activity's router and this fragment's arguments. onViewCreated wires the buttons.
 * showNotification fills in the sender's avatar and name, the gift image and the gift title. It
 * then switches between a single confirm button for SUPERTARGETED gifts and accept, reject and
 * block controls for every other type. showBanConfirmationDialog asks before blocking, and back
 * presses are consumed.
 */
package ru.daltator.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton

import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.enums.NotificationGiftType
import ru.daltator.core.schemas.GetLuckyNotification
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.map.mvp.GiftReceivePresenter
import ru.daltator.ui.map.mvp.GiftReceiveView
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.show
import ru.daltator.utils.GlideApp

class GiftReceiveFragment : MvpAppCompatFragment(), GiftReceiveView, BackButtonListener {

    @InjectPresenter
    internal lateinit var presenter: GiftReceivePresenter

    @ProvidePresenter
    fun createPresenter(): GiftReceivePresenter {
        // The cast requires the hosting activity to implement ExtendedRouterProvider, or a
        // ClassCastException is thrown. The arguments are passed as they are and are null when
        // getInstance received a null bundle.
        return GiftReceivePresenter(
                (activity as ExtendedRouterProvider).router,
                arguments
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gift_receive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both accept_gift and ok_button call onAcceptGift. Confirming a SUPERTARGETED gift with
        // its only visible button therefore takes the same path as accepting any other gift.
        requireView().findViewById<MaterialButton>(R.id.accept_gift).setOnClickListener { presenter.onAcceptGift() }
        requireView().findViewById<MaterialButton>(R.id.ok_button).setOnClickListener { presenter.onAcceptGift() }
        requireView().findViewById<MaterialButton>(R.id.reject_gift).setOnClickListener { presenter.onRejectGift() }
        // Tapping blockUserAction only calls presenter.onBan. The actual block waits for the
        // confirmation dialog in showBanConfirmationDialog.
        requireView().findViewById<TextView>(R.id.blockUserAction).setOnClickListener { presenter.onBan() }
    }

    override fun showNotification(notification: GetLuckyNotification?) {
        // A null notification leaves the inflated layout unchanged, with no images, texts or
        // button visibility set.
        if (notification == null) return
        // The sender's avatar is loaded through Const.getImageUrl and cropped to a circle.
        GlideApp.with(this)
                .load(Const.getImageUrl(notification.notificationUserImage))
                .circleCrop()
                .centerInside()
                .apply(RequestOptions.circleCropTransform())
                .into(requireView().findViewById<ImageView>(R.id.from_image))
        GlideApp.with(this)
                .load(Const.getImageUrl(notification.notificationGiftImage))
                .centerInside()
                .into(requireView().findViewById<ImageView>(R.id.giftImage))
        requireView().findViewById<TextView>(R.id.from_field).text =
                getString(R.string.gift_from_user, notification.notificationUserName)
        // The title string combines the gift name and the organization name, in that order, as
        // format arguments.
        requireView().findViewById<TextView>(R.id.giftTitle).text =
                getString(R.string.gift_from_company,
                        notification.notificationGiftName,
                        notification.notificationOrgName)

        val giftType = notification.getGiftType()

        // Only SUPERTARGETED shows ok_button and the supergift background. Every other gift type,
        // including any added to the enum later, falls into the else branch with accept, reject
        // and block visible.
        when (giftType) {
            NotificationGiftType.SUPERTARGETED -> {
                requireView().findViewById<MaterialButton>(R.id.ok_button).show(true)
                requireView().findViewById<MaterialButton>(R.id.accept_gift).show(false)
                requireView().findViewById<MaterialButton>(R.id.reject_gift).show(false)
                requireView().findViewById<TextView>(R.id.blockUserAction).show(false)
                requireView().findViewById<ImageView>(R.id.secondary_background).setImageResource(R.drawable.bg_supergift_receive)
            }
            else -> {
                requireView().findViewById<MaterialButton>(R.id.ok_button).show(false)
                requireView().findViewById<MaterialButton>(R.id.accept_gift).show(true)
                requireView().findViewById<MaterialButton>(R.id.reject_gift).show(true)
                requireView().findViewById<TextView>(R.id.blockUserAction).show(true)
                requireView().findViewById<ImageView>(R.id.secondary_background).setImageResource(R.drawable.bg_gift_receive)
            }
        }
    }

    /**
     * The dialog shows the gift image and the sender's name. Only the positive button has a
     * listener, which calls onConfirmedBan. Choosing the negative button makes no presenter call.
     */
    override fun showBanConfirmationDialog(notificationUserName: String?, notificationGiftImage: Long?) {
        AlertDialogFactory.showPositiveNegativeWithIcon(context,
                Const.getImageUrl(notificationGiftImage),
                title = notificationUserName,
                message = getString(R.string.are_you_really_want_to_block),
                imageSubtitle = null,
                positiveButtonTitle = getString(R.string.yes),
                negativeButtonTitle = getString(R.string.no_i_change_my_mind),
                positiveListener = { presenter.onConfirmedBan() },
                negativeListener = null
        )
    }

    /**
     * Always returns true, so a back press is reported as handled and the user must leave through
     * one of the buttons.
     */
    override fun onBackPressed() = true

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which createPresenter later hands to the
         * presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val f = GiftReceiveFragment()
            f.arguments = bundle
            return f
        }
    }
}
