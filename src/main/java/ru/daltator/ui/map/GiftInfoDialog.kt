/*
 * Dialog that shows one gift and the organisation offering it, taken from a GiftQS stored in the
 * arguments. It fills the texts, picks how to show the addresses based on how many there are,
 * loads the banner, gift image and logo with Glide, and wires the close button. Every field of
 * GiftQS is read through safe calls, so missing parts leave the views empty or fall back to
 * placeholders.
 */
package ru.daltator.ui.map

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.dialog_fragment_gift_info.*
import kotlinx.android.synthetic.main.dialog_fragment_gift_info.view.*
import ru.daltator.Const
import ru.daltator.R
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.utils.GlideApp
import ru.daltator.utils.setClickListenerWithDebounce

class GiftInfoDialog : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomTransparentDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_gift_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is absent or is not a GiftQS, the method returns early, leaving the
        // views unfilled and the close button without a listener.
        val giftQS = arguments?.getSerializable(PUT_EXTRA_NAME) as? GiftQS ?: return

        giftName.text = giftQS.gift?.giftName
        giftDescription.text = giftQS.gift?.giftDescription

        orgName.text = giftQS.gift?.giftOrgName
        orgAbout.text = giftQS.orgInfo?.orgDescription

        // A scrolling movement method lets long descriptions scroll inside their text views.
        requireView().orgAbout.movementMethod = ScrollingMovementMethod()
        requireView().giftDescription.movementMethod = ScrollingMovementMethod()

        val orgAddresses = giftQS.orgInfo?.orgAddresses

        // No addresses hides both views, one address is shown as plain text, and two or more go to
        // the pickpoints view; for example, three addresses make pickpoints visible with all
        // three.
        if (orgAddresses.isNullOrEmpty()) {
            requireView().pickpoints.visibility = View.GONE
            requireView().oneAddress.visibility = View.GONE
        } else {
            when (orgAddresses.size) {
                1 -> {
                    // A single null entry is treated like having no address, so both views are
                    // hidden.
                    val address = orgAddresses.getOrNull(0)

                    if (address != null) {
                        requireView().oneAddress.text = address.toString()
                        requireView().oneAddress.visibility = View.VISIBLE
                        requireView().pickpoints.visibility = View.GONE
                    } else {
                        requireView().pickpoints.visibility = View.GONE
                        requireView().oneAddress.visibility = View.GONE
                    }
                }
                else -> {
                    requireView().oneAddress.visibility = View.GONE
                    requireView().pickpoints.visibility = View.VISIBLE
                    requireView().pickpoints?.data = orgAddresses
                }
            }
        }

        // Glide's RoundedCorners takes this radius in pixels, and it is only used for the banner.
        val minimalRadius = 32

        val options = RequestOptions()
            .transform(RoundedCorners(minimalRadius), CenterCrop())

        val logoOptions = RequestOptions.circleCropTransform()

        GlideApp.with(orgBanner)
            .load(Const.getImageUrl(giftQS.orgInfo?.orgBanner))
            .placeholder(R.drawable.ic_banner_stub)
            .apply(options)
            .into(orgBanner)

        // The gift image gets only a placeholder, with no transformation.
        GlideApp.with(giftImage)
            .load(Const.getImageUrl(giftQS.gift?.giftImageArID))
            .placeholder(R.drawable.ic_gift)
            .into(giftImage)

        // The logo is cropped to a circle and, unlike the other two images, has no placeholder.
        GlideApp.with(orgLogo)
            .load(Const.getImageUrl(giftQS.orgInfo?.orgLogo))
            .centerInside()
            .apply(logoOptions)
            .into(orgLogo)

        closeButton.setClickListenerWithDebounce {
            // A tap that arrives after the dialog has been detached or hidden does not call
            // dismiss.
            if (isAdded && isVisible) {
                dismiss()
            }
        }
    }

    companion object {
        private const val PUT_EXTRA_NAME = "data"
    }

}
