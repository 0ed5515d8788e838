/*
 * Covers the personal profile screens under Robolectric, with StubBackend seeding users and
 * organisations and answering the app's requests. Small helpers read a view's text, find the
 * accounts carousel, fetch a user's profile from the server, and open the edit screen once its
 * content has loaded. Tests switch between personal and business accounts, set a profile picture
 * through the picker, and add an organisation through the login dialog. Others edit and save
 * fields, change the password and pick interests. Most steps act on views and then wait for a
 * state. Each result is checked both in the app's settings manager and on the server.
 */
package ru.daltator.ui.profile

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.enums.AccountType
import ru.daltator.core.enums.Gender
import ru.daltator.core.model.User
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.click
import ru.daltator.ui.newDialog
import ru.daltator.ui.screen
import ru.daltator.ui.type
import ru.daltator.waitUntil
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** The profile screens: accounts carousel, photo, add-account dialog, edit profile, password, interests. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val backend = StubBackend()

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.carousel() = findViewById<RecyclerView>(R.id.accountsCarousel)
    /**
     * Reads the user's profile back from the server, blocking, so assertions see what was actually
     * saved and not what the screen shows.
     */
    private fun profile(user: User) = backend.api.getUserProfile(user.userID, user.userKey).blockingFirst()

    /**
     * The edit screen shows its content view only after its data has loaded; waiting for that
     * keeps typed values from being overwritten.
     */
    private fun openEdit(user: User) = openApp(Screens.ProfileScreen(), user = user).apply {
        click(R.id.edit_button)
        waitUntil { findViewById<View>(R.id.content).visibility == View.VISIBLE }
    }

    private fun Dialog.logIn(login: String) {
        findViewById<TextView>(R.id.login_input).text = login
        // Every account is assumed to use this password; the password test below types the same
        // value as the old password.
        findViewById<TextView>(R.id.password_input).text = "secret123"
        findViewById<View>(R.id.enter).performClick()
    }

    @Test
    fun switchingTheAccountChangesTheTypeAndTheScreen() {
        val dave = backend.user("dave001")
        backend.org("shop001", signIn = true)
        val app = openApp(Screens.ProfileScreen(), user = dave)
        // Each triple is the expected account type after a toggle, the title offering the other
        // type, and the carousel's item count. The first toggle must land on personal and the
        // second on business.
        for ((type, title, items) in listOf(Triple(AccountType.PERSONAL, R.string.change_to_business_profile, 1),
                Triple(AccountType.BUSINESS, R.string.change_to_personal_account, 2))) {
            val before = app.screen
            app.click(R.id.toggle_account_bottom_circle)
            // The identity check against the previous screen makes the wait last until a new
            // ProfileFragment replaces the old one, not just until any profile screen is shown.
            waitUntil { app.screen.let { it is ProfileFragment && it !== before } }
            assertEquals(type, app.settingsManager.accountType)
            assertEquals(app.getString(title), app.text(R.id.toggle_profile_type_title))
            // the personal photo alone, or the organisation and the add button
            assertEquals(items, app.carousel().adapter!!.itemCount)
        }
    }

    @Test
    fun aPickedPhotoBecomesTheProfilePicture() {
        val dave = backend.user("dave001")
        val app = openApp(Screens.ProfileScreen(), user = dave)
        // Granting the camera and storage permissions up front lets the picker open straight away,
        // without a permission prompt.
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.click(R.id.upload_photo_button)
        // the picker's sheet: title, Camera, Gallery
        val picker = app.screen!!.childFragmentManager.fragments.single()
        (picker.requireView() as ViewGroup).getChildAt(2).performClick()
        val file = File.createTempFile("picked", ".png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Feeds the picked file's Uri back as the result of the activity the gallery click
        // started, in place of a real gallery.
        shadowOf(app).receiveResult(shadowOf(app).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The wait treats any negative image id as "no picture yet".
        waitUntil { app.settingsManager.personalImageId >= 0 }
        val picture = profile(dave).pictureId!!
        assertEquals(picture, app.settingsManager.personalImageId)
        // Downloading the stored image and finding width 8 shows that the picked file itself
        // reached the server, not just an id.
        assertEquals(8, ImageIO.read(URL(backend.server.imageUrl() + picture)).width)
    }

    @Test
    fun theAddAccountDialogAddsAnOrganisationAndRefusesAPersonalLogin() {
        val org = backend.org("shop001")
        val app = openApp(Screens.ProfileScreen(), user = backend.user("dave001"))
        // no organisation yet: switching asks for a business login
        newDialog { app.click(R.id.toggle_account_bottom_circle) }.logIn("shop001")
        waitUntil { app.settingsManager.accountType == AccountType.BUSINESS && app.screen is ProfileFragment }
        // After the business login, the one organisation is the only entry in the app's
        // organisation list.
        assertEquals(listOf(org.orgID), app.settingsManager.userOrgs.map { it.orgId })
        // The add button appears in the carousel only after the business account's items are
        // bound, which can take longer than the default wait.
        waitUntil(10) { app.carousel().findViewById<View>(R.id.addNewProfile) != null }
        val dialog = newDialog { app.carousel().findViewById<View>(R.id.addNewProfile).performClick() }
        dialog.logIn("dave001")
        val error = dialog.findViewById<TextView>(R.id.errorState)
        waitUntil { error.visibility == View.VISIBLE }
        // A personal login in the add-account dialog is refused with the invalid-credentials
        // message, and the organisation count stays at one.
        assertEquals(app.getString(R.string.password_or_user_invalid), error.text.toString())
        assertEquals(1, app.settingsManager.userOrgs.size)
    }

    @Test
    fun editedFieldsReachTheServerAndATooShortNameIsRefused() {
        val dave = backend.user("dave001")
        val app = openEdit(dave)
        app.type(R.id.name_input, "Al")
        app.click(R.id.save_changes_button)
        // "Al" has 2 characters, below the minimum of 3, so the error appears at once with no
        // request made.
        assertEquals(app.getString(R.string.must_be_longer_than, 3), app.findViewById<TextInputLayout>(R.id.name_input_layout).error)
        // a request keeps the loading cover up until its answer: no cover and no name on the server, none was sent
        assertEquals(View.GONE, app.findViewById<View>(R.id.loading_cover).visibility)
        assertNull(profile(dave).profileName)

        app.type(R.id.name_input, "Dave Brown")
        app.type(R.id.phone_input, "+79001234567")
        app.click(R.id.gender_female)
        app.type(R.id.email_input, "dave.brown@example.com")
        // A valid save ends with a dialog, so it is wrapped in newDialog; the profile is read back
        // only after that.
        newDialog { app.click(R.id.save_changes_button) }
        val saved = profile(dave)
        // Gender is stored on the server as the enum's id, not its name.
        assertEquals(listOf("Dave Brown", "+79001234567", Gender.FEMALE.id), listOf(saved.profileName, saved.profilePhone, saved.profileGender))
        // The email is checked through the user info, not the profile, since that is where the
        // server keeps it.
        assertEquals("dave.brown@example.com", backend.api.getUserInfoById(dave.userID, dave.userKey).blockingFirst().userEmail)
    }

    @Test
    fun aChangedPasswordGivesANewKeyThatWorks() {
        val dave = backend.user("dave001")
        val app = openEdit(dave)
        val dialog = newDialog { app.click(R.id.changePasswordButton) }
        fun submit(confirmation: String) {
            dialog.findViewById<TextView>(R.id.old_password_edit).text = "secret123"
            dialog.findViewById<TextView>(R.id.new_password_edit).text = "newpass99"
            dialog.findViewById<TextView>(R.id.new_password_confirmation_edit).text = confirmation
            dialog.findViewById<View>(R.id.changePasswordButton).performClick()
        }
        submit("newpass98")
        // A confirmation that differs from the new password is rejected on the confirmation field
        // itself.
        assertEquals(app.getString(R.string.passwords_mismatches), dialog.findViewById<TextInputLayout>(R.id.new_password_confirmation_layout).error)
        submit("newpass99")
        // The dialog closes only after a successful change.
        waitUntil { !dialog.isShowing }
        val key = app.settingsManager.currentUserKey
        assertNotEquals(dave.userKey, key)
        // The new key must differ from the old one and must equal the key the server gives for the
        // new password. This shows the app stored the server's new key.
        assertEquals(key, backend.api.getUserInfoByEmail("dave001", "newpass99").blockingFirst().userKey)
    }

    @Test
    fun twoCheckedInterestsAreSavedAndSummarised() {
        val dave = backend.user("dave001")
        val app = openEdit(dave)
        // An empty list inside the mask means the interests have loaded with none chosen yet.
        waitUntil { app.text(R.id.interestListTitle) == app.getString(R.string.interests_mask, "") } // the interests have come
        app.click(R.id.interestsSection)
        val list = app.findViewById<RecyclerView>(R.id.rvInterests)
        waitUntil(10) { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.tvValueInterest).text in listOf("Cinema", "Fashion") }
            .forEach { it.findViewById<CheckBox>(R.id.cbChoiceState).performClick() }
        app.click(R.id.save_choice)
        // The summary joins the chosen titles with ", " once the app is back on the edit screen.
        waitUntil { app.screen is ProfileEditFragment && app.text(R.id.interestListTitle) == app.getString(R.string.interests_mask, "Cinema, Fashion") }
        // The server must hold exactly the ids 3 and 8 for the two checked titles.
        assertEquals(listOf(3, 8), profile(dave).profileInterestList)
    }
}
