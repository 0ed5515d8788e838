/*
 * Tests the QR reader screen's typed-code path under Robolectric, with StubBackend seeding a shop,
 * a customer, a campaign and a collected gift. enterCode types a code and presses enter, and
 * captures the dialog that follows. texts gathers every string shown in that dialog's window so
 * assertions can search it. One test redeems a valid code. The other tries an unknown code and
 * another shop's code, and both must show the wrong-code dialog and award no points.
 */
package ru.daltator.ui.qrread

import android.app.Dialog
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.navigation.Screens
import ru.daltator.openApp
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.newDialog
import ru.daltator.ui.shownTexts
import ru.daltator.ui.type

/** A shop redeems a customer's gift by the code its QR shows (typed in on the reader screen). */
@RunWith(RobolectricTestRunner::class)
class QrRedeemTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Wrapping the typing and the click in newDialog returns whichever dialog the reader shows in
     * answer, success or error.
     */
    private fun enterCode(activity: MainActivity, code: String) = newDialog {
        activity.type(R.id.codeInput, code)
        activity.findViewById<View>(R.id.enterButton).performClick()
    }

    private fun texts(dialog: Dialog) = shownTexts(dialog.window!!.decorView).toString()

    @Test
    fun typedCodeRedeemsTheGiftAndTheCustomerGetsPoints() {
        val org = backend.org("teashop", signIn = true)
        val bob = backend.user("bob")
        val code = backend.collect(bob, backend.campaign(org, "Green tea", count = 5)).userGiftKey

        val activity = openApp(Screens.QRReaderScreen())
        // The code is padded with spaces, so the reader must trim input before looking the gift
        // up.
        val shown = texts(enterCode(activity, "  $code "))

        assertTrue(shown, shown.contains("Green tea"))
        assertTrue(shown, shown.contains("bob"))
        // The campaign started with 5 gifts; after one redemption the dialog must report 4 left.
        assertTrue(shown, shown.contains("Осталось подарков: 4"))
        // one point for the gift and the bonus for a first redemption
        assertEquals(6, backend.points(bob))
    }

    @Test
    fun codesTheShopCannotRedeemShowTheWrongCodeDialog() {
        val bob = backend.user("bob")
        // The gift belongs to the bakery's campaign, so the tea shop signed in next must not be
        // able to redeem it.
        val foreignCode = backend.collect(bob, backend.campaign(backend.org("bakery"), "Bun")).userGiftKey!!
        backend.org("teashop", signIn = true)

        val activity = openApp(Screens.QRReaderScreen())
        val wrong = activity.getString(R.string.frame_qr_error_title)
        for (code in listOf("no-such-code", foreignCode)) {
            val dialog = enterCode(activity, code)
            assertTrue(texts(dialog), texts(dialog).contains(wrong))
            // Each error dialog is dismissed so the next code's dialog is the one captured.
            dialog.dismiss()
        }
        // Neither failed attempt may give the customer any points.
        assertEquals(0, backend.points(bob))
    }
}
