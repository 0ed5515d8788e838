/*
 * Drives an AR-style gift screen that floats gift images over the camera view and moves them with
 * the device's rotation. Gifts come from the "data" argument; once camera permission is granted,
 * each gets a random on-screen position, the view draws them, and a rotation-vector stream begins.
 * Each sensor reading is turned into an offset from the first reading and pushed to the view. A
 * long press vibrates and then asks the API to put the gift in the user's backpack. Back,
 * permission denial and closing the result dialog all leave the screen.
 */
package ru.daltator.ui.armode.mvp

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.github.pwittchen.reactivesensors.library.ReactiveSensors
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import kotlin.math.abs
import kotlin.random.Random

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.VibrationHelper

@InjectViewState
class ArBackwardCompabilityViewPresenter(val router: ExtendedRouter, val arguments: Bundle?) : BasePresenter<ArBackwardCompabilityView>() {

    companion object{
        const val minWidthScreenPercent = 7
        const val maxWidthScreenPercent = 25
        const val minHeightScreenPercent = 7
        const val maxHeightScreenPercent = 25

        const val xTranslationSpeed = 1200
        const val yTranslationSpeed = 1200

        /**
         * Compared against the change between two successive sensor readings, not against the
         * baseline.
         */
        const val rotChangeTreashold = 0.01 // Threshold for rotation change per axis
    }

    /**
     * Must stay above the init block that reads context, because Kotlin runs init blocks and
     * property initializers in declaration order.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    @Inject lateinit var context: Context
    @Inject lateinit var vibrationHelper: VibrationHelper
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var networkUtils: NetworkUtils
    @Inject lateinit var settingsManager: ClientSettingsManager

    private val random = Random(System.currentTimeMillis())
    /**
     * A missing or wrongly typed "data" entry gives an empty list, so drawGifts then receives two
     * empty lists.
     */
    private var markers = (arguments?.getSerializable("data") as? ArrayList<GiftQS>)?: ArrayList()


    private var giftsContainerWidth: Int = 0
    private var giftsContainerHeight: Int = 0

    private var baseXValue: Float = 0f
    private var baseYValue: Float = 0f

    /**
     * The area is the screen size less 100 px each way, e.g. 1080x1920 gives 980x1820.
     */
    init{
        val metrics = context.resources.displayMetrics
        giftsContainerWidth = metrics.widthPixels - 100
        giftsContainerHeight = metrics.heightPixels - 100
    }

    /**
     * After generateRandomizeParameters, width and height hold a random x and y position, not a
     * size.
     */
    data class RandomizePlacementParameters(var width: Int, var height: Int) {
        override fun toString(): String = "[${width}x${height}"
    }

    private fun generateRandomizeParameters(): RandomizePlacementParameters {
        val containerWidth = giftsContainerWidth
        val containerHeight = giftsContainerHeight

        // The image size is drawn as 7% to 25% of the container; for a 1820 px height that is
        // nextInt(127, 455), and an empty container uses 0 until 100.
        val imageHeight = random.nextInt(containerHeight*minHeightScreenPercent/100,
                if(containerHeight != 0) containerHeight*maxHeightScreenPercent/100 else 100)

        val imageWidth = random.nextInt(containerWidth*minWidthScreenPercent/100,
                if(containerWidth != 0) containerWidth*maxWidthScreenPercent/100 else 100)

        return RandomizePlacementParameters(imageWidth, imageHeight).apply {
            // The fallback of 1 makes nextInt(0, 1) return 0 rather than get an empty range; e.g.
            // 980 - 200 leaves positions 0 to 779.
            val maxWidth = if(containerWidth - imageWidth > 0) containerWidth - imageWidth else 1
            val maxHeight = if(containerHeight - imageHeight > 0) containerHeight - imageHeight else 1

            width = random.nextInt(0, maxWidth)
            height = random.nextInt(0, maxHeight)
        }
    }



    /**
     * Last reading per axis, used only to decide whether the next event moved enough to matter.
     */
    private var previousXValue = 0f
    private var previousYValue = 0f

    private fun runSensors(){

        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // Without a rotation-vector sensor the screen shows a message and exits, and no
        // subscription is made.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (sensor == null) {
            // No rotation vector sensor
            router.showSystemMessage(context.getString(R.string.alert_no_ar_mode_accessible))
            router.exit()
            return
        } else {
            val src = ReactiveSensors(context)
            // The RxJava 2 sensor stream is bridged to RxJava 3, read on the computation scheduler
            // and delivered on the main thread so the view can be updated.
            RxJavaBridge.toV3Flowable(src.observeSensor(Sensor.TYPE_ROTATION_VECTOR))
                .subscribeOn(Schedulers.computation())
                .filter { event -> event.isSensorChanged }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    val values = event.sensorEvent.values

                    // Component 2 drives horizontal movement and component 0 vertical movement.
                    val xValue = values[2]
                    val zValue = values[0]

                    // The first event, while both bases are zero, only records the baseline and
                    // moves nothing.
                    if(baseXValue == 0f && baseYValue == 0f){
                        baseXValue = xValue
                        baseYValue = zValue
                        return@subscribe
                    }

                    val xChanged: Boolean
                    val yChanged: Boolean

                    if(abs(xValue-previousXValue) > rotChangeTreashold) xChanged = true
                    else xChanged = false

                    if(abs(zValue-previousYValue) > rotChangeTreashold) yChanged = true
                    else yChanged = false

                    previousXValue = xValue
                    previousYValue = zValue

                    if(!xChanged && !yChanged) return@subscribe

                    // The offset is relative to the baseline, e.g. a 0.05 change gives 60 px.
                    val x = (xValue-baseXValue) * xTranslationSpeed
                    val y = (zValue-baseYValue) * yTranslationSpeed

                    viewState.moveArImagesTo(xChanged, x, yChanged, y)

            }.apply {
                // Ties the subscription's lifetime to the presenter's destruction.
                unSubscribeOnDestroy(this)
            }
        }
    }

    private fun collectGift(markerId: Int, marker: GiftQS){
        // On success the image is removed before the gift is reported; on failure the error is
        // shown and logged.
        apiService.putGiftInBackpack(settingsManager.currentUserId, settingsManager.currentUserKey,
                marker.gift?.giftID, marker.location.locationID)
                .compose(RxUtils.applySchedulers())
                .subscribe({ response ->
                    viewState.removeArImage(markerId)
                    viewState.giftGot(marker)
                }, { error ->
                    networkUtils.isWrongDataErrorType(error)
                    viewState.showGotGiftError()
                    networkUtils.logError(error)
                })
                .apply { unSubscribeOnDestroy(this) }
    }

    fun onLongClickImage(marker: GiftQS, id: Int){
        // collectGift runs from the callback handed to longVibration, so the request starts
        // whenever the helper invokes it.
        vibrationHelper.longVibration {
            collectGift(id, marker)
        }
    }

    fun onClickImage(marker: GiftQS){
        viewState.showGiftInfoWindow(marker)
    }

    fun onBackPressed(){
        router.exit()
    }

    fun onPermissionDenied(){
        router.exit()
    }

    fun onCloseGotPresentDialog(){
        router.exit()
    }

    fun onCameraPermissionGranted(){
        // One placement per marker in the same order, so each index in params matches the marker
        // at that index.
        val placementParams = markers.map { generateRandomizeParameters() }
        viewState.drawGifts(markers, placementParams)
        runSensors()
    }
}
