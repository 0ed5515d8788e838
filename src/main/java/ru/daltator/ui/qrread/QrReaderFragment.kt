/*
 * Shows a QR code screen where a code can come from the camera scanner or from a text field. Both
 * sources go to presenter.onScanResult. The presenter controls the scanner through startScan,
 * stopScan and startScanWithPermissionCheck. Camera access goes through the permission-dispatcher
 * extension functions, which call initScanner once the permission is granted. initScanner sets
 * permissionsGranted, and later startScan calls rely on that flag. Dialog buttons and permission
 * denials report back to the presenter's callbacks.
 */
package ru.daltator.ui.qrread

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.ViewfinderView
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import ru.daltator.Const
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.qrread.mvp.QrReaderPresenter
import ru.daltator.ui.qrread.mvp.QrReaderView
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.NotificationDialogType
import ru.daltator.utils.ToolbarHelper

class QrReaderFragment : MvpAppCompatFragment(), QrReaderView {

    companion object {

        /**
         * The given Bundle, which may be null, becomes the fragment's arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val qrReaderFragment = QrReaderFragment()
            qrReaderFragment.arguments = bundle

            return qrReaderFragment
        }
    }

    /**
     * Set to true only inside initScanner and never reset here, so startScan works only after one
     * successful permission-checked start.
     */
    private var permissionsGranted = false

    @InjectPresenter
    internal lateinit var presenter: QrReaderPresenter

    /**
     * Delegates to the dispatcher, which may prompt the user before the scanner starts.
     */
    override fun startScanWithPermissionCheck() = initScannerWithPermissionCheck()

    override fun startScan() {
        // Before any grant this call does nothing, so the presenter cannot open the camera without
        // permission.
        if (permissionsGranted) {
            initScanner()
        }
    }

    override fun stopScan() {
        // requireView throws if the fragment has no view, so this must only be called while the
        // view exists.
        requireView().findViewById<BarcodeView>(R.id.scanner)?.pause()
    }

    @ProvidePresenter
    fun createPresenter(): QrReaderPresenter {
        // The host activity must implement ExtendedRouterProvider, or this cast throws.
        val route = (activity as ExtendedRouterProvider).router
        return QrReaderPresenter(route)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qr_reader, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarHelper.initToolbarWithBackButton(activity, requireView().findViewById(R.id.toolbar)) {
            presenter.onBackPressed()
        }
        // Manual entry trims surrounding whitespace before passing the code on, so "  AB12 "
        // arrives as "AB12".
        requireView().findViewById<MaterialButton>(R.id.enterButton).setOnClickListener {
            val textField = requireView().findViewById<TextInputEditText>(R.id.codeInput)
            presenter.onScanResult(textField.text.toString().trim())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the dispatcher's two-argument overload, which matches the request
        // code and calls initScanner, onCameraNeverAskAgain or onNoPermissions.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission(Manifest.permission.CAMERA)
    fun initScanner() {
        permissionsGranted = true
        // Resumes the camera only when the scanner is not already marked active.
        if (!requireView().findViewById<BarcodeView>(R.id.scanner).isActivated) {
            requireView().findViewById<BarcodeView>(R.id.scanner).resume()
        }
        // Links the viewfinder overlay to the scanner so it draws over the camera preview.
        requireView().findViewById<ViewfinderView>(R.id.barcodeViewFinder)
            .setCameraPreview(requireView().findViewById(R.id.scanner))
        // Continuous decoding calls the callback for each detected code, so the presenter can get
        // several results until stopScan pauses the scanner.
        requireView().findViewById<BarcodeView>(R.id.scanner).decodeContinuous(object : BarcodeCallback {

            override fun barcodeResult(result: BarcodeResult?) {
                // Sends the result's string form to the same presenter path that the manual entry
                // button uses.
                presenter.onScanResult(result.toString())
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
                // Candidate points are drawn on the viewfinder as hints. A null list adds nothing.
                resultPoints?.forEach {
                    requireView().findViewById<ViewfinderView>(R.id.barcodeViewFinder)?.addPossibleResultPoint(it)
                }
            }
        })
    }

    /**
     * A plain denial and a never-ask-again denial both end in the same presenter call.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onNoPermissions() = presenter.onPermissionDenied()

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() = presenter.onPermissionDenied()

    override fun showSuccessDialog(
        user: String?,
        giftImageId: Long?,
        giftName: String?,
        toPromoEndTime: String?,
        giftsLeft: Long?
    ) {
        // If the fragment is detached, context is null and the dialog is skipped.
        if (context != null) {
            AlertDialogFactory.showAlertWithBodyImage(
                activity,
                R.drawable.happy_bubble,
                getString(R.string.give_present_to_user, user),
                Const.getImageUrl(giftImageId),
                giftName ?: "???",
                getString(R.string.before_promo_end, toPromoEndTime, giftsLeft)
            ) { presenter.onCloseGrantDialog() }
        }
    }

    override fun showCameraAccessRequired() {
        // Short toast using the fragment's current context.
        Toast.makeText(context, R.string.camera_permission_required_for_qr_code_reader, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorCode() {
        // Shows the wrong-code notification. Closing it calls presenter.onCloseWrongCodeDialog.
        AlertDialogFactory.showNotification(
            context,
            NotificationDialogType.QR_ERROR_CODE.resource,
            { presenter.onCloseWrongCodeDialog() }
        )
    }
}
