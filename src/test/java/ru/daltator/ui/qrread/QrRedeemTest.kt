package ru.daltator.ui.qrread

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.daltator.R
import ru.daltator.StubBackend
import ru.daltator.navigation.Screens
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.campaign.BizFixture
import ru.daltator.ui.campaign.openScreen
import ru.daltator.waitUntil

/** A shop redeems a customer's gift by the code its QR shows (typed in on the reader screen). */
@RunWith(RobolectricTestRunner::class)
class QrRedeemTest {
    @get:Rule
    val backend = StubBackend()

    private fun enterCode(activity: MainActivity, code: String): Dialog {
        val before = ShadowDialog.getLatestDialog()
        activity.findViewById<TextInputEditText>(R.id.codeInput).setText(code)
        activity.findViewById<MaterialButton>(R.id.enterButton).performClick()
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        return ShadowDialog.getLatestDialog()
    }

    private fun texts(dialog: Dialog): String {
        val out = StringBuilder()
        fun walk(v: View) {
            if (v is TextView) out.append(v.text).append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        return out.toString()
    }

    @Test
    fun typedCodeRedeemsTheGiftAndTheCustomerGetsPoints() {
        val biz = BizFixture(backend.server)
        val org = biz.approvedOrg("teashop")
        val giftId = biz.campaign(org, "Green tea", count = 5)
        val bob = biz.customer("bob")
        val code = biz.collect(org, bob, giftId)

        val activity = openScreen(Screens.QRReaderScreen())
        val shown = texts(enterCode(activity, "  $code "))

        assertTrue(shown, shown.contains("Green tea"))
        assertTrue(shown, shown.contains("bob"))
        assertTrue(shown, shown.contains("Осталось подарков: 4"))
        // one point for the gift and the bonus for a first redemption
        assertEquals(6, biz.points(bob))
    }

    @Test
    fun codesTheShopCannotRedeemShowTheWrongCodeDialog() {
        val biz = BizFixture(backend.server)
        val other = biz.approvedOrg("bakery")
        val foreignGift = biz.campaign(other, "Bun")
        val bob = biz.customer("bob")
        val foreignCode = biz.collect(other, bob, foreignGift)
        biz.approvedOrg("teashop") // the current business account from here on

        val activity = openScreen(Screens.QRReaderScreen())
        val wrong = activity.getString(R.string.frame_qr_error_title)
        for (code in listOf("no-such-code", foreignCode)) {
            val dialog = enterCode(activity, code)
            assertTrue(texts(dialog), texts(dialog).contains(wrong))
            dialog.dismiss()
        }
        assertEquals(0, biz.points(bob))
    }
}
