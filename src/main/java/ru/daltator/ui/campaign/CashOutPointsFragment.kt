/*
 * Shows a list of cash-out points with check-all and continue buttons, and hands every click and
 * the back press to the presenter. The presenter is built from the host activity's router plus
 * this fragment's arguments, so the bundle given to getInstance reaches it. The presenter drives
 * the screen back through setAdapter, showLoading and showContent. onViewCreated gives the
 * recycler the layout manager it needs to display the adapter the presenter supplies later.
 */
package ru.daltator.ui.campaign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_cashout_points.view.*

import ru.daltator.R
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.adapters.CashOutPointsAdapter
import ru.daltator.ui.campaign.mvp.CashOutPointsView
import ru.daltator.ui.campaign.mvp.CashOutPointsViewPresenter
import ru.daltator.utils.enlargeClickArea
import ru.daltator.utils.show

class CashOutPointsFragment : MvpAppCompatFragment(), CashOutPointsView, BackButtonListener {

    @InjectPresenter
    internal lateinit var presenter: CashOutPointsViewPresenter

    @ProvidePresenter
    fun createPresenter(): CashOutPointsViewPresenter {
        // arguments is null when getInstance received null, and the presenter gets that null as it
        // is. A host activity that does not implement ExtendedRouterProvider makes the cast throw.
        return CashOutPointsViewPresenter((activity as ExtendedRouterProvider).router, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.fragment_cashout_points,
                container,
                false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LinearLayoutManager defaults to a vertical, single-column list.
        requireView().pointsRecycler.layoutManager = LinearLayoutManager(requireView().pointsRecycler.context)
        requireView().checkAllButton.enlargeClickArea()
        requireView().checkAllButton.setOnClickListener {
            presenter.checkAllPoints()
        }

        requireView().continueButton.setOnClickListener {
            presenter.onContinueClicked()
        }
    }

    /**
     * The presenter creates and keeps the adapter; this fragment only attaches it, so list
     * contents change through the presenter.
     */
    override fun setAdapter(adapter: CashOutPointsAdapter) {
        requireView().pointsRecycler.adapter = adapter
    }

    /**
     * These calls use requireView, which throws if the presenter reaches the fragment while it has
     * no view.
     */
    override fun showLoading(show: Boolean) {
        requireView().progress_bar.show(show)
    }

    override fun showContent(show: Boolean) {
        requireView().main_content.show(show)
    }

    /**
     * Returns true in every case after handing the press to the presenter, so the result never
     * depends on what the presenter does.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    companion object {
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = CashOutPointsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
