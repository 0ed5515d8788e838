/*
 * Runs the screen for editing a business profile. Presenter calls fill the organisation, login and
 * distribution-address fields, and the apply button reads them back into a
 * BusinessProfileCreateData. The fragment only forwards clicks to the presenter, which answers
 * through the EditBusinessProfileView methods here. getLayout is the one mapping from an
 * EditBusinessPresenter.Fields value to its TextInputLayout, and error reset, error display, the
 * clear-on-edit watchers and the address-panel lock all go through it. Logo and banner photos pass
 * a camera-permission check, then a bottom-sheet picker, then Glide loading whose callbacks switch
 * the progress and button states.
 */
package ru.daltator.ui.profile

import android.Manifest
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import gun0912.tedbottompicker.TedBottomPicker
import gun0912.tedbottompicker.TedBottomSheetDialogFragment

import kotlinx.android.synthetic.main.fragment_business_profile_edit.view.*

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.model.Address
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.profile.mvp.BusinessProfileCreateData
import ru.daltator.ui.profile.mvp.EditBusinessPresenter
import ru.daltator.ui.profile.mvp.EditBusinessPresenter.UploadPhotoType
import ru.daltator.ui.profile.mvp.EditBusinessProfileView
import ru.daltator.utils.AfterTextChangedWatcher
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.GlideApp
import ru.daltator.utils.KeyboardUtil
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.setFilterEnglishAlphanumerical
import ru.daltator.utils.show

@RuntimePermissions
class EditBusinessProfileFragment : MvpAppCompatFragment(),
    EditBusinessProfileView,
    BackButtonListener {

    /**
     * Assigned by EditBusinessProfileFragmentPresentersBinder.bind with the instance from
     * createPresenter. It is internal so that binder can set it.
     */
    @InjectPresenter
    internal lateinit var presenter: EditBusinessPresenter

    /**
     * Kept so a new picker request can dismiss the previous sheet before a fresh one is built.
     */
    private var photosBottomSheet: TedBottomSheetDialogFragment? = null

    /**
     * The hosting activity must implement ExtendedRouterProvider, or this cast throws
     * ClassCastException. arguments may be null and are passed on unchanged.
     */
    @ProvidePresenter
    fun createPresenter(): EditBusinessPresenter = EditBusinessPresenter(
        (activity as ExtendedRouterProvider).router,
        arguments
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_business_profile_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper.initToolbarWithBackButton(
            activity,
            requireView().toolbar,
            View.OnClickListener { presenter.onBackPressed() }
        )
        // The logo image and the add_logo text both start the same logo flow, and the banner image
        // and its button below do the same for the banner.
        requireView().logo.setOnClickListener {
            presenter.onLogoClicked()
        }
        requireView().add_logo.setOnClickListener {
            presenter.onLogoClicked()
        }
        requireView().change_password.setOnClickListener {
            presenter.onChangePasswordButtonClicked()
        }
        requireView().login.setFilterEnglishAlphanumerical()
        // The watchers are added before any presenter data arrives, so every later setText,
        // including the ones in setOrgData and setUserData, also clears that field's error.
        setupFocusListener()

        requireView().applyButton.setOnClickListener {
            // The form is read at click time, not when fields change.
            presenter.onApplyButtonClick(getBusinessCreateData())
        }
        requireView().addAddressButton.setOnClickListener {
            presenter.onAddAddressButtonClick()
        }

        requireView().change_banner_button.setOnClickListener {
            presenter.onBannerReplace()
        }
        requireView().banner_image.setOnClickListener {
            presenter.onBannerReplace()
        }
    }

    /**
     * Opens the inline city/address panel, empty for a new address or prefilled for editing. While
     * it is open, every other field, each distribution address row and the apply button stay
     * disabled until hideAddAddressPanel turns them back on.
     */
    override fun showAddAddressView(cityData: String?, addressData: String?) {
        disableNotAddressInput()
        hideNoAddressError()

        requireView().addCityPanel.visibility = View.VISIBLE
        // Remove is offered only when both values are non-empty. For example, city "A" with an
        // empty address hides the button.
        if (!TextUtils.isEmpty(cityData) && !TextUtils.isEmpty(addressData)) {
            requireView().city.setText(cityData)
            requireView().address.setText(addressData)
            requireView().removeButton.visibility = View.VISIBLE
            // setOnClickListener replaces the previous listener, so repeated calls leave one
            // handler per button.
            requireView().removeButton.setOnClickListener {
                presenter.onRemoveAddressClicked()
            }
        } else {
            requireView().removeButton.visibility = View.GONE
        }
        requireView().completeAddAddressButton.setOnClickListener {
            presenter.onCompleteAddAddress(
                requireView().city.text.toString().trim(),
                requireView().address.text.toString().trim()
            )
        }
    }

    /**
     * Must stay the mirror image of enableNotAddressInput so that closing the panel restores
     * exactly what opening it disabled.
     */
    private fun disableNotAddressInput() {
        forEachNotAddressFields { it.editText?.isEnabled = false }
        for (i in 0 until requireView().distributionAdressesLayout.childCount) {
            requireView().distributionAdressesLayout.getChildAt(i).isEnabled = false
        }
        requireView().applyButton.isEnabled = false
    }

    /**
     * Applies func to the layout of every Fields value except AddCity and AddAddress. Those two
     * belong to the address panel and must stay editable while it is open.
     */
    private fun forEachNotAddressFields(func: (TextInputLayout) -> Unit) {
        EditBusinessPresenter.Fields.values().forEach {
            when (it) {
                EditBusinessPresenter.Fields.AddCity,
                EditBusinessPresenter.Fields.AddAddress -> {
                }
                else -> func(getLayout(it))
            }
        }
    }

    private fun enableNotAddressInput() {
        forEachNotAddressFields { it.editText?.isEnabled = true }
        for (i in 0 until requireView().distributionAdressesLayout.childCount) {
            requireView().distributionAdressesLayout.getChildAt(i).isEnabled = true
        }
        requireView().applyButton.isEnabled = true
    }

    override fun setApplyButtonText(resource: Int) {
        requireView().applyButton.setText(resource)
    }

    override fun setTitle(title: Int) {
        requireView().toolbar.setTitle(title)
    }

    /**
     * Clearing city and address fires their text watchers, which also drops any error left on
     * those layouts. The form then scrolls to the bottom of rootView.
     */
    override fun hideAddAddressPanel() {
        requireView().addCityPanel.visibility = View.GONE
        enableNotAddressInput()

        requireView().city.setText("")
        requireView().address.setText("")
        KeyboardUtil.hideKeyboard(activity)
        requireView().findViewById<NestedScrollView>(R.id.rootView).fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Rebuilds all rows from scratch on each call, so the index given to each row's listener
     * matches its position in distributionAddress.
     */
    override fun showDistributionAddresses(distributionAddress: ArrayList<Address>) {
        requireView().distributionAdressesLayout.removeAllViews()
        for (i in distributionAddress.indices) {
            val addressView = createDistributionAddressView()
            // An empty addressValue in the first entry acts as a placeholder: its row stays blank
            // and the add button is hidden. Later entries always take the else branch, so [empty]
            // ends with the button GONE, [empty, filled] ends VISIBLE, and an empty list leaves it
            // untouched.
            if (i == 0 && TextUtils.isEmpty(distributionAddress[i].addressValue)) {
                requireView().addAddressButton.visibility = View.GONE
            } else {
                // The text is the distribution_address_format resource filled with the locality
                // first, then the address value.
                addressView.editText?.setText(
                    String.format(
                        getString(R.string.distribution_address_format),
                        distributionAddress[i].addressLocality,
                        distributionAddress[i].addressValue
                    )
                )
                requireView().addAddressButton.visibility = View.VISIBLE
            }
            setDistributionAddressListeners(addressView, i)
            requireView().distributionAdressesLayout.addView(addressView)
        }
    }

    /**
     * Both the layout and its inner edit text send the row index i, so a tap anywhere on the row
     * opens that address for editing.
     */
    private fun setDistributionAddressListeners(addressView: TextInputLayout, i: Int) {
        addressView.setOnClickListener { presenter.onEditDistributionAddress(i) }
        addressView.editText?.setOnClickListener {
            presenter.onEditDistributionAddress(i)
        }
    }

    /**
     * Builds a read-only row. TYPE_NULL gives the edit text no editable input type, and turning
     * off focus in touch mode lets the first tap reach the click listener instead of taking focus.
     */
    private fun createDistributionAddressView(): TextInputLayout {
        val input = TextInputLayout(
            requireContext(),
            null,
            R.style.TextInputStyle
        )
        input.hint = getString(R.string.hint_distribution_address)

        val editText = TextInputEditText(requireContext())
        editText.inputType = InputType.TYPE_NULL
        editText.isFocusableInTouchMode = false
        input.addView(editText)
        return input
    }

    /**
     * Clears errors on every Fields layout, including the panel's city and address.
     */
    override fun resetErrors() {
        EditBusinessPresenter.Fields.values().forEach {
            getLayout(it).apply {
                error = null
                isErrorEnabled = false
            }
        }
    }

    /**
     * Adds a text watcher to each field, not a focus listener. The watcher drops the field's error
     * as soon as its text changes, whether the user or setText changed it.
     */
    private fun setupFocusListener() {
        EditBusinessPresenter.Fields.values().forEach {
            val layout = getLayout(it)
            layout.editText?.addTextChangedListener(object :
                AfterTextChangedWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    layout.error = null
                    layout.isErrorEnabled = false
                }
            })
        }
    }

    /**
     * The when is exhaustive over Fields, so a new enum value without a branch here will not
     * compile.
     */
    private fun getLayout(field: EditBusinessPresenter.Fields): TextInputLayout {
        return when (field) {
            EditBusinessPresenter.Fields.Name -> requireView().companyNameLayout
            EditBusinessPresenter.Fields.FullName -> requireView().fullCompanyNameLayout
            EditBusinessPresenter.Fields.Inn -> requireView().innLayout
            EditBusinessPresenter.Fields.Ogrn -> requireView().ogrnLayout
            EditBusinessPresenter.Fields.Phone -> requireView().phoneLayout
            EditBusinessPresenter.Fields.Login -> requireView().loginLayout
            EditBusinessPresenter.Fields.Password -> requireView().passwordLayout
            EditBusinessPresenter.Fields.PasswordConfirmation -> requireView().passwordConfirmationLayout
            EditBusinessPresenter.Fields.Email -> requireView().emailLayout
            EditBusinessPresenter.Fields.AddCity -> requireView().cityLayout
            EditBusinessPresenter.Fields.AddAddress -> requireView().addressLayout
            EditBusinessPresenter.Fields.Description -> requireView().aboutLayout
        }
    }

    /**
     * Enables the error before setting its text, then focuses the field. The next edit clears the
     * error through the watcher.
     */
    override fun showFieldError(name: EditBusinessPresenter.Fields, textError: String) {
        getLayout(name).apply {
            isErrorEnabled = true
            error = textError
            requestFocus()
        }
    }

    /**
     * Always consumes the back press, leaving the presenter to decide whether the screen closes.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun setOrgData(
        orgName: String?,
        orgFullName: String?,
        orgTIN: Long?,
        orgOGRN: Long?,
        orgPhone: String?,
        orgDescription: String?
    ) {
        requireView().companyName.setText(orgName)
        requireView().fullCompanyName.setText(orgFullName)
        // A null TIN or OGRN becomes setText(null), which shows an empty field.
        requireView().inn.setText(orgTIN?.toString())
        requireView().ogrn.setText(orgOGRN?.toString())
        requireView().phone.setText(orgPhone)
        requireView().about.setText(orgDescription)
    }

    override fun setUserData(userName: String?, userKey: String?, userEmail: String?) {
        requireView().login.setText(userName)
        // userKey goes into the password field. Whether password_holder is visible is handled
        // separately by showPasswordFields and showChangePasswordButton.
        requireView().password.setText(userKey)
        requireView().email.setText(userEmail)
    }

    /**
     * cover and the spinner go up, and change_password and apply are disabled so neither can be
     * pressed while the cover is shown.
     */
    override fun showProgress() {
        requireView().cover.visibility = View.VISIBLE
        requireView().progress_bar.visibility = View.VISIBLE
        requireView().change_password.isEnabled = false
        requireView().applyButton.isEnabled = false
    }

    /**
     * Re-enables both buttons whatever their earlier state was.
     */
    override fun hideProgress() {
        requireView().cover.visibility = View.GONE
        requireView().progress_bar.visibility = View.GONE
        requireView().change_password.isEnabled = true
        requireView().applyButton.isEnabled = true
    }

    /**
     * Hides the rootView form and the spinner but leaves cover as it is.
     */
    override fun showNothing() {
        requireView().findViewById<NestedScrollView>(R.id.rootView).visibility = View.GONE
        requireView().progress_bar.visibility = View.GONE
    }

    /**
     * Puts the at-least-one-address error on the first address row, and shows nothing if there are
     * no rows. The cast expects child 0 to be a row made by createDistributionAddressView.
     */
    override fun showAddressRequired() {
        val addressInputLayout = requireView().distributionAdressesLayout.getChildAt(0)
            as TextInputLayout?
        if (addressInputLayout != null) {
            addressInputLayout.run {
                isErrorEnabled = true
                error = getString(R.string.at_least_one_address_required)
            }
        }
    }

    /**
     * Called when the add-address panel opens, so the missing-address error goes away while the
     * user adds one.
     */
    private fun hideNoAddressError() {
        val addressInputLayout = requireView().distributionAdressesLayout.getChildAt(0)
            as TextInputLayout?
        if (addressInputLayout != null) {
            addressInputLayout.run {
                isErrorEnabled = false
                error = null
            }
        }
    }

    /**
     * Runs only once CAMERA is granted. Each call builds a new picker bound to type, so the chosen
     * uri is uploaded as a logo or a banner to match.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun showPhotoPicker(type: UploadPhotoType) {
        photosBottomSheet?.dismiss()
        if (activity != null) {
            photosBottomSheet = TedBottomPicker
                .with(requireActivity())
                .setTitle(type.resourceTitle)
                .setOnImageSelectedListener { uri ->
                    presenter.uploadPhoto(uri, type)
                }
                .setCompleteButtonText(getString(R.string.done))
                .create()
        }
        // The isAdded check keeps a sheet that is already attached from being shown a second time.
        if (photosBottomSheet != null && !photosBottomSheet!!.isAdded) photosBottomSheet!!.show(
            childFragmentManager
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the PermissionsDispatcher handler, which then calls showPhotoPicker
        // with the pending type or calls onCameraPermissionDenied.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        // Has no button callback, so the picker is not reopened after this notice.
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
     * Loads logoUrl circle-cropped into logo. A failed load changes no view state here.
     */
    override fun setLogo(logoUrl: String) {
        GlideApp.with(this)
            .load(logoUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide carry on with its usual failure handling.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On success the views return to the same state that hideUploadLogoProgress
                    // sets.
                    resetErrorOnAddLogoButton()
                    requireView().add_logo.visibility = View.VISIBLE
                    requireView().add_logo.isEnabled = true
                    requireView().image_load_progress.visibility = View.GONE
                    requireView().logo.visibility = View.VISIBLE
                    return false
                }
            })
            .apply(RequestOptions.circleCropTransform())
            .into(requireView().logo)
    }

    /**
     * Hides change_password only and does not show password_holder, unlike showPasswordFields.
     */
    override fun hideRemoveButton() {
        requireView().change_password.visibility = View.GONE
    }

    override fun showUploadLogoProgress() {
        resetErrorOnAddLogoButton()
        // INVISIBLE rather than GONE keeps add_logo's space in the layout while the spinner takes
        // the logo's place.
        requireView().add_logo.visibility = View.INVISIBLE
        requireView().add_logo.isEnabled = false
        requireView().image_load_progress.visibility = View.VISIBLE
        requireView().logo.visibility = View.GONE
    }

    override fun hideUploadLogoProgress() {
        resetErrorOnAddLogoButton()
        requireView().add_logo.visibility = View.VISIBLE
        requireView().add_logo.isEnabled = true
        requireView().image_load_progress.visibility = View.GONE
        requireView().logo.visibility = View.VISIBLE
    }

    /**
     * Restores add_logo's normal colour and load_photo text after showLogoError has changed them.
     */
    private fun resetErrorOnAddLogoButton() {
        requireView().add_logo.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.big_link_text_color
            )
        )
        requireView().add_logo.setText(R.string.load_photo)
    }

    /**
     * Turns add_logo into a red error message, re-enables it and scrolls rootView to the top.
     */
    override fun showLogoError(message: String) {
        requireView().add_logo.visibility = View.VISIBLE
        requireView().add_logo.isEnabled = true
        requireView().add_logo.text = message
        requireView().findViewById<NestedScrollView>(R.id.rootView).scrollTo(0, 0)
        requireView().add_logo.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.holo_red_dark
            )
        )
    }

    override fun openImagePicker(type: UploadPhotoType) {
        // If CAMERA is already granted, showPhotoPicker runs at once; otherwise it runs after the
        // system prompt, or onCameraPermissionDenied runs instead.
        showPhotoPickerWithPermissionCheck(
            type
        )
    }

    override fun showPasswordFields() {
        requireView().password_holder.visibility = View.VISIBLE
        requireView().change_password.visibility = View.GONE
    }

    override fun showChangePasswordButton() {
        requireView().password_holder.visibility = View.GONE
        requireView().change_password.visibility = View.VISIBLE
    }

    override fun showChangePasswordDialog() {
        // Uses the fragment's own fragmentManager, and nothing is shown when it is null.
        fragmentManager?.let {
            ChangePasswordDialogFragment
                .getInstance()
                .show(it, null)
        }
    }

    override fun showBannerImage(id: Long?) {
        // A null or 0 id is skipped and the banner views stay as they were. The no-banner state is
        // shown through showAddBannerButton instead.
        if (id != null && id != 0L) {
            requireView().banner_image.visibility = View.VISIBLE
            GlideApp.with(requireView().banner_image)
                .load(
                    Const.getImageUrl(id)
                )
                .centerInside()
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Failure and success both call bannerCanBeShown, so the replace button
                        // comes back even when the image did not load.
                        bannerCanBeShown()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        bannerCanBeShown()
                        return false
                    }

                })
                .into(requireView().banner_image)
        }
    }

    /**
     * Puts back the banner click listener that showBannerUploadInProgress replaced with a no-op,
     * then tells the presenter the banner is ready.
     */
    private fun bannerCanBeShown() {
        requireView().change_banner_button.visibility = View.VISIBLE
        requireView().change_banner_button.setText(R.string.replace_banner_image)
        requireView().banner_image.setOnClickListener {
            presenter.onBannerReplace()
        }
        presenter.onBannerReadyToShow()
    }

    override fun showAddBannerButton() {
        requireView().banner_image.visibility = View.GONE
        requireView().change_banner_button.visibility = View.VISIBLE
        requireView().change_banner_button.setText(R.string.add_org_banner)
    }

    override fun showBannerUploadInProgress() {
        showUploadBannerProgress()
        requireView().change_banner_button.visibility = View.GONE
        requireView().banner_image.visibility = View.VISIBLE
        // The empty listener stops taps from starting a replacement while the upload runs.
        requireView().banner_image.setOnClickListener { }
    }

    override fun showUploadBannerProgress() {
        requireView().uploadBannerPhotoProgress.visibility = View.VISIBLE
    }

    override fun hideUploadBannerProgress() {
        requireView().uploadBannerPhotoProgress.visibility = View.GONE
    }

    override fun showPhotoNotFoundDialog(type: UploadPhotoType) {
        AlertDialogFactory.showNotificationWithIcon(
            context,
            getString(R.string.error),
            getString(R.string.unable_to_find_photo_file),
            R.drawable.sad_buble,
            getString(R.string.try_another_image),
            { showPhotoPicker(type) })
    }

    override fun showNotImageDialog(type: UploadPhotoType) {
        AlertDialogFactory.showNotificationWithIcon(
            context,
            getString(R.string.error),
            getString(R.string.not_image),
            R.drawable.sad_buble,
            getString(R.string.try_another_image),
            { showPhotoPicker(type) })
    }

    override fun showUnableToUploadDialog(uri: Uri?, type: UploadPhotoType) {
        AlertDialogFactory.showNotificationWithIcon(
            context,
            getString(R.string.error),
            getString(R.string.photo_upload_error),
            R.drawable.sad_buble,
            getString(R.string.retry),
            { presenter.onRetryUploadPhoto(uri, type) })
    }

    override fun showContent(isShow: Boolean) {
        requireView().findViewById<NestedScrollView>(R.id.rootView).show(isShow)
    }

    override fun showAlertDialogUsingRegularUserEmail() {
        // The form is read when the dialog is built, not when Use is pressed. It is then sent
        // again with isConfirmUsedSimpleEmailIntoOrg set to true.
        val businessCreateData = getBusinessCreateData()
        businessCreateData.isConfirmUsedSimpleEmailIntoOrg = true
        AlertDialogFactory.showPositiveNegativeWithIcon(
            context,
            null,
            R.drawable.happy_bubble,
            null,
            getString(R.string.hint_this_email_using_in_personal_account),
            null,
            getString(R.string.button_use),
            getString(R.string.button_cancel),
            { presenter.onApplyButtonClick(businessCreateData) },
            null,
            false
        )
    }

    /**
     * Every value is trimmed except password and passwordConfirmation, so spaces around a password
     * are kept. inn and ogrn go in as strings, although setOrgData takes them as Long.
     */
    private fun getBusinessCreateData(): BusinessProfileCreateData {
        return BusinessProfileCreateData(
            requireView().companyName.text.toString().trim(),
            requireView().fullCompanyName.text.toString().trim(),
            requireView().inn.text.toString().trim(),
            requireView().ogrn.text.toString().trim(),
            requireView().phone.text.toString().trim(),
            requireView().email.text.toString().trim(),
            requireView().login.text.toString().trim(),
            requireView().password.text.toString(),
            requireView().passwordConfirmation.text.toString(),
            requireView().about.text.toString().trim()
        )
    }

    companion object {

        /**
         * data becomes the fragment's arguments, which createPresenter passes to
         * EditBusinessPresenter.
         */
        fun getInstance(data: Bundle?): Fragment {
            val fragment = EditBusinessProfileFragment()
            fragment.arguments = data
            return fragment
        }
    }
}
