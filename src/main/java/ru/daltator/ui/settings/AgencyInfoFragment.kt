/*
 * Fragment that acts as the view of AgencyInfoViewPresenter and shows agency statistics above a
 * list of linked organizations. Moxy builds the presenter through createPresenter, which takes the
 * router from the host activity. The presenter then drives the screen by calling showLoading,
 * attachAdapter and showCurrentStats. Those callbacks reach widgets through synthetic view
 * bindings, so they act on the view created in onCreateView.
 */
package ru.daltator.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_agency_info.*
import ru.daltator.R
import ru.daltator.core.schemas.GetAgencyCurrentStatsResponse
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.settings.adapters.LinkedOrgsAdapter
import ru.daltator.ui.settings.mvp.AgencyInfoView
import ru.daltator.ui.settings.mvp.AgencyInfoViewPresenter
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show

class AgencyInfoFragment : MvpAppCompatFragment(), AgencyInfoView {

    @InjectPresenter
    internal lateinit var presenter: AgencyInfoViewPresenter

    @ProvidePresenter
    fun createPresenter() = AgencyInfoViewPresenter((activity as ExtendedRouterProvider).router)

    companion object {
        // Stores the given bundle as the fragment's arguments without copying. Null is accepted.
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = AgencyInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_agency_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back button reports to the presenter rather than popping the back stack
        // directly.
        ToolbarHelper.initToolbarWithBackButton(
            activity, requireView().findViewById(R.id.toolbar),
            View.OnClickListener { presenter.onBackPressed() }
        )
        // The recycler gets its layout manager here, and the presenter later supplies the adapter
        // through attachAdapter.
        contentRecycler.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun showLoading(show: Boolean) {
        progress_bar.show(show)
    }

    override fun attachAdapter(adapter: LinkedOrgsAdapter) {
        contentRecycler.adapter = adapter
    }

    override fun showCurrentStats(response: GetAgencyCurrentStatsResponse) {
        response?.run {
            contentLayout.show(true)
            // A percentage of 15 displays as "15 %".
            agencyStatsPercentageValue.text = "$percentage %"
            agencyStatsSummaryValue.text = "$total"
            // A null earning sets null text, which leaves the field empty.
            agencyStatsCommissionValue.text = earning?.toString()
        }
    }
}
