/*
 * Acts as the passive view of the category-targeting screen: it inflates the layout, forwards
 * toolbar back, search, check-all and continue events to the presenter, and the presenter pushes
 * back the adapter, title, hint, loading and content state through the view methods. Every view
 * method looks widgets up with requireView(), so the presenter may call them only while the
 * fragment's view exists. The continue button's visibility depends on two inputs, content state
 * and the soft keyboard, joined through isSaveButtonEnabled. The keyboard listener lives from
 * onStart to onStop.
 */
package ru.daltator.ui.campaign

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.SearchView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton

import javax.inject.Inject

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.mvp.TargetedCategoryView
import ru.daltator.ui.campaign.mvp.TargetedCategoryViewPresenter
import ru.daltator.ui.shared.CheckAllStatus
import ru.daltator.utils.KeyboardUtil
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show

class TargetedCategoryFragment : MvpAppCompatFragment(), TargetedCategoryView, BackButtonListener {
    companion object {
        /**
         * The bundle is attached unchanged as fragment arguments, and createPresenter later hands
         * those same arguments to the presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = TargetedCategoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var settingsManager: ClientSettingsManager
    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var apiClient: ApiService
    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * The binder class assigns this field, using the instance that createPresenter builds.
     */
    @InjectPresenter
    internal lateinit var presenter: TargetedCategoryViewPresenter
    /**
     * Casts the hosting activity to ExtendedRouterProvider for its router, so a host activity that
     * does not implement it makes this throw ClassCastException.
     */
    @ProvidePresenter
    fun createPresenter(): TargetedCategoryViewPresenter {
        return TargetedCategoryViewPresenter(
            ((activity as ExtendedRouterProvider)).router,
            arguments
        )
    }

    /**
     * Keyboard-listener registration made in onStart. It stays null until the first onStart.
     */
    private var unregistrar: Unregistrar? = null
    /**
     * False while the soft keyboard is open. showContent reads it so that refreshing content never
     * re-shows the continue button over the keyboard.
     */
    private var isSaveButtonEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(R.layout.fragment_targeted_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar arrow goes to the same presenter call as the hardware back in onBackPressed,
        // so both paths behave the same.
        ToolbarHelper.initToolbarWithBackButton(
            activity,
            requireView().findViewById(R.id.toolbar),
            { presenter.onBackPressed() })

        //Recycler View
        requireView().findViewById<RecyclerView>(R.id.categoryRecycler).layoutManager =
            LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.categoryRecycler).context)

        //Search View
        requireView().findViewById<SearchView>(R.id.searchView)
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting repeats the search and also closes the keyboard. Returning true marks
                // the query as handled.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    presenter.onSearch(query)
                    KeyboardUtil.hideKeyboard(activity)
                    return true
                }

                // Each text change runs a search, so filtering is live. A null newText is passed
                // to the presenter as is.
                override fun onQueryTextChange(newText: String?): Boolean {
                    presenter.onSearch(newText)
                    return true
                }
            })
        // Closing resets the filter with an empty query. Returning true tells SearchView to skip
        // its default clear-and-collapse behaviour.
        requireView().findViewById<SearchView>(R.id.searchView).setOnCloseListener {
            presenter.onSearch("")
            return@setOnCloseListener true
        }

        //Other
        requireView().findViewById<CheckBox>(R.id.checkAllButton).setOnClickListener {
            presenter.checkAll()
        }
        requireView().findViewById<MaterialButton>(R.id.continueButton).setOnClickListener {
            presenter.onContinueClicked()
        }
    }

    override fun onStart() {
        super.onStart()

        // `it` is true while the keyboard is visible. When the keyboard opens, the flag becomes
        // false and the button is hidden; when it closes, the flag becomes true and the button is
        // shown.
        unregistrar = KeyboardVisibilityEvent
            .registerEventListener(
                activity,
                KeyboardVisibilityEventListener {
                    isSaveButtonEnabled = !it
                    requireView()
                        .findViewById<MaterialButton>(R.id.continueButton)
                        .show(isSaveButtonEnabled && !it)
                })
    }

    override fun onStop() {
        super.onStop()

        // Stops callbacks while the fragment is stopped; without this, a later keyboard event
        // could reach requireView() after the view is gone.
        unregistrar?.unregister()
        // Clears any stale "keyboard open" state so that a showContent call before the next
        // keyboard event is not blocked.
        isSaveButtonEnabled = true
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        requireView().findViewById<RecyclerView>(R.id.categoryRecycler).adapter = adapter
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun showLoading(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressBar).show(show)
    }

    /**
     * Always consumes the back event; whether the screen actually exits is left to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * The button needs both conditions. For example, with show = true but the keyboard open (flag
     * false), the content appears and the button stays hidden.
     */
    override fun showContent(show: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.rootView).show(show)
        requireView()
            .findViewById<MaterialButton>(R.id.continueButton)
            .show(isSaveButtonEnabled && show)
    }

    override fun showCheckAllButton(show: Boolean) {
        requireView().findViewById<CheckBox>(R.id.checkAllButton).show(show)
    }

    /**
     * The status describes the next action: with CHECK_ALL the box is unchecked and labelled
     * "check all"; with REMOVE_ALL it is checked and labelled "uncheck all".
     */
    override fun setCheckAllStatus(checkAllStatus: CheckAllStatus) {
        when(checkAllStatus) {
            CheckAllStatus.CHECK_ALL -> {
                requireView().findViewById<CheckBox>(R.id.checkAllButton).text = getString(R.string.check_all)
                requireView().findViewById<CheckBox>(R.id.checkAllButton).isChecked = false
            }
            CheckAllStatus.REMOVE_ALL -> {
                requireView().findViewById<CheckBox>(R.id.checkAllButton).text = getString(R.string.uncheck_all)
                requireView().findViewById<CheckBox>(R.id.checkAllButton).isChecked = true
            }
        }
    }

    override fun setSearchHint(hint: String) {
        requireView().findViewById<SearchView>(R.id.searchView).queryHint = hint
    }

    /**
     * Lets the presenter close the keyboard on its own schedule, separately from the submit path
     * above.
     */
    override fun hideKeyboard() {
        KeyboardUtil.hideKeyboard(activity)
    }
}
