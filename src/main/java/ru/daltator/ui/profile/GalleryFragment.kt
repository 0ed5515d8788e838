/*
 * Marked deprecated, this fragment shows a three-column grid of photos supplied by
 * GalleryViewPresenter and can open a bottom-sheet photo picker. The presenter provides the grid
 * adapter through setAdapter, and the toolbar back button reports to the presenter. Permission
 * results that reach the fragment are handed to the GalleryFragmentPermissionsDispatcher
 * extension, which either opens the picker or shows the denial alert.
 */
package ru.daltator.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import gun0912.tedbottompicker.TedBottomPicker
import gun0912.tedbottompicker.TedBottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_gallery.view.*
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.profile.adapters.PhotosGridAdapter
import ru.daltator.ui.profile.mvp.GalleryView
import ru.daltator.ui.profile.mvp.GalleryViewPresenter
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.ToolbarHelper

@Deprecated(message = "backlog")
class GalleryFragment : MvpAppCompatFragment(), GalleryView {

	companion object {
		fun getNewInstance() = GalleryFragment()
	}

	private var photosBottomSheet: TedBottomSheetDialogFragment? = null

	@InjectPresenter
	internal lateinit var presenter: GalleryViewPresenter

	@ProvidePresenter
	fun createPresenter(): GalleryViewPresenter {
		// The host activity must implement ExtendedRouterProvider; otherwise this cast throws.
		val router = (activity as ExtendedRouterProvider).router
		return GalleryViewPresenter(router)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_gallery, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().apply {
			ToolbarHelper.initToolbarWithBackButton(activity, toolbar) { presenter.onBackPressed() }
			items_recycler.layoutManager = GridLayoutManager(items_recycler.context, 3, GridLayoutManager.VERTICAL, false)
		}
	}

	fun showPhotoPicker() {
		// The sheet is built once and reused on later calls. If no activity is attached, it stays
		// null and nothing is shown.
		if (photosBottomSheet == null && activity != null) {
			photosBottomSheet = TedBottomPicker.with(activity!!)
					.setTitle(getString(R.string.pick_photo))
					.setCompleteButtonText(getString(R.string.done))
					.create()
		}

		// This comparison is false both when the sheet is null and when it is already added, so
		// the same sheet is never shown twice.
		if (photosBottomSheet?.isAdded == false) {
			photosBottomSheet?.show(childFragmentManager)
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// With two arguments, this call resolves to the extension in
		// GalleryFragmentPermissionsDispatcher rather than back to this override.
		onRequestPermissionsResult(requestCode, grantResults)
	}

	fun onCameraPermissionDenied() {
		AlertDialogFactory.showNotificationWithIcon(context, getString(R.string.error), getString(R.string.camera_permission_denied_alert), R.drawable.sad_buble, getString(R.string.button_ok), null)
	}

	override fun setAdapter(adapter: PhotosGridAdapter?) {
		requireView().items_recycler.adapter = adapter
	}

}
