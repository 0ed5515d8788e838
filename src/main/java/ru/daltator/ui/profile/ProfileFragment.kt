/*
 * Shows the user profile screen as a passive MVP view. Each click and carousel swipe is forwarded
 * to ProfileViewPresenter, and the presenter calls back through the ProfileView methods to switch
 * between personal and business modes, set the accounts adapter, scroll the carousel, toggle the
 * edit button and open dialogs. Photo upload starts from the presenter's showPhotoSelector call,
 * passes a runtime permission check, then opens a bottom-sheet image picker whose chosen URI goes
 * back to the presenter. The MVP library creates the presenter through createPresenter. The
 * requireView lookups are only valid while the fragment's view exists.
 */
package ru.daltator.ui.profile

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import gun0912.tedbottompicker.TedBottomPicker
import gun0912.tedbottompicker.TedBottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_profile.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.profile.adapters.AccountsAdapter
import ru.daltator.ui.profile.mvp.ProfileView
import ru.daltator.ui.profile.mvp.ProfileViewPresenter
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.ToolbarHelper
import timber.log.Timber

@RuntimePermissions
class ProfileFragment : MvpAppCompatFragment(),
    ProfileView {

    /**
     * Holds the login dialog while it is shown, so dismissLoginBusinessDialog can close it and
     * drop the reference.
     */
    private var loginDialog: LoginAccountDialogFragment? = null
    /**
     * Built once on the first picker request and reused afterwards, so the picker's listener and
     * texts are set only once.
     */
    private var photosBottomSheet: TedBottomSheetDialogFragment? = null
    /**
     * Filled by the presenter binder's bind, not assigned in this class.
     */
    @InjectPresenter
    internal lateinit var presenter: ProfileViewPresenter

    /**
     * The host activity must implement ExtendedRouterProvider, or this cast throws
     * ClassCastException when the presenter is built.
     */
    @ProvidePresenter
    fun createPresenter() = ProfileViewPresenter((activity as ExtendedRouterProvider).router)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper.initToolbarWithBackButton(
            activity as Activity,
            requireView().findViewById<Toolbar>(R.id.toolbar),
            View.OnClickListener { presenter.onBackPressed() })
        // The listeners below only forward events to the presenter, which decides what the screen
        // does next.
        requireView().findViewById<TextView>(R.id.settings_button).setOnClickListener { presenter.onSettingsClicked() }
        requireView().findViewById<TextView>(R.id.edit_button).setOnClickListener { presenter.onEditProfileClicked() }
        requireView().findViewById<FrameLayout>(R.id.toggle_account_bottom_circle).setOnClickListener {
            presenter.toggleAccountType()
        }
        requireView().findViewById<ImageView>(R.id.upload_photo_button).setOnClickListener {
            presenter.onUploadPhotoClicked()
        }
        // Keeps neighbouring accounts laid out beyond the visible area, so they are ready as the
        // carousel scrolls.
        accountsCarousel.setOffscreenItems(3)
        accountsCarousel.setOverScrollEnabled(true)
        // The centred account is drawn at 0.99 scale and shrinks toward 0.7 as it moves away from
        // the centre, scaling about its own centre point.
        accountsCarousel.setItemTransformer(
            ScaleTransformer.Builder()
                .setMaxScale(0.99f)
                .setMinScale(0.7f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build()
        )
        accountsCarousel.addOnItemChangedListener(object :
            DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
            // Reports the index of the account the carousel settled on, so the presenter tracks
            // the selected account.
            override fun onCurrentItemChanged(holder: RecyclerView.ViewHolder?, i: Int) {
                presenter.onAccountChanged(i)
            }
        })
        Timber.tag("ARRR").i("ProfileFragment.onViewCreated: ")
    }

    override fun setAccountsAdapter(adapter: AccountsAdapter?) {
        accountsCarousel.adapter = adapter
    }

    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showPhotoPicker() {
        // A null activity leaves the sheet unbuilt, and nothing is shown.
        if (photosBottomSheet == null && activity != null) {
            photosBottomSheet = TedBottomPicker.with(activity)
                .setTitle(getString(R.string.pick_photo))
                .setOnImageSelectedListener { uri -> presenter.uploadPhoto(uri) }
                .setCompleteButtonText(getString(R.string.done))
                .create()
        }
        // The isAdded check stops a second show of the same sheet while it is already attached,
        // since adding an attached fragment again throws.
        if (photosBottomSheet != null && !photosBottomSheet!!.isAdded) {
            photosBottomSheet!!.show(childFragmentManager)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Runs when any of the three permissions is refused. It shows an error with only an OK button
     * and no retry action.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onCameraPermissionDenied() {
        AlertDialogFactory.showNotificationWithIcon(
            context,
            getString(R.string.error),
            getString(R.string.camera_permission_denied_alert),
            R.drawable.sad_buble,
            getString(R.string.button_ok),
            null
        )
    }

    /**
     * In personal mode the title offers the switch to business, and the photo upload button is
     * visible.
     */
    override fun showPersonalAccount() {
        requireView().findViewById<TextView>(R.id.toggle_profile_type_title).text =
            getString(R.string.change_to_business_profile)
        requireView().findViewById<ImageView>(R.id.upload_photo_button).visibility = VISIBLE
    }

    /**
     * In business mode the upload button is removed from the layout, so a photo cannot be picked
     * from this screen.
     */
    override fun showBusinessAccount() {
        requireView().findViewById<TextView>(R.id.toggle_profile_type_title).text =
            getString(R.string.change_to_personal_account)
        requireView().findViewById<ImageView>(R.id.upload_photo_button).visibility = GONE
    }

    override fun setCurrentBusinessAccount(currentOrg: Int) {
        // Moves the carousel straight to the given account index.
        accountsCarousel.scrollToPosition(currentOrg)
    }

    override fun showPhotoSelector() {
        // Goes through the permission check instead of calling showPhotoPicker directly, so the
        // picker opens only once the permissions are granted.
        showPhotoPickerWithPermissionCheck()
    }

    override fun showLoginDialog(params: Bundle?) {
        // Does nothing if the fragment is not attached, because fragmentManager is then null.
        fragmentManager?.let {
            loginDialog = LoginAccountDialogFragment.newInstance
            loginDialog?.arguments = params
            loginDialog?.show(it, null)
            // The presenter receives the dialog's results, so login success or failure goes back
            // to it.
            loginDialog?.setResultListener(presenter)
        }
    }

    /**
     * Clearing the reference after dismiss lets a later showLoginDialog start from a fresh dialog.
     */
    override fun dismissLoginBusinessDialog() {
        loginDialog?.dismiss()
        loginDialog = null
    }

    override fun hideEditButton() {
        requireView().findViewById<TextView>(R.id.edit_button).visibility = GONE
    }

    override fun showEditButton() {
        requireView().findViewById<TextView>(R.id.edit_button).visibility = VISIBLE
    }

    /**
     * The retry button reopens the picker through the same permission check.
     */
    override fun showPhotoNotFoundDialog() {
        AlertDialogFactory.showNotificationWithIcon(
            context,
            getString(R.string.error),
            getString(R.string.unable_to_find_photo_file),
            R.drawable.sad_buble,
            getString(R.string.try_another_image),
            { showPhotoSelector() })
    }

    /**
     * The retry button sends the user back to pick a different file.
     */
    override fun showNotImageDialog() {
        AlertDialogFactory.showNotificationWithIcon(
            context,
            getString(R.string.error),
            getString(R.string.not_image),
            R.drawable.sad_buble,
            getString(R.string.try_another_image),
            { showPhotoSelector() })
    }

    /**
     * Here the retry goes to the presenter, which repeats the upload with data it already holds,
     * rather than reopening the picker.
     */
    override fun showUnableToUploadDialog() {
        AlertDialogFactory.showNotificationWithIcon(
            context,
            getString(R.string.error),
            getString(R.string.photo_upload_error),
            R.drawable.sad_buble,
            getString(R.string.retry),
            { presenter.onRetryUploadPhoto() })
    }

    companion object {
        /**
         * The bundle is set as the fragment's arguments, so it stays with the fragment if the
         * system recreates it.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = ProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
