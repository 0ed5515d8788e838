/*
 * Checks the monthly statistics table against the numbers the server derives from one campaign's
 * history. A campaign of five gifts is seeded; one gift is collected and redeemed, and another is
 * only collected. The statistics screen then opens. tableRow walks month_statistics_recycler for
 * TableRows and picks the one whose first shown text equals the header. That row's cells are
 * compared with the expected values.
 */
package ru.daltator.ui.advcabinet

import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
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
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.shownTexts
import ru.daltator.waitUntil

/** Statistics the server computes from what happened to a campaign's gifts. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    @get:Rule
    val backend = StubBackend()

    private fun tableRow(activity: MainActivity, header: String): List<String>? {
        val rows = mutableListOf<TableRow>()
        fun walk(v: View) {
            if (v is TableRow) rows.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.findViewById(R.id.month_statistics_recycler))
        // Rows are matched by their first cell, which the caller then removes with drop(1) before
        // checking values.
        return rows.map { shownTexts(it) }.firstOrNull { it.firstOrNull() == header }
    }

    @Test
    fun statisticsShowWhatHappenedToTheCampaign() {
        val org = backend.org("teashop", signIn = true)
        val tea = backend.campaign(org, "Green tea", count = 5) // 5 gifts at 10 each
        backend.api.realizeGift(org.orgID, org.orgKey, backend.collect(backend.user("bob"), tea).userGiftKey).blockingFirst()
        backend.collect(backend.user("ann"), tea) // collected, not redeemed

        val activity = openApp(Screens.StatisticsScreen())
        waitUntil { tableRow(activity, "Green tea") != null }

        // name, conversion, type, date, money, redeemed, collected, released, price, cost per visitor
        val row = tableRow(activity, "Green tea")!!.drop(1)
        // String.format uses the default locale, so the expected text has the same decimal
        // separator as the device's own formatting.
        assertEquals(listOf("Green tea", String.format("%.3f", 0.5), activity.getString(R.string.campaign_for_all)), row.take(3))
        // drop(4) skips the date cell, whose value depends on when the test runs. Money 50.0 is 5
        // gifts at 10.
        assertEquals(listOf(String.format("%.1f", 50.0), "1", "2", "5", "10", String.format("%.1f", 50.0)), row.drop(4))
        assertEquals("Выпущено", tableRow(activity, "Название")!![7]) // the released gifts' column
        // The total is the campaign's 50, formatted with price_mask.
        assertEquals(activity.getString(R.string.price_mask, "50"), activity.findViewById<TextView>(R.id.total_summary).text)
    }
}
