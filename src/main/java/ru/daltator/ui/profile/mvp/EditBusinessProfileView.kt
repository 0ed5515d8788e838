/*
 * Declares every call a presenter can make on the business profile editing screen. These cover
 * titles and button text, user and organization data, address entry and the address list, field
 * errors, progress indicators, logo and banner upload states, password controls and dialogs. The
 * annotation on the interface sets SkipStrategy for all methods, so none of these calls is stored
 * for a view that attaches later.
 */
package ru.daltator.ui.profile.mvp

import android.net.Uri
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import java.util.ArrayList
import ru.daltator.core.model.Address

/**
 * No method overrides this with its own annotation, so every command in the state class is built
 * with SkipStrategy.
 */
@StateStrategyType(SkipStrategy::class)
interface EditBusinessProfileView : MvpView {
    fun setTitle(title: Int)
    fun setApplyButtonText(resource: Int)
    /**
     * Overrides inherit these null defaults, so the state class can also be called with no
     * arguments.
     */
    fun showAddAddressView(cityData: String? = null, addressData: String? = null)
    fun hideAddAddressPanel()
    fun showDistributionAddresses(distributionAddress: ArrayList<Address>)
    fun showFieldError(name: EditBusinessPresenter.Fields, textError: String)
    fun resetErrors()
    fun setUserData(userName: String?, userKey: String?, userEmail: String?)
    fun showProgress()
    fun hideProgress()
    fun showAddressRequired()
    fun setLogo(logoUrl: String)
    fun showUploadLogoProgress()
    fun hideUploadLogoProgress()
    fun hideRemoveButton()
    fun showLogoError(message: String)
    fun openImagePicker(type: EditBusinessPresenter.UploadPhotoType)
    fun showNothing()
    fun setOrgData(orgName: String?, orgFullName: String?, orgTIN: Long?, orgOGRN: Long?, orgPhone: String?, orgDescription: String?)
    fun showPasswordFields()
    fun showChangePasswordButton()
    fun showChangePasswordDialog()
    fun showBannerImage(id: Long?)
    fun showAddBannerButton()
    fun showUploadBannerProgress()
    fun hideUploadBannerProgress()
    fun showBannerUploadInProgress()
    fun showPhotoNotFoundDialog(type: EditBusinessPresenter.UploadPhotoType)
    fun showNotImageDialog(type: EditBusinessPresenter.UploadPhotoType)
    fun showUnableToUploadDialog(uri: Uri?, type: EditBusinessPresenter.UploadPhotoType)
    fun showContent(b: Boolean)
    fun showAlertDialogUsingRegularUserEmail()
}
