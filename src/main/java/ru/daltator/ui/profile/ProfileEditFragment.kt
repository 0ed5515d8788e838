/*
 * Runs the profile editing screen as the passive view for ProfileEditViewPresenter. Listeners set
 * up in onViewCreated pass user actions and the entered field values to the presenter. The
 * ProfileEditView overrides let the presenter fill in profile data, flag field errors and switch
 * the loading and content states. createPresenter builds the presenter from the router of the
 * hosting activity, which must implement ExtendedRouterProvider. Between onStart and onStop the
 * fragment listens on the default EventBus for a sticky SocialNetworkConnectedEvent and hands it
 * on to the presenter.
 */
package ru.daltator.ui.profile

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_profile_edit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.daltator.R
import ru.daltator.core.enums.Gender
import ru.daltator.events.SocialNetworkConnectedEvent
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.profile.mvp.ProfileEditView
import ru.daltator.ui.profile.mvp.ProfileEditViewPresenter
import ru.daltator.ui.shared.WheelDatePickerDialog
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.TextInputLayoutHelper
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.customtabs.CustomTabHelper
import ru.daltator.utils.setFilterEnglishAlphanumerical
import ru.daltator.utils.show

class ProfileEditFragment : MvpAppCompatFragment(), ProfileEditView {

  companion object {
    /**
     * The bundle becomes the arguments unchanged, so a null bundle leaves the fragment without
     * arguments.
     */
    fun getInstance(bundle: Bundle?): Fragment = ProfileEditFragment().apply { arguments = bundle }
  }


  @InjectPresenter internal lateinit var presenter: ProfileEditViewPresenter

  @ProvidePresenter
  fun createPresenter(): ProfileEditViewPresenter {
    // The cast throws if the activity does not implement ExtendedRouterProvider, and it also
    // throws if no activity is attached yet.
    val router = (activity as ExtendedRouterProvider).router
    return ProfileEditViewPresenter(router)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
    inflater.inflate(R.layout.fragment_profile_edit, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The toolbar back button reports to the presenter instead of using default back handling.
    ToolbarHelper.initToolbarWithBackButton(activity, requireView().findViewById<Toolbar>(R.id.toolbar)) { presenter.onBackPressed() }
    requireView().findViewById<RelativeLayout>(R.id.birthday_section).setOnClickListener { presenter.onBirthdayDialogClicked() }
    // Name, login and email are trimmed before they are handed over, but the phone text is passed
    // exactly as typed. Gender is read from the radio group at the moment of the click.
    requireView().findViewById<MaterialButton>(R.id.save_changes_button).setOnClickListener { presenter.onSaveChanges(name_input.text.toString().trim(), login_input.text.toString().trim(), getGender(), phone_input.text.toString(), email_input.text.toString().trim()) }
    login_input.setFilterEnglishAlphanumerical()
    // These layouts clear the errors that the show...Error methods below enable and set.
    TextInputLayoutHelper.resetErrorsOnTextChanged(name_input_layout)
    TextInputLayoutHelper.resetErrorsOnTextChanged(phone_input_layout)
    TextInputLayoutHelper.resetErrorsOnTextChanged(login_input_layout)
    TextInputLayoutHelper.resetErrorsOnTextChanged(email_input_layout)
    changePasswordButton.setOnClickListener { presenter.onPasswordChangeClicked() }
    interestsSection.setOnClickListener { presenter.onInterestsClicked() }
  }

  override fun onStart() {
    super.onStart()
    // Registering in onStart and unregistering in onStop keeps events away while the fragment is
    // stopped. A sticky event posted in the meantime is delivered on the next registration.
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onSocialNetworkConnected(event: SocialNetworkConnectedEvent) {
    // Consume the sticky event so it is not delivered again on the next registration
    EventBus.getDefault().removeStickyEvent(event)
    presenter.onSocialNetworkConnected()
  }

  /**
   * With no button checked, the group returns -1, which falls through to UNKNOWN.
   */
  private fun getGender() = when (requireView().findViewById<RadioGroup>(R.id.gender_group).checkedRadioButtonId) {
    R.id.gender_male -> Gender.MALE
    R.id.gender_female -> Gender.FEMALE
    R.id.gender_other -> Gender.OTHER
    else -> Gender.UNKNOWN
  }

  /**
   * The month is zero-based as in Calendar, so 0 means January. onSelect passes the same
   * convention back through onBirthdayUpdated.
   */
  override fun showBirthdayPickerDialog(year: Int, month: Int, day: Int) {
    val calendar = Calendar.getInstance()
    calendar[Calendar.YEAR] = year
    calendar[Calendar.MONTH] = month
    calendar[Calendar.DAY_OF_MONTH] = day
    // Only the date fields and the hour are replaced, so minutes, seconds and milliseconds keep
    // the values of the current time.
    calendar[Calendar.HOUR_OF_DAY] = 12
    WheelDatePickerDialog().apply {
      initDialog(calendar.time, object : WheelDatePickerDialog.ISelectListener {
        override fun onSelect(date: Date) {
          // The picked Date is read back through a Calendar in the default time zone.
          val selectedDate = Calendar.getInstance()
          selectedDate.time = date
          presenter.onBirthdayUpdated(selectedDate[Calendar.YEAR], selectedDate[Calendar.MONTH], selectedDate[Calendar.DAY_OF_MONTH])
        }
      })
    }.show(childFragmentManager, null)
  }

  override fun showBirthday(birthday: String) {
    birthday_value.text = birthday
  }

  override fun showNameError(message: String) {
    name_input_layout.apply {
      isErrorEnabled = true
      error = message
    }
    // The view scrolls so the top of the failing field is visible. The other three error methods
    // follow the same pattern.
    scrollView.smoothScrollTo(0, name_input_layout.top)
  }

  override fun showLoginError(message: String) {
    login_input_layout.apply {
      isErrorEnabled = true
      error = message
    }
    scrollView.smoothScrollTo(0, login_input_layout.top)
  }

  override fun showPhoneError() {
    phone_input_layout.apply {
      isErrorEnabled = true
      // Unlike the other errors, the phone error text comes from a fixed resource and not from the
      // presenter.
      error = getString(R.string.malformed_phone)
    }
    scrollView.smoothScrollTo(0, phone_input_layout.top)
  }

  override fun showEmailError(string: String) {
    email_input_layout.apply {
      isErrorEnabled = true
      error = string
    }
    scrollView.smoothScrollTo(0, email_input_layout.top)
  }

  override fun setProfileData(profileName: String?, profilePhone: String?, profileBirthday: String?, gender: Gender,
                             isVkAttached: Boolean, isFacebookAttached: Boolean) {
    name_input.setText(profileName)
    phone_input.setText(profilePhone)
    // A null or empty birthday shows the setup prompt instead of a blank value.
    if (profileBirthday.isNullOrEmpty()) birthday_value.text = getString(R.string.setup)
    else birthday_value.text = profileBirthday
    when (gender) {
      Gender.MALE -> requireView().findViewById<RadioButton>(R.id.gender_male).isChecked = true
      Gender.FEMALE -> requireView().findViewById<RadioButton>(R.id.gender_female).isChecked = true
      Gender.OTHER -> requireView().findViewById<RadioButton>(R.id.gender_other).isChecked = true
      // UNKNOWN clears the group, so no button stays checked from an earlier call.
      Gender.UNKNOWN -> requireView().findViewById<RadioGroup>(R.id.gender_group).clearCheck()
    }
    vkontakteValue.text = if (isVkAttached) getString(R.string.social_attached) else getString(R.string.social_not_attached)
    facebookValue.text = if (isFacebookAttached) getString(R.string.social_attached) else getString(R.string.social_not_attached)
    // An attached network loses its listener, so tapping its section does nothing. Otherwise a tap
    // asks the presenter to attach it. Each call replaces the listener, so the sections follow the
    // latest flags.
    if (isVkAttached) {
      requireView().findViewById<RelativeLayout>(R.id.vkontakteSection).setOnClickListener(null)
    } else {
      requireView().findViewById<RelativeLayout>(R.id.vkontakteSection).setOnClickListener { presenter.attachVkontakte() }
    }
    if (isFacebookAttached) {
      requireView().findViewById<RelativeLayout>(R.id.facebookSection).setOnClickListener(null)
    } else {
      requireView().findViewById<RelativeLayout>(R.id.facebookSection).setOnClickListener { presenter.attachFacebook() }
    }
  }

  override fun showLoading() {
    // The cover and the progress bar are shown together, and hideLoading hides exactly these two.
    requireView().findViewById<View>(R.id.loading_cover).visibility = View.VISIBLE
    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
  }

  override fun hideLoading() {
    requireView().findViewById<View>(R.id.loading_cover).visibility = View.GONE
    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
  }

  override fun hideContent() {
    requireView().findViewById<LinearLayout>(R.id.content).visibility = View.GONE
  }

  override fun showContent() {
    requireView().findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
  }

  override fun onSuccessProfileUpdate() {
    AlertDialogFactory.showNotificationWithIcon(context,
            getString(R.string.changes), getString(R.string.profile_updated), R.drawable.happy_bubble, getString(R.string.button_ok),
            { presenter.onChangesAcceptedByUser() })
  }

  override fun setLogin(userName: String?) {
    login_input.setText(userName)
  }

  override fun showPasswordChangeDialog() {
    // fragmentManager is null when the fragment is not attached, and in that case no dialog is
    // shown.
    fragmentManager?.let {
      val dialog = ChangePasswordDialogFragment.getInstance()
      dialog.show(it, null)
    }
  }

  override fun showSocialLogin(response: String) {
    // The response is parsed as a URI and opened in a Custom Tab. Nothing opens if the fragment
    // has no activity.
    activity?.let {
      val intent = CustomTabsIntent.Builder().build()
      val uri = Uri.parse(response)
      CustomTabHelper.openCustomTab(it, intent, uri, null)
    }
  }

  override fun setEmail(userEmail: String?) {
    email_input.setText(userEmail)
  }

  override fun showPasswordChangeButton(show: Boolean) {
    requireView().findViewById<TextView>(R.id.changePasswordButton).show(show)
  }

  override fun setCurrentSavedInterests(interests: String) {
    // interests fills the format argument of the interests_mask string resource.
    interestListTitle.text = resources.getString(R.string.interests_mask, interests)
  }
}
