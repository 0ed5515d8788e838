/*
 * Shows the choice of campaign type. Four info buttons reveal explanatory notes, and four create
 * buttons each call a matching presenter method. The presenter is built in createPresenter from
 * the host activity's router and assigned to the presenter field by the Moxy binder class. Clicks
 * flow one way into the presenter. The presenter talks back only through showLoading, which shows
 * or hides loadingCover.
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

import kotlinx.android.synthetic.main.fragment_campaign_type.view.*

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.mvp.CampaignTypeView
import ru.daltator.ui.campaign.mvp.CampaignTypeViewPresenter
import ru.daltator.utils.AnimationHelper
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.enlargeClickArea
import ru.daltator.utils.show

class CampaignTypeFragment : MvpAppCompatFragment(), CampaignTypeView {

    /**
     * Set by the binder's bind method, not by this class. Because it is lateinit, reading it
     * before binding throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    internal lateinit var presenter: CampaignTypeViewPresenter

    @ProvidePresenter
    fun createPresenter(): CampaignTypeViewPresenter {
        // The host activity must implement ExtendedRouterProvider, or this cast throws; it also
        // throws when the fragment has no activity yet. The binder calls this through
        // providePresenter whenever Moxy needs a new presenter.
        return CampaignTypeViewPresenter((activity as ExtendedRouterProvider).router)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_campaign_type,
                container,
                false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar back arrow is routed to presenter.onBackPressed, so the presenter, not this
        // fragment, decides what going back does.
        ToolbarHelper.initToolbarWithBackButton(
                activity,
                requireView().toolbar,
                View.OnClickListener {
                    presenter.onBackPressed()
                }
        )

        // All four info buttons get the same enlargeClickArea argument. Give any new type's button
        // the same value so the buttons behave alike.
        requireView().forAllInfoButton.enlargeClickArea(50)
        requireView().targeted_info_button.enlargeClickArea(50)
        requireView().superTargetedInfoButton.enlargeClickArea(50)
        requireView().phoneAttachedInfoButton.enlargeClickArea(50)

        // Each info button hides the other notes and toggles its own
        requireView().forAllInfoButton.setOnClickListener {
            // Suppose forAllNote is visible and this button is pressed again. The three other
            // notes get false, and forAllNote is toggled off, leaving all four hidden. At most one
            // note stays visible only as long as every listener names all three of the other
            // notes.
            AnimationHelper.showViewVisibleInvisible(requireView().targetedNote, false)
            AnimationHelper.showViewVisibleInvisible(requireView().superTargetedNote, false)
            AnimationHelper.showViewVisibleInvisible(requireView().phoneAttachedNote, false)
            AnimationHelper.toggleViewVisibleInvisible(requireView().forAllNote)
        }

        requireView().targeted_info_button.setOnClickListener {
            AnimationHelper.showViewVisibleInvisible(requireView().forAllNote, false)
            AnimationHelper.showViewVisibleInvisible(requireView().superTargetedNote, false)
            AnimationHelper.showViewVisibleInvisible(requireView().phoneAttachedNote, false)
            AnimationHelper.toggleViewVisibleInvisible(requireView().targetedNote)
        }

        requireView().superTargetedInfoButton.setOnClickListener {
            AnimationHelper.showViewVisibleInvisible(requireView().targetedNote, false)
            AnimationHelper.showViewVisibleInvisible(requireView().forAllNote, false)
            AnimationHelper.showViewVisibleInvisible(requireView().phoneAttachedNote, false)
            AnimationHelper.toggleViewVisibleInvisible(requireView().superTargetedNote)
        }

        requireView().phoneAttachedInfoButton.setOnClickListener {
            AnimationHelper.showViewVisibleInvisible(requireView().targetedNote, false)
            AnimationHelper.showViewVisibleInvisible(requireView().superTargetedNote, false)
            AnimationHelper.showViewVisibleInvisible(requireView().forAllNote, false)
            AnimationHelper.toggleViewVisibleInvisible(requireView().phoneAttachedNote)
        }

        // The create buttons pass no state, so the presenter alone decides what each campaign type
        // needs next.
        requireView().createCampaignForAllButton.setOnClickListener {
            presenter.createCampaignForAll()
        }

        requireView().createTargetedButton.setOnClickListener {
            presenter.createTargetedCampaign()
        }

        requireView().createSuperTargetedButton.setOnClickListener {
            presenter.createSuperTargetedCampaign()
        }

        requireView().createPhoneAttachedButton.setOnClickListener {
            presenter.createPhoneAttachedCampaign()
        }
    }

    override fun showLoading(show: Boolean) {
        // requireView throws when the fragment has no view, so the presenter may call this only
        // while the view exists.
        requireView().loadingCover.show(show)
    }

    companion object {
        /**
         * The bundle, which may be null, is stored as the fragment's arguments unchanged.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = CampaignTypeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
