/*
 * Shows a searchable list of interests to pick from and passes each user action to
 * ChoiceInterestsPresenter, which drives the screen back through the ChoiceInterestsView methods
 * below. Search text, the check-all toggle, the save button and the toolbar back button each call
 * one presenter method. The presenter in turn supplies the list adapter, the loading flag, the
 * toggle label and whether saving is allowed. The bundle given to getInstance reaches the
 * presenter through createPresenter.
 */
package ru.daltator.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpAppCompatDialogFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_choice_interests.*
import kotlinx.android.synthetic.main.fragment_choice_interests.view.*
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.profile.adapters.ChoiceInterestsAdapter
import ru.daltator.ui.profile.mvp.ChoiceInterestsPresenter
import ru.daltator.ui.profile.mvp.ChoiceInterestsView
import ru.daltator.ui.shared.CheckAllStatus
import ru.daltator.utils.KeyboardUtil
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show

class ChoiceInterestsFragment : MvpAppCompatDialogFragment(), ChoiceInterestsView {

	companion object {
		/**
		 * The bundle, which may be null, becomes the fragment arguments and is later handed
		 * unchanged to the presenter.
		 */
		fun getInstance(bundle: Bundle?): Fragment = ChoiceInterestsFragment().apply {
			arguments = bundle
		}
	}

	@InjectPresenter
	internal lateinit var presenter: ChoiceInterestsPresenter

	@ProvidePresenter
	fun createPresenter(): ChoiceInterestsPresenter {
		// The host activity must implement ExtendedRouterProvider; any other host makes this cast
		// throw ClassCastException.
		val router = (activity as ExtendedRouterProvider).router
		return ChoiceInterestsPresenter(router, arguments)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_choice_interests, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().apply {
			ToolbarHelper.initToolbarWithBackButton(activity, toolbar) { presenter.onBackPressed() }
			searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
				override fun onQueryTextSubmit(query: String?): Boolean {
					// A null query is sent as an empty string, so the presenter always gets
					// non-null text. Submitting also hides the keyboard, while typing does not.
					presenter.onQueryChanged(query ?: "")
					KeyboardUtil.hideKeyboard(activity)
					return true
				}

				override fun onQueryTextChange(newText: String?): Boolean {
					presenter.onQueryChanged(newText ?: "")
					return true
				}
			})

			tvCancelAll.setOnClickListener { presenter.onCheckOrRemoveAll() }
			save_choice.setOnClickListener { presenter.onSaveChoiceClicked() }
		}
	}

	override fun setAdapter(adapter: ChoiceInterestsAdapter?) {
		requireView().rvInterests.adapter = adapter
	}

	override fun showLoading(show: Boolean) {
		pb_choice_interests.show(show)
	}

	override fun setCheckAllStatus(checkAllStatus: CheckAllStatus) {
		when (checkAllStatus) {
			// The label names the action the next tap will perform, so CHECK_ALL shows the
			// check-all text and REMOVE_ALL shows the uncheck-all text.
			CheckAllStatus.CHECK_ALL -> requireView().tvCancelAll.text = getString(R.string.check_all)
			CheckAllStatus.REMOVE_ALL -> requireView().tvCancelAll.text = getString(R.string.uncheck_all)
		}
	}

	override fun setAvailableSaveButton(isAvailable: Boolean) {
		// Both flags are set so that a disabled button neither reacts to taps nor looks active.
		requireView().save_choice.isClickable = isAvailable
		requireView().save_choice.isEnabled = isAvailable
	}

}
