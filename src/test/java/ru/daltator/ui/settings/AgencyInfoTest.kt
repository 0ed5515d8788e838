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
import ru.daltator.ui.campaign.BizFixture
import ru.daltator.ui.campaign.openScreen
import ru.daltator.ui.shownTexts
import ru.daltator.waitUntil

/** An agency's info: the organisations that chose it and what it earns from their campaigns. */
@RunWith(RobolectricTestRunner::class)
class AgencyInfoTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun agencyInfoShowsItsClientsAndEarnings() {
        val biz = BizFixture(backend.server)
        val client = biz.approvedOrg("teashop")
        biz.approvedOrg("adagency") // the current account from here on
        biz.api.addMarketingAgency(client.orgID, client.orgKey, "adagency@example.com").blockingFirst()
        biz.campaign(client, "Green tea", count = 20) // 200 spent through the agency

        val activity = openScreen(Screens.AgencyInfoScreen())
        waitUntil { shownTexts(activity).contains("teashop") }
        assertEquals("10 %", activity.findViewById<TextView>(R.id.agencyStatsPercentageValue).text)
        assertEquals("200", activity.findViewById<TextView>(R.id.agencyStatsSummaryValue).text)
        assertEquals("20", activity.findViewById<TextView>(R.id.agencyStatsCommissionValue).text)
    }
}
