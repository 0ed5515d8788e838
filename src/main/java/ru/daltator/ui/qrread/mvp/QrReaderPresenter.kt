/*
 * Drives a QR screen that redeems a scanned gift code. Scanning starts with a permission check on
 * the first attach, restarts on every attach and stops on detach. A non-empty scan stops the
 * scanner, vibrates, and sends the code with the current organisation's id and key to realizeGift.
 * Success shows a dialog with gift details and the time left before expiry. Failure restarts
 * scanning and passes the error to networkUtils with this handler, the router and a retry
 * callback.
 */
package ru.daltator.ui.qrread.mvp

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import java.util.Date
import javax.inject.Inject
import org.joda.time.Period
import org.joda.time.PeriodType
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.errorHandlers.GiftNotFoundErrorHandler
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class QrReaderPresenter(val router: ExtendedRouter) : BasePresenter<QrReaderView>(),
        GiftNotFoundErrorHandler {
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var apiClient: ApiService
    @Inject
    lateinit var settingsManager: ClientSettingsManager
    @Inject
    lateinit var dateTimeHelper: DateTimeHelper
    @Inject
    lateinit var networkUtils: NetworkUtils

    init {
        // Fills the lateinit fields; if the application or its component is null nothing is
        // injected, and the first field access throws UninitializedPropertyAccessException.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.startScanWithPermissionCheck()
    }

    override fun attachView(view: QrReaderView?) {
        super.attachView(view)
        viewState.startScan()
    }

    override fun detachView(view: QrReaderView?) {
        // Sent before super.detachView so the view that is still attached receives it.
        viewState.stopScan()
        super.detachView(view)
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onPermissionDenied() {
        viewState.showCameraAccessRequired()
    }

    fun onScanResult(result: String?) {
        // Null or empty results are ignored and the scanner keeps running.
        if (TextUtils.isEmpty(result)) {
            return
        }
        viewState.stopScan()
        // Vibrates for 200 ms, from API 26 as a one-shot effect with amplitude 100; a null service
        // skips vibration.
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v?.vibrate(VibrationEffect.createOneShot(200, 100))
        } else {
            v?.vibrate(200)
        }
        // Without a current organisation no request is made and the scanner stays stopped.
        settingsManager.currentUserOrg?.let {
            unSubscribeOnDestroy(apiClient.realizeGift(it.orgId, it.orgKey, result)
                    .compose(RxUtils.applySchedulers())
                    .subscribe({

                        val endDate = dateTimeHelper.getDate(it.giftExpirationDate, "dd-MM-yyyy HH:mm:ss",
                                true)
                        viewState.showSuccessDialog(it.userName, it.imageID, it.giftName, createDuration(endDate),
                                it.giftBalance)
                    }, {
                        // Scanning restarts before error handling, so a retry through the lambda
                        // below stops it again in onScanResult.
                        viewState.startScan()
                        // The trailing lambda retries the same code
                        networkUtils.processError(it, this, router, router) {
                            onScanResult(result)
                        }
                    }))
        }
    }

    /**
     * Formats the time left until expiredDate from year, month, day, hour and minute parts,
     * skipping zero parts and seconds; for example, 1 year 5 days 2 hours 30 minutes ahead gives
     * "1<year> 5<days> 2<hours> 30<minutes>" with the postfix strings. A null or past date gives
     * zero_minutes.
     */
    private fun createDuration(expiredDate: Date?): String {
        expiredDate?.let {
            if (expiredDate.time > Date().time) {
                val period = Period(Date().time, expiredDate.time,
                        PeriodType.yearMonthDayTime())
                val builder = StringBuilder()
                if (period.years > 0) builder.append(period.years).append(context.getString(R.string.postfix_year))
                if (period.months > 0) builder.append(" ").append(period.months).append(context.getString(
                        R.string.postfix_month))
                if (period.days > 0) builder.append(" ").append(period.days).append(context.getString(
                        R.string.postfix_days))
                if (period.hours > 0) builder.append(" ").append(period.hours).append(context.getString(
                        R.string.postfix_hours))
                if (period.minutes > 0) builder.append(" ").append(period.minutes).append(context.getString(
                        R.string.postfix_minutes))
                return builder.toString()
            }
        }
        return context.getString(R.string.zero_minutes)
    }

    /**
     * Error-handler callback that shows the wrong-code message; scanning resumes when
     * onCloseWrongCodeDialog is called.
     */
    override fun giftNotFound() {
        viewState.showErrorCode()
    }

    fun onCloseGrantDialog() {
        router.exit()
    }

    fun onCloseWrongCodeDialog() {
        viewState.startScan()
    }
}
