/*
 * Shows a list of filters and hands every user action (back, check or uncheck all, confirm) to
 * FiltersViewPresenter. The presenter answers through the FiltersView callbacks: it toggles
 * loading and content, supplies the list adapter and sets the label of the check-all control. The
 * presenter is built with the router of the host activity, so this fragment only works inside an
 * activity that implements ExtendedRouterProvider.
 */
package ru.daltator.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_filters.*
import kotlinx.android.synthetic.main.fragment_filters.view.*
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.map.adapters.FiltersAdapter
import ru.daltator.ui.map.mvp.FiltersView
import ru.daltator.ui.map.mvp.FiltersViewPresenter
import ru.daltator.ui.shared.CheckAllStatus
import ru.daltator.utils.setClickListenerWithDebounce
import ru.daltator.utils.show
import ru.daltator.utils.ToolbarHelper

class FiltersFragment : MvpAppCompatFragment(), FiltersView {

    @InjectPresenter
    internal lateinit var presenter: FiltersViewPresenter

    /**
     * The cast throws if the fragment is not attached to an activity that implements
     * ExtendedRouterProvider.
     */
    @ProvidePresenter
    fun createPresenter(): FiltersViewPresenter {
        return FiltersViewPresenter(
            (activity as ExtendedRouterProvider).router
        )
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments unchanged, so passing null leaves the
         * fragment without arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = FiltersFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_filters, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarHelper.initToolbarWithBackButton(
            activity,
            requireView().toolbar,
            View.OnClickListener {
                presenter.onBackPressed()
            }
        )

        // Only the layout manager is set here; the adapter comes later, when the presenter calls
        // setAdapter.
        requireView().filtersRecycler.layoutManager = LinearLayoutManager(
            filtersRecycler.context
        )

        // Check-all uses the debounced listener, while confirm below uses a plain listener.
        checkAll.setClickListenerWithDebounce {
            presenter.onSelectAllClicked()
        }

        confirmButton.setOnClickListener {
            presenter.onConfirmClicked()
        }
    }

    override fun showLoading(show: Boolean) {
        requireView().progress_bar.show(show)
    }

    override fun setAdapter(adapter: FiltersAdapter) {
        requireView().filtersRecycler.adapter = adapter
    }

    /**
     * The list and the confirm button are shown and hidden together, so confirm is only visible
     * when the content is.
     */
    override fun showContent(show: Boolean) {
        mainContent.show(show)
        confirmButton.show(show)
    }

    /**
     * The label names the action the next tap will perform: CHECK_ALL shows the check-all text and
     * REMOVE_ALL shows the uncheck-all text.
     */
    override fun setCheckAllStatus(checkAllStatus: CheckAllStatus) {
        when (checkAllStatus) {
            CheckAllStatus.CHECK_ALL -> {
                requireView().checkAll.text = getString(R.string.check_all)
            }
            CheckAllStatus.REMOVE_ALL -> {
                requireView().checkAll.text = getString(R.string.uncheck_all)
            }
        }
    }
}
