/*
 * Checks the agency info screen under Robolectric. It makes one organisation a client of an
 * agency, runs a campaign for the client, opens the screen as the agency, and reads the commission
 * rate, the total spent and the commission earned from their views.
 */
package ru.daltator.ui.settings

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.shownTexts
import ru.daltator.waitUntil

/** An agency's info: the organisations that chose it and what it earns from their campaigns. */
@RunWith(RobolectricTestRunner::class)
class AgencyInfoTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun agencyInfoShowsItsClientsAndEarnings() {
        val client = backend.org("teashop", signIn = true)
        backend.org("adagency", signIn = true) // the current account from here on
        // The client names the agency by its email, which ties the two organisations together.
        backend.api.addMarketingAgency(client.orgID, client.orgKey, "adagency@example.com").blockingFirst()
        backend.campaign(client, "Green tea", count = 20) // 200 spent through the agency

        val activity = openApp(Screens.AgencyInfoScreen())
        // The client's name appearing shows that the data has loaded, so the numbers below are
        // read only after that.
        waitUntil { shownTexts(activity).contains("teashop") }
        assertEquals("10 %", activity.findViewById<TextView>(R.id.agencyStatsPercentageValue).text)
        assertEquals("200", activity.findViewById<TextView>(R.id.agencyStatsSummaryValue).text)
        // 10 % of the 200 spent is 20.
        assertEquals("20", activity.findViewById<TextView>(R.id.agencyStatsCommissionValue).text)
    }
}
