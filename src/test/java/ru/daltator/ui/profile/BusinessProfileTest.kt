/*
 * Drives the business-profile form end to end under Robolectric against the StubBackend rule,
 * which each test uses both to seed accounts and to read back what the app stored. The first test
 * enters from the settings screen as a personal user and passes the agreement screen. It uploads
 * both pictures through the form's presenter, fills every field and one address, and saves. The
 * second seeds an organisation whose required fields and pictures are already set on the server,
 * then edits only the description and the address. Both tests judge the result by the server's
 * data and the settings manager, not by what the form displays.
 */
package ru.daltator.ui.profile

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.enums.AccountType
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.click
import ru.daltator.ui.profile.mvp.EditBusinessPresenter.UploadPhotoType
import ru.daltator.ui.screen
import ru.daltator.ui.type
import ru.daltator.waitUntil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The business profile form: a personal user creates a business account from the settings (agreement first); the owner edits it. */
@RunWith(RobolectricTestRunner::class)
class BusinessProfileTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * The name becomes the temp file's suffix, so it only picks the extension; the content is
     * always an 8×8 RGB PNG, the ".jpg" file included.
     */
    private fun picture(name: String): File {
        val file = File.createTempFile("picked", name)
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file)
        return file
    }

    /** Fills the first address row in the address panel it opens, then saves the form. */
    private fun enterAddressAndApply(app: MainActivity, city: String, address: String) {
        (app.findViewById<ViewGroup>(R.id.distributionAdressesLayout).getChildAt(0) as TextInputLayout).editText!!.performClick()
        app.type(R.id.city, city)
        app.type(R.id.address, address)
        // The panel must be completed before applyButton, or the form would be saved without the
        // new address.
        app.click(R.id.completeAddAddressButton)
        app.click(R.id.applyButton)
    }

    @Test
    fun personalUserCreatesAnOrganisation() {
        val app = openApp(Screens.ProfileScreen(), Screens.ProfileSettingsScreen(), user = backend.user("fay0001"))
        app.click(R.id.createBusinessProfile)
        assertTrue(app.screen is BusinessAgreementFragment)
        // The agreement screen keeps registration disabled until its checkbox is ticked, so the
        // following click only works after the checkbox click.
        assertFalse(app.findViewById<View>(R.id.registrationButton).isEnabled)
        app.click(R.id.businessAgreementCheckbox)
        app.click(R.id.registrationButton)
        val form = app.screen as EditBusinessProfileFragment

        // the picker hands the picked files to the presenter
        form.presenter.uploadPhoto(Uri.fromFile(picture(".png")), UploadPhotoType.Logotype)
        // Waiting for the logo's progress indicator to hide keeps the two uploads from
        // overlapping.
        waitUntil { app.findViewById<View>(R.id.image_load_progress).visibility == View.GONE }
        form.presenter.uploadPhoto(Uri.fromFile(picture(".jpg")), UploadPhotoType.Banner)
        waitUntil { app.findViewById<View>(R.id.change_banner_button).visibility == View.VISIBLE }

        app.type(R.id.companyName, "Tea shop")
        app.type(R.id.fullCompanyName, "Tea shop Ltd")
        // The TIN typed here comes back from the server as the Long 7701234567, checked below.
        app.type(R.id.inn, "7701234567")
        app.type(R.id.ogrn, "1027700132195")
        app.type(R.id.phone, "+79001234567")
        app.type(R.id.email, "shop@example.com")
        app.type(R.id.login, "teashop1")
        app.type(R.id.password, "secret123")
        app.type(R.id.passwordConfirmation, "secret123")
        app.type(R.id.about, "Green and black tea")
        // the first, empty address row opens the address panel
        enterAddressAndApply(app, "Tver", "Main st 1")

        // Returning to ProfileFragment is the sign that the save finished, so the checks on stored
        // data start only after it.
        waitUntil { app.screen is ProfileFragment }
        assertEquals(AccountType.BUSINESS, app.settingsManager.accountType)
        // Creating an organisation switches the current account to business but must keep the
        // personal account alongside it.
        assertTrue(app.settingsManager.isUserHavePersonalAccount)
        val api = backend.api
        // The owner is looked up with the email and password typed into the form, which proves the
        // form also created a login for the organisation.
        val owner = api.getUserInfoByEmail("shop@example.com", "secret123").blockingFirst()
        val org = api.getOrganization(owner.userID, owner.userKey).blockingFirst()
        assertEquals("Tea shop", org.orgName)
        assertEquals(7701234567L, org.orgTIN)
        // The settings manager must hold the new organisation's id and the owner's key, so later
        // requests go out as the business account.
        assertEquals(org.orgID, app.settingsManager.currentOrgId)
        assertEquals(owner.userKey, app.settingsManager.currentUserKey)
        assertEquals(listOf("Main st 1"), api.getOrgAddresses(owner.userID, owner.userKey).blockingFirst().map { it.addressValue })
    }

    @Test
    fun theOwnerChangesTheDescriptionAndTheAddress() {
        // Seeds an organisation that is already signed in, so openApp below needs no user
        // argument.
        val owner = backend.owner(backend.org("shop001", signIn = true))
        // what the creation form required: full name, TIN, OGRN, description, logo and banner
        val image = backend.api.uploadImage(picture(".png"), 0, "logo").blockingFirst()
        // The same uploaded image id serves as both logo and banner.
        backend.http("PUT", "org/${owner.userID}/${owner.userKey}?fullname=Shop&tin=7701234567&ogrn=1027700132195&description=Tea&image=$image&banner=$image")
        val app = openApp(Screens.ProfileScreen())
        app.click(R.id.edit_button)
        assertTrue(app.screen is EditBusinessProfileFragment)
        // The form loads the organisation first; typing before the progress bar hides could be
        // overwritten by the loaded values.
        waitUntil { app.findViewById<View>(R.id.progress_bar).visibility == View.GONE }

        app.type(R.id.about, "Green tea")
        enterAddressAndApply(app, "Tver", "Tea st 5")

        waitUntil { app.screen is ProfileFragment }
        assertEquals("Green tea", backend.api.getOrganization(owner.userID, owner.userKey).blockingFirst().orgDescription)
        // The single expected entry shows that the first address row was filled, with the city
        // stored as the locality.
        assertEquals(listOf("Tver, Tea st 5"), backend.api.getOrgAddresses(owner.userID, owner.userKey).blockingFirst()
            .map { "${it.addressLocality}, ${it.addressValue}" })
    }
}
