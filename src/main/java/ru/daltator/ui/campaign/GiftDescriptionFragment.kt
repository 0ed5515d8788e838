/*
 * Shows a screen for editing a gift's name and description, with the gift's image, and passes the
 * input to a GiftDescriptionViewPresenter that decides what is valid. Moxy builds the presenter
 * through createPresenter from the host activity's router and the fragment's arguments, so the
 * fragment must be made with getInstance and hosted by an ExtendedRouterProvider activity. A
 * Continue tap clears both errors and then sends trimmed text, and the presenter answers through
 * showGiftNameError, showGiftDescriptionError, showGift and showGiftImage.
 */
package ru.daltator.ui.campaign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_gift_description.view.*

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.mvp.GiftDescriptionView
import ru.daltator.ui.campaign.mvp.GiftDescriptionViewPresenter
import ru.daltator.utils.GlideApp
import ru.daltator.utils.ToolbarHelper

class GiftDescriptionFragment: MvpAppCompatFragment(), GiftDescriptionView {

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which createPresenter later hands to the
         * presenter unchanged; a null bundle leaves arguments null.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = GiftDescriptionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @InjectPresenter
    internal lateinit var presenter: GiftDescriptionViewPresenter

    @ProvidePresenter
    fun createPresenter(): GiftDescriptionViewPresenter {
        // Fails if the fragment is not yet attached or the host activity does not implement
        // ExtendedRouterProvider.
        val router = (activity as ExtendedRouterProvider).router
        return GiftDescriptionViewPresenter(router, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_gift_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws when the fragment is detached; the toolbar back arrow leaves
        // navigation to the presenter.
        ToolbarHelper.initToolbarWithBackButton(activity!!, requireView().toolbar, View.OnClickListener { presenter.onBackPressed() })
        requireView().continueButton.setOnClickListener {
            // Old errors are cleared first, so after the tap only errors the presenter reports for
            // this input are shown; for example, "  Cake " reaches the presenter as "Cake".
            requireView().giftDescriptionInput.error = null
            hideGiftNameError()
            presenter.onContinueClicked(requireView().giftNameInput.text.toString().trim(), requireView().giftDescriptionInput.text.toString().trim())
        }
    }

    override fun showGiftNameError(error: String) {
        // The name error is set on the surrounding input layout, while the description error is
        // set on the EditText itself.
        requireView().giftNameInputLayout.error = error
    }

    override fun hideGiftNameError() {
        requireView().giftNameInputLayout.error = null
    }

    override fun showGiftDescriptionError(string: String) {
        requireView().giftDescriptionInput.error = string
    }

    override fun showGift(name: String, giftDescription: String?) {
        requireView().giftNameInput.setText(name)
        // A null description leaves the field empty, as EditText treats null text as an empty
        // string.
        requireView().giftDescriptionInput.setText(giftDescription)
    }

    override fun showGiftImage(imageUrl: String) {
        // The request is tied to the image view, scaled to fit inside it, and falls back to the
        // ic_gift drawable if the URL fails to load.
        GlideApp.with(requireView().giftImage)
            .load(imageUrl)
            .centerInside()
            .error(R.drawable.ic_gift)
            .into(requireView().giftImage)
    }
}
