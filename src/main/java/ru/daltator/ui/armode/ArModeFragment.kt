/*
 * Shows the gifts passed in the arguments as floating image cards placed around the camera in a
 * Sceneform AR scene, and lets the user tap a card to open an info sheet or long-press it to
 * collect the gift. onCreate turns the argument list into a map from each gift to a
 * RenderableStatus. onViewCreated builds a ViewRenderable per gift and loads its image, then
 * registers a per-frame listener that places each ready gift once and removes collected ones.
 * Collecting calls the API, plays a one-shot explosion GIF and then shows a dialog whose close
 * button calls the presenter's back handling.
 */
package ru.daltator.ui.armode

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.ux.ArFragment
import com.google.ar.sceneform.ux.TransformableNode
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Random
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.armode.mvp.ArModeView
import ru.daltator.ui.armode.mvp.GatherGiftsViewPresenter
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.GlideApp
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.PixelUtil
import ru.daltator.utils.RxUtils
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.VibrationHelper
import ru.daltator.utils.show

class ArModeFragment : MvpAppCompatFragment(), ArModeView {

    companion object {
        /**
         * The bundle is read in onCreate, which expects a serializable ArrayList of GiftQS under
         * "data"; with a null bundle or a missing key, markersAround stays null and no gift is
         * ever placed.
         */
        fun getInstance(arguments: Bundle?): Fragment = ArModeFragment().apply {
            this.arguments = arguments
        }
    }

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var vibrationService: VibrationHelper

    @InjectPresenter
    internal lateinit var presenter: GatherGiftsViewPresenter

    /**
     * Set in onViewCreated and null before it; the sheet shows the tapped gift's name and logo.
     */
    private var giftInfoBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * The host activity must implement ExtendedRouterProvider, otherwise the cast throws when the
     * presenter is created.
     */
    @ProvidePresenter
    fun createPresenter(): GatherGiftsViewPresenter =
        GatherGiftsViewPresenter((activity as ExtendedRouterProvider).router)

    /**
     * Every placed anchor node, named with its gift ID so that removeNodeFromScene can find it
     * again.
     */
    private val nodes = ArrayList<TransformableNode>()

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    private var arFragment: ArFragment? = null

    /**
     * Null when the arguments hold no gift list; for gifts that compare equal, toMap keeps only
     * the last pair, so they share one entry.
     */
    private var markersAround: MutableMap<GiftQS, RenderableStatus>? = null
    private var giftImageSize: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1000 dp converted to pixels, used as the width and height of the Glide target for each
        // sticker image.
        giftImageSize = PixelUtil.dpToPx(context, 1000)
        // The safe cast yields null when the "data" value is not an ArrayList, and the elements
        // themselves are not checked.
        markersAround =
            (arguments?.getSerializable("data") as? ArrayList<GiftQS>)?.map {
                it to RenderableStatus()
            }?.toMap()?.toMutableMap()

    }

    /**
     * Tracks one gift through its stages: giftRenderable is set once the view renderable is built,
     * isRendered once its image is drawn, isPlaced once its node is in the scene, and isCollected
     * once the server accepts the collection. onSceneUpdate places a gift only when the renderable
     * exists, isRendered is true and isPlaced is false.
     */
    inner class RenderableStatus {
        var giftRenderable: ViewRenderable? = null
        var isRendered: Boolean = false
        var isPlaced: Boolean = false
        var isCollected: Boolean = false
    }

    /**
     * Seeded with the current time, so the offsets of the placed gifts differ from one run to the
     * next.
     */
    private val random: Random = Random(System.currentTimeMillis())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? =
        inflater.inflate(R.layout.fragment_gather_gifts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper.initToolbarWithBackButton(
            activity, requireView().findViewById<Toolbar>(R.id.toolbar)
        ) { presenter.onBackPressed() }
        giftInfoBottomSheetBehavior =
            BottomSheetBehavior.from<View>(requireView().findViewById(R.id.giftInfoWindow))
        // Hideable must be true before STATE_HIDDEN can be set; the sheet stays hidden until a
        // card is tapped.
        giftInfoBottomSheetBehavior?.isHideable = true
        giftInfoBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        // A nullable cast, so the value is null when the layout holds no such child fragment.
        arFragment =
            childFragmentManager.findFragmentById(R.id.augmentedFragment) as ArFragment?
        arFragment?.planeDiscoveryController?.hide()
        arFragment?.planeDiscoveryController?.setInstructionView(null)
        arFragment?.arSceneView?.planeRenderer?.isVisible = false

        // For each gift, a fresh card view is inflated and built into a renderable asynchronously.
        // The image load starts only inside thenAccept, so isRendered can become true only after
        // the renderable exists and the drawable has been set.
        markersAround?.forEach { gift, renderableStatus ->
            val giftView = layoutInflater.inflate(R.layout.ar_gift_floating, null)
            ViewRenderable.builder()
                .setView(context, giftView)
                .build()
                .thenAccept {
                    renderableStatus.giftRenderable = it
                    renderableStatus.giftRenderable?.view?.findViewById<ImageView>(R.id.imageViewArGiftSticker)
                        ?.let { imageView ->
                            context?.let { nonNullContext ->
                                Glide.with(nonNullContext)
                                    .load(Const.getImageUrl(gift.gift?.giftImageArID))
                                    .into(object : SimpleTarget<Drawable?>(
                                        giftImageSize,
                                        giftImageSize
                                    ) {
                                        override fun onResourceReady(
                                            resource: Drawable,
                                            transition: Transition<in Drawable?>?
                                        ) {
                                            imageView.setImageDrawable(resource)
                                            // Redraws the card view so that the renderable shows
                                            // the new drawable.
                                            renderableStatus.giftRenderable?.view?.invalidate()
                                            renderableStatus.isRendered = true
                                        }
                                    })
                            }
                        }
                }
                .exceptionally { error ->
                    networkUtils.logError(error)
                    // The failure is only logged; giftRenderable stays null, so that gift is never
                    // placed.
                    null
                }
        }

        // Runs onSceneUpdate on every frame of the scene.
        arFragment?.arSceneView?.scene?.addOnUpdateListener {
            this@ArModeFragment.onSceneUpdate(it)
        }
    }

    /**
     * Disposing the pending collect requests stops their callbacks from reaching a destroyed
     * fragment; the window's system UI flags and fullscreen flag are then reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposableDestroy.dispose()
        compositeDisposableDestroy.clear()
        if (activity != null) {
            activity?.window?.decorView?.systemUiVisibility = 0
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity?.window?.addFlags(0)
        }
    }

    private fun onSceneUpdate(frameTime: FrameTime) {
        // Passes the frame on to the ArFragment's own update handling before the gift logic runs.
        arFragment?.onUpdate(frameTime)

        // If there is no frame, just return.
        val frame = arFragment?.arSceneView?.arFrame ?: return

        // Gifts are only placed or removed while the camera is tracking, since placement uses the
        // camera pose.
        if (arFragment?.arSceneView?.arFrame?.camera?.trackingState != TrackingState.TRACKING) {
            return
        }

        // Collected gifts stay in the map, so removeNodeFromScene runs for them on every tracked
        // frame.
        val iterator = markersAround?.iterator()
        while (iterator != null && iterator.hasNext()) {
            val entry = iterator.next()
            val status = entry.value
            val giftQS = entry.key
            if (status.isCollected)
                removeNodeFromScene(giftQS)
            else
                if (status.giftRenderable != null &&
                    status.isRendered && !status.isPlaced
                ) {
                    val cameraForward: Vector3? = arFragment?.arSceneView?.scene?.camera?.forward
                    val cameraPosition: Vector3? = arFragment?.arSceneView?.scene?.camera?.worldPosition
                    // Forward is a unit direction, so this point is one unit in front of the
                    // camera; for example, a camera at (0, 1.5, 0) looking along -z gives (0, 1.5,
                    // -1).
                    val position: Vector3 = Vector3.add(cameraForward, cameraPosition)
                    val cameraY: Float = arFragment?.arSceneView?.scene?.camera?.forward?.y ?: 0f
                    //Add also some random noise
                    val randomDistance = (1f + random.nextFloat()*10f) * if (random.nextBoolean()) 1 else -1
                    val randomY = (0f + random.nextFloat()*3f) * if (random.nextBoolean()) 1 else -1
                    val randomX = (1f + random.nextFloat()*3f) * if (random.nextBoolean()) 1 else -1
                    // Calculate the position of the object.
                    position.x = position.x + randomDistance
                    position.y = position.y + randomY
                    position.z = position.z + randomX
                    // The last point, here is the rotation I need the object to face me
                    val lookDirection: Vector3 =
                        Vector3.subtract(cameraPosition, position)
                    lookDirection.y = cameraY

                    // A TransformableNode bound to the fragment's transformation system, so the
                    // user can move it with gestures.
                    val node = TransformableNode(arFragment?.transformationSystem)
                    node.worldPosition = position
                    node.setLookDirection(lookDirection)
                    node.setParent(arFragment?.arSceneView?.scene)
                    // The gift ID string is the key that removeNodeFromScene searches for; a gift
                    // without an ID gets a null name.
                    node.name = giftQS.gift?.giftID?.toString()

                    // The renderable sits on a plain child node, so the card is drawn relative to
                    // the transformable parent.
                    val androidNode = Node()
                    androidNode.setParent(node)
                    androidNode.renderable = status.giftRenderable

                    nodes.add(node)
                    status.giftRenderable?.view?.apply {
                        // A tap opens the info sheet for this gift.
                        setOnClickListener {
                            showGiftInfoWindow(giftQS)
                        }
                        // A long press vibrates and collects the gift in the vibration callback,
                        // but only while the fragment has a context; returning true consumes the
                        // long press.
                        setOnLongClickListener {
                            this@ArModeFragment.context?.let {
                                vibrationService.longVibration {
                                    collectGift(giftQS, status)
                                }
                            }
                            true
                        }
                    }
                    // Marking the gift as placed here makes sure each gift is placed only once.
                    status.isPlaced = true
                }

        }
    }

    /**
     * Finds the first node whose name matches the gift ID, then takes it out of the scene, drops
     * its renderable and detaches it; nothing happens when no node matches.
     */
    private fun removeNodeFromScene(giftQS: GiftQS) {
        val giftNode =
            nodes.find { it.name == giftQS.gift?.giftID?.toString() }
        giftNode?.let {
            arFragment?.arSceneView?.scene?.removeChild(it)
            it.renderable = null
            it.setParent(null)
            arFragment?.arSceneView?.session?.update()
        }
    }

    /**
     * Fills the sheet with the gift name and the organisation logo, cropped to a circle, then
     * expands the sheet unless it is already expanded.
     */
    private fun showGiftInfoWindow(gift: GiftQS) {
        requireView().findViewById<TextView>(R.id.giftName).text = gift.gift?.giftName
        GlideApp.with(requireView().findViewById<ImageView>(R.id.shopLogo))
            .load(Const.getImageUrl(gift.orgInfo?.orgLogo))
            .centerInside()
            .apply(RequestOptions.circleCropTransform())
            .into(requireView().findViewById<ImageView>(R.id.shopLogo))

        if (giftInfoBottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED)
            giftInfoBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Holds the collect request subscriptions until onDestroy disposes them.
     */
    private val compositeDisposableDestroy = CompositeDisposable()
    /**
     * Sends the user ID, user key, gift ID and location ID. On success, the gift is marked
     * collected, so the next tracked frame removes its node. On error, a wrong-data error removes
     * the node without marking the gift collected, and isPlaced stays true so it is not placed
     * again; a toast and a log entry follow on every error.
     */
    fun collectGift(gift: GiftQS, renderable: RenderableStatus) {
        compositeDisposableDestroy.addAll(
            apiService.putGiftInBackpack(
                settingsManager.currentUserId,
                settingsManager.currentUserKey,
                gift.gift?.giftID, gift.location.locationID
            )
                .compose(RxUtils.applySchedulers())
                .subscribe(
                    { response ->
                        renderable.isCollected = true
                        showExplosionAnimationAndAlertDialog(gift)
                    },
                    { error ->
                        when {
                            networkUtils.isWrongDataErrorType(error) ->
                                removeNodeFromScene(gift)
                        }
                        Toast
                            .makeText(
                                context,
                                getString(R.string.gift_gather_failed),
                                Toast.LENGTH_SHORT
                            )
                            .show()
                        networkUtils.logError(error)
                    })
        )
    }

    /**
     * Shows the explosion view and loads the raw GIF into it, and the listener sets up the dialog
     * for when the animation ends.
     */
    private fun showExplosionAnimationAndAlertDialog(gift: GiftQS) {
        requireView().findViewById<AppCompatImageView>(R.id.ivExplosionAnimation)
            .show(true)
        GlideApp.with(requireView().findViewById<AppCompatImageView>(R.id.ivExplosionAnimation))
            .asGif()
            .load(R.raw.anime_style_explosion)
            .listener(object : RequestListener<GifDrawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves the failure to Glide; in that case no dialog is
                    // shown.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?, model: Any, target: Target<GifDrawable?>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    // With a single loop, onAnimationEnd fires after one play, and the dialog
                    // appears then; its close action calls presenter.onBackPressed.
                    resource?.setLoopCount(1)
                    resource?.registerAnimationCallback(object :
                        Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable) {
                            AlertDialogFactory.showNotificationWithIconUrl(context,
                                getString(R.string.you_got_gift),
                                getString(
                                    R.string.you_got_gift_dialog_body,
                                    gift.gift?.giftName,
                                    gift.gift?.giftOrgName
                                ),
                                Const.getImageUrl(gift.gift?.giftImageArID),
                                getString(R.string.button_close),
                                { presenter.onBackPressed() },
                                false)
                        }
                    })
                    // Returning false lets Glide still put the GIF into the target view.
                    return false
                }
            })
            .into(requireView().findViewById<AppCompatImageView>(R.id.ivExplosionAnimation))
    }
}
