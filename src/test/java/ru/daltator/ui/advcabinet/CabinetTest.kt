/*
 * Exercises the advertiser cabinet of a signed-in organisation against the stub backend. Campaigns
 * are seeded on the server and the cabinet opens through openApp. Rows are found by gift name in a
 * tab fragment's items_recycler, and server state is read back through getOrgCampaigns. The first
 * test stops and resumes an active campaign through two dialogs each time, then checks the
 * finished tab. The second renames a campaign through its summary and name screens and checks that
 * only the name changes on the server.
 */
package ru.daltator.ui.advcabinet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.core.model.Org
import ru.daltator.core.schemas.CreateGiftResponse
import ru.daltator.navigation.Screens
import ru.daltator.idle
import ru.daltator.openApp
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.campaign.CampaignSummaryFragment
import ru.daltator.ui.click
import ru.daltator.ui.newDialog
import ru.daltator.ui.screen
import ru.daltator.ui.type
import ru.daltator.waitUntil

/** The cabinet: active campaigns (stop and resume one) and finished ones. */
@RunWith(RobolectricTestRunner::class)
class CabinetTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Only bound children of the RecyclerView are searched, so a row is null until the list has
     * loaded. That is why callers poll it with waitUntil.
     */
    private fun row(fragment: androidx.fragment.app.Fragment, name: String): View? {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.items_recycler)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.giftName)?.text == name }
    }

    /**
     * The tabs are child fragments of the top-level fragments. The search flattens every child
     * manager and takes the first fragment of type T, and it throws if none exists yet.
     */
    private inline fun <reified T> MainActivity.tab() = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is T }

    /**
     * The status comes straight from the server's listing, matched by converting the created
     * gift's giftId with toInt.
     */
    private fun status(org: Org, gift: CreateGiftResponse) = backend.api.getOrgCampaigns(org.orgID, org.orgKey).blockingFirst()
        .first { it.gift?.giftID == gift.giftId!!.toInt() }.gift?.giftStatus

    @Test
    fun stopAndResumeAnActiveCampaignAndSeeFinishedOnes() {
        val org = backend.org("teashop", signIn = true)
        val tea = backend.campaign(org, "Green tea")
        backend.collect(backend.user("bob"), backend.campaign(org, "Last cake", count = 1)) // its only gift is taken: the campaign is over

        val activity = openApp(Screens.AdvertCabinetScreen())
        val active = activity.tab<ActiveCampaignsFragment>()
        waitUntil { row(active, "Green tea") != null }
        // A campaign with no gifts left must not appear among the active ones.
        assertNull(row(active, "Last cake"))

        // the row's stop button asks first; its stop action stops the campaign on the server
        val ask = newDialog { row(active, "Green tea")!!.findViewById<View>(R.id.stop_button).performClick() }
        // The first dialog's negativeButton opens a second dialog. That dialog is dismissed before
        // the server status is read.
        newDialog { ask.findViewById<View>(R.id.negativeButton).performClick() }.dismiss()
        assertEquals("pause", status(org, tea))

        // the list reloads and marks it paused; the same button now resumes it
        val paused = activity.getString(R.string.campaign_paused)
        // The row is looked up again on every poll, since the reloaded list may bind it to a
        // different view.
        waitUntil { row(active, "Green tea")!!.findViewById<TextView>(R.id.gift_note).let { it.isShown && it.text == paused } }
        val askAgain = newDialog { row(active, "Green tea")!!.findViewById<View>(R.id.stop_button).performClick() }
        newDialog { askAgain.findViewById<View>(R.id.negativeButton).performClick() }.dismiss()
        assertEquals("available", status(org, tea))
        // Once the campaign is resumed, the paused note is hidden again.
        waitUntil { !row(active, "Green tea")!!.findViewById<View>(R.id.gift_note).isShown }

        val finished = activity.tab<FinishedCampaignsFragment>()
        waitUntil { row(finished, "Last cake") != null }
        // Each campaign appears in one tab only: the running one is absent from the finished list.
        assertNull(row(finished, "Green tea"))
    }

    @Test
    fun aCampaignRenamedFromItsSettingsInTheCabinetIsRenamedOnTheServer() {
        val org = backend.org("teashop", signIn = true)
        val tea = backend.campaign(org, "Green tea")
        val app = openApp(Screens.AdvertCabinetScreen())
        val active = app.tab<ActiveCampaignsFragment>()
        waitUntil { row(active, "Green tea") != null }

        // the row's settings open the campaign's summary; its name opens the name screen, which comes back to it
        row(active, "Green tea")!!.findViewById<View>(R.id.settings_button).performClick()
        // The idle lets the summary fragment open before its setupGiftName view is clicked.
        idle()
        app.click(R.id.setupGiftName)
        app.type(R.id.giftNameInput, "Black tea")
        app.click(R.id.continueButton)
        assertTrue(app.screen is CampaignSummaryFragment)
        app.click(R.id.continueButton)
        // Continuing from the summary saves the change and returns to the cabinet's tabs.
        waitUntil { app.screen is AdvCabinetTabsFragment }
        val gift = backend.api.getOrgCampaigns(org.orgID, org.orgKey).blockingFirst().single { it.gift?.giftID == tea.giftId!!.toInt() }.gift!!
        assertEquals("Black tea", gift.giftName)
        // The description keeps the value the campaign was seeded with, so the rename touched only
        // the name.
        assertEquals("about Green tea", gift.giftDescription)
    }
}
