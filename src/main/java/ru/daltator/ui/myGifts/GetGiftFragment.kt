/*
 * Displays a gift's QR code image and the text that goes with it, with the presenter deciding what
 * to show. getInstance stores the bundle as the fragment arguments. createPresenter combines those
 * arguments with the router from the host activity. The presenter then pushes the bitmap and text
 * back through setQrCodeBitmap and setManualHint, and the toolbar back button also goes to the
 * presenter.
 */
package ru.daltator.ui.myGifts

import android.graphics.Bitmap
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
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.myGifts.mvp.GetGiftView
import ru.daltator.ui.myGifts.mvp.GetGiftViewPresenter
import ru.daltator.utils.ToolbarHelper

class GetGiftFragment: MvpAppCompatFragment(), GetGiftView {
    @InjectPresenter lateinit var presenter: GetGiftViewPresenter

    /**
     * Moxy calls this through the binder. The host activity must implement ExtendedRouterProvider
     * or the cast throws. The arguments bundle, possibly null, goes to the presenter unchanged.
     */
    @ProvidePresenter
    fun createPresenter(): GetGiftViewPresenter {
        val router = (activity as ExtendedRouterProvider).router
        return GetGiftViewPresenter(router, arguments)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_get_gift, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper.initToolbarWithBackButton(
            requireActivity(),
            requireView().findViewById(R.id.toolbar),
            onBackButtonClickListener = View.OnClickListener {
                presenter.onBackPressed()
            }
        )
    }

    /**
     * Presenter callbacks like this use requireView, so they throw if they run while the fragment
     * has no view.
     */
    override fun setQrCodeBitmap(bitmap: Bitmap) {
        requireView().findViewById<ImageView>(R.id.qrCodeImage).setImageBitmap(bitmap)
    }

    override fun setManualHint(qrCodedString: String?) {
         requireView().findViewById<TextView>(R.id.qrCodeText).text = qrCodedString
    }


    companion object {
        /**
         * The bundle becomes the fragment arguments, which createPresenter later hands to the
         * presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = GetGiftFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
