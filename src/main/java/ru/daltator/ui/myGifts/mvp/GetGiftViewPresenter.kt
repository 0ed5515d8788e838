/*
 * Turns the string passed in the screen's arguments into a QR code image and, when the first view
 * attaches, sends that image to the view with the same string as a manual hint. The string is read
 * once in init. qrBitmapFromString encodes it with ZXing's MultiFormatWriter into a bit matrix and
 * copies that matrix pixel by pixel into an ARGB bitmap. Back presses go to the router.
 */
package ru.daltator.ui.myGifts.mvp

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.utils.NetworkUtils

@InjectViewState
class GetGiftViewPresenter(val router: ExtendedRouter, arguments: Bundle?) :
    BasePresenter<GetGiftView>() {

    companion object {
        const val QR_CODE_PARAM = "qr_code_arg"
        const val QR_SIZE = 200
        /**
         * These hex literals exceed Int.MAX_VALUE, so they are Long; the toInt() calls below keep
         * the low 32 bits, which give opaque ARGB colours.
         */
        const val BLACK = 0xFF000000
        const val WHITE = 0xFFFFFFFF
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    private val qrCodedString: String?

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        // This is null when arguments is null or lacks QR_CODE_PARAM, and then no QR code is
        // shown.
        qrCodedString = arguments?.getString(QR_CODE_PARAM)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val bitmap = qrBitmapFromString(qrCodedString)
        // The image and the hint are set together, so without a string neither view call happens.
        if (bitmap != null) {
            viewState.setQrCodeBitmap(bitmap)
            viewState.setManualHint(qrCodedString)
        }
    }

    // Renders the string as a black-on-white QR code bitmap
    private fun qrBitmapFromString(qrCodedString: String?): Bitmap? {
        qrCodedString?.let {
            val writer = MultiFormatWriter()
            val matrix = writer.encode(qrCodedString, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
            val pixels = IntArray(matrix.width * matrix.height)
            for (h in 0 until matrix.height) {
                // Pixels are stored row by row: with width 200, the pixel at w=5, h=3 lands at
                // index 3*200+5 = 605.
                val offset = h * matrix.width
                for (w in 0 until matrix.width) {
                    pixels[offset + w] = if (matrix[w, h]) BLACK.toInt() else WHITE.toInt()
                }
            }
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            // The stride equals the width because the pixels array holds the rows back to back
            // with no padding.
            bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
            return bitmap
        }
        return null
    }

    fun onBackPressed() {
        router.exit()
    }
}
