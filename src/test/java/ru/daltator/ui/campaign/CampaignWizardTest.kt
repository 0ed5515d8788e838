/*
 * Drives the campaign wizard from the cabinet through to the server, with a signed-in
 * organisation. start stores a last location, opens the cabinet and taps its create button.
 * walkToSummary then goes through type, gift, description, terms and addresses to the summary,
 * waiting for each fragment with await. The tests check three things: the created campaign and the
 * charged balance, the refusal when the balance is zero, and that an unchecked cash-out point
 * stays unchecked after the activity is paused, stopped and resumed.
 */
package ru.daltator.ui.campaign

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.controllerOf
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.advcabinet.AdvCabinetTabsFragment
import ru.daltator.ui.click
import ru.daltator.ui.screen
import ru.daltator.ui.shownTexts
import ru.daltator.waitUntil

/** A campaign for all made through the wizard: type, gift, description, terms, addresses, summary, cash-out points. */
@RunWith(RobolectricTestRunner::class)
class CampaignWizardTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Polls until the top fragment is of type T, so each screen's views are used only after its
     * transaction has run.
     */
    private inline fun <reified T> MainActivity.await() = waitUntil { screen is T }

    /** Walks the wizard from the campaign type screen to the summary, as a person taps through it. */
    private fun walkToSummary(activity: MainActivity, name: String) = with(activity) {
        click(R.id.createCampaignForAllButton)
        await<GiftTypeFragment>()
        val gifts = findViewById<RecyclerView>(R.id.giftsRecycler)
        // The second row is picked, so at least two rows must be bound first.
        waitUntil { gifts.childCount > 1 }
        gifts.getChildAt(1).performClick()
        // Waiting for continue to be enabled ensures the gift choice has registered before moving
        // on.
        waitUntil { findViewById<View>(R.id.continueButton).isEnabled }
        click(R.id.continueButton)

        await<GiftDescriptionFragment>()
        findViewById<EditText>(R.id.giftNameInput).setText(name)
        findViewById<EditText>(R.id.giftDescriptionInput).setText("A cup for every visitor")
        click(R.id.continueButton)

        await<CampaignTermsFragment>()
        click(R.id.continueButton) // the default terms

        await<CampaignAddressesFragment>()
        click(R.id.setAddressButton) // a point at the map's centre, with the default count
        click(R.id.continue_button)
        await<CampaignSummaryFragment>()
    }

    private fun start(): MainActivity {
        // The stored location becomes the map centre that the address step uses. The test later
        // reads these same coordinates back from the server.
        ClientSettingsManager().setLastLocation(55.7577, 37.6136)
        val activity = openApp(Screens.AdvertCabinetScreen())
        waitUntil { activity.findViewById<View>(R.id.createCampaignButton) != null }
        // The create button lives in the active list, so the test polls for it before clicking.
        activity.click(R.id.createCampaignButton) // the first row of the active campaigns
        activity.await<CampaignTypeFragment>()
        return activity
    }

    @Test
    fun wizardCreatesTheCampaignOnTheServer() {
        val org = backend.org("teashop", signIn = true)
        backend.topUp(org, 10000.0)
        val activity = start()
        walkToSummary(activity, "Green tea")

        val price = activity.findViewById<TextView>(R.id.summaryPriceLabel)
        waitUntil { price.text.contains("100") } // 10 gifts at 10
        activity.click(R.id.continueButton)
        activity.await<AdvCabinetTabsFragment>()
        waitUntil { shownTexts(activity).contains("Green tea") }

        // single() also fails the test unless exactly one campaign was made.
        val created = backend.api.getOrgCampaigns(org.orgID, org.orgKey).blockingFirst().single()
        assertEquals("Green tea", created.gift?.giftName)
        assertEquals(0L, created.gift?.giftType)
        assertEquals(112L, created.gift?.giftImageArID) // the second picture of the first category
        assertEquals(10L, created.totalCount)
        assertTrue(created.gift?.giftDateUserEnd!!.endsWith(":59")) // the cash-out ends at the day's last second
        val point = created.locations!!.single()
        // The 0.01 degree tolerance allows for the map centre differing slightly from the stored
        // point.
        assertEquals(55.7577, point.giftLatitude, 0.01)
        assertEquals(37.6136, point.giftLongitude, 0.01)
        // the organisation's address is where the gift is redeemed
        val owner = backend.owner(org)
        val addresses = backend.api.getOrgAddresses(owner.userID, owner.userKey).blockingFirst()
        // The campaign's addresses must equal the organisation's address ids, in the same order.
        assertEquals(addresses.map { it.addressID }, created.addresses)
        // the balance pays for it
        assertEquals(10000.0 - 100.0, backend.api.getOrganization(owner.userID, owner.userKey).blockingFirst().orgMoney!!, 0.001)
    }

    @Test
    fun aCampaignOnTheUnpaidBalanceIsRefusedOnTheSummary() {
        val org = backend.org("teashop", signIn = true) // a new organisation's balance is 0
        val activity = start()
        walkToSummary(activity, "Green tea")

        activity.click(R.id.continueButton)
        val error = activity.findViewById<TextView>(R.id.errorLabel)
        // The error label appears once the server refuses. The screen stays on the summary and no
        // campaign is stored.
        waitUntil { error.isShown }
        assertEquals(activity.getString(R.string.campaign_balance), error.text)
        assertTrue(activity.screen is CampaignSummaryFragment)
        assertEquals(0, backend.api.getOrgCampaigns(org.orgID, org.orgKey).blockingFirst().size)
    }

    @Test
    fun cashOutPointChoicesSurviveLeavingTheAppAndComingBack() {
        val org = backend.org("teashop", signIn = true)
        backend.topUp(org, 10000.0)
        val activity = start()
        walkToSummary(activity, "Green tea")
        // The cash-out points entry is polled until enabled before it is clicked.
        waitUntil { activity.findViewById<View>(R.id.setupCashOutPoints).isEnabled }
        activity.click(R.id.setupCashOutPoints)
        activity.await<CashOutPointsFragment>()
        val points = activity.findViewById<RecyclerView>(R.id.pointsRecycler)
        waitUntil { points.childCount == 1 }
        // box() looks the row up on each call, because the list can rebind its rows after the
        // activity comes back.
        fun box() = points.getChildAt(0).findViewById<CheckBox>(R.id.checkBox)
        assertTrue(box().isChecked) // the organisation's address, chosen by default
        box().performClick()

        // The same activity instance goes through pause, stop, restart and resume, so the
        // unchecked choice must survive that cycle.
        controllerOf(activity).pause().stop().restart().resume()
        // The list is read only after its progress bar hides, so a reload in progress cannot
        // change the box after the assertion.
        waitUntil { points.childCount == 1 && !activity.findViewById<View>(R.id.progress_bar).isShown }
        assertFalse(box().isChecked)
    }
}
