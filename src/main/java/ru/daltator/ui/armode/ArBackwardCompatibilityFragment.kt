/*
 * Shows a live camera preview with gift images laid over it, which the user can tap, long-press
 * and collect, while a presenter decides what each action means. Camera permission is checked on
 * every start; a grant opens the camera and informs the presenter, and a refusal shows a toast and
 * reports the denial. The presenter calls back through the view interface to place images, shift
 * them together, remove one by its view id, fill and raise a bottom sheet, or play an explosion
 * followed by a dialog. The camera is closed on pause and destroyed with the view.
 */
package ru.daltator.ui.armode

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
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
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.otaliastudios.cameraview.CameraView
import ru.daltator.Const
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.armode.mvp.ArBackwardCompabilityView
import ru.daltator.ui.armode.mvp.ArBackwardCompabilityViewPresenter
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.GlideApp
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show
import timber.log.Timber

class ArBackwardCompatibilityFragment : MvpAppCompatFragment(), ArBackwardCompabilityView {

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which createPresenter later hands to the
         * presenter unchanged.
         */
        fun getInstance(bundle: Bundle?): Fragment{
            val fragment = ArBackwardCompatibilityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned by the presenters binder, which casts whatever presenter it provides into this
     * field.
     */
    @InjectPresenter
    internal lateinit var presenter: ArBackwardCompabilityViewPresenter

    /**
     * Called through the binder's providePresenter; the hosting activity must implement
     * ExtendedRouterProvider, otherwise the cast throws ClassCastException.
     */
    @ProvidePresenter
    fun createPresenter() = ArBackwardCompabilityViewPresenter((activity as ExtendedRouterProvider).router, arguments)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ar_backward_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar back button goes through the presenter rather than popping the fragment
        // directly.
        ToolbarHelper.initToolbarWithBackButton(activity, requireView().findViewById<Toolbar>(R.id.toolbar), {
            presenter.onBackPressed()
        })
        // The sheet starts hidden; showGiftInfoWindow raises it only from this hidden state.
        giftInfoBottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.giftInfoWindow))
        giftInfoBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Null until onViewCreated, so the ?. calls on it do nothing before then.
     */
    private var giftInfoBottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * One ConstraintSet is reused for every image and re-cloned from the container each time, so
     * it also carries the constraints of images added earlier.
     */
    var set = ConstraintSet()
    /**
     * Reached from the permission dispatcher once camera permission is held; the presenter is told
     * before the camera opens.
     */
    fun startCamera() {
        presenter.onCameraPermissionGranted()
        requireView().findViewById<CameraView>(R.id.cameraView).open()
    }

    fun onCameraDenied() {
        Toast.makeText(context, R.string.camera_permission_required_gift_collect, Toast.LENGTH_SHORT).show()
        presenter.onPermissionDenied()
    }

    /**
     * Used when the rationale flag is false after a refusal; it differs from onCameraDenied only
     * in the toast text.
     */
    fun onCameraNeverAskAgain() {
        Toast.makeText(context, R.string.permission_camera_never_askagain, Toast.LENGTH_SHORT).show()
        presenter.onPermissionDenied()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes visible, so the camera closed in onPause is reopened
        // and the permission is re-checked.
        startCameraWithPermissionCheck()
    }

    override fun onPause() {
        super.onPause()
        // The camera is never opened when permission was refused, hence the isOpened check.
        if(requireView().findViewById<CameraView>(R.id.cameraView).isOpened)
            requireView().findViewById<CameraView>(R.id.cameraView).close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<CameraView>(R.id.cameraView).destroy()
    }

    /**
     * params is read by marker index, so it needs at least as many entries as markers or
     * params[index] throws. Example: params[0] with width 120 and height 80 gives a 120×80 image
     * placed 80 px below the container's top and 120 px from its start. Each image gets a
     * generated id, which ConstraintSet needs and which removeArImage later matches.
     */
    override fun drawGifts(markers: ArrayList<GiftQS>, params: List<ArBackwardCompabilityViewPresenter.RandomizePlacementParameters>) {
        markers?.forEachIndexed { index, gift ->
            val giftImageView = ImageView(context)
            val viewId = View.generateViewId()
            giftImageView.id = viewId
            giftImageView.layoutParams = ConstraintLayout.LayoutParams(params[index].width, params[index].height)
            // The view id goes to the presenter so it can later ask removeArImage to drop this
            // exact image; returning true consumes the long press, so no click follows.
            giftImageView.setOnLongClickListener {
                presenter.onLongClickImage(gift, giftImageView.id)
                true
            }
            giftImageView.setOnClickListener {
                presenter.onClickImage(gift)
            }
            // context!! throws if the fragment is already detached when gifts are drawn.
            Glide.with(context!!).load(Const.getImageUrl(gift.gift?.giftImageArID)).into(giftImageView)
            // The view must be in the container before clone, or the set would not contain the new
            // view's constraints.
            requireView().findViewById<ConstraintLayout>(R.id.giftsContainer).addView(giftImageView)
            // Offset the image from the container's top-start corner by the placement parameters
            set.clone(requireView().findViewById<ConstraintLayout>(R.id.giftsContainer))
            set.connect(giftImageView.id, ConstraintSet.TOP, requireView().findViewById<ConstraintLayout>(R.id.giftsContainer).id, ConstraintSet.TOP, params[index].height)
            set.connect(giftImageView.id, ConstraintSet.START, requireView().findViewById<ConstraintLayout>(R.id.giftsContainer).id, ConstraintSet.START, params[index].width)
            set.applyTo(requireView().findViewById<ConstraintLayout>(R.id.giftsContainer))
        }
    }

    /**
     * Translation is absolute, not added to the current value, and applies to every child.
     * Example: xChanged true with x = -30 moves all images 30 px toward the left of their laid-out
     * spot while their translationY stays as it was.
     */
    override fun moveArImagesTo(xChanged: Boolean, x: Float, yChanged: Boolean, y: Float) {
        for (i in 0 until requireView().findViewById<ConstraintLayout>(R.id.giftsContainer).childCount) {
            if (xChanged)
                requireView().findViewById<ConstraintLayout>(R.id.giftsContainer).getChildAt(i).translationX = x
            if (yChanged)
                requireView().findViewById<ConstraintLayout>(R.id.giftsContainer).getChildAt(i).translationY = y
        }
    }

    /**
     * Name and logo are replaced on each call; a sheet that is already expanded or collapsed keeps
     * its state.
     */
    override fun showGiftInfoWindow(marker: GiftQS) {
        requireView().findViewById<TextView>(R.id.giftName).text = marker.gift?.giftName
        GlideApp.with(requireView().findViewById<ImageView>(R.id.shopLogo)).load(Const.getImageUrl(marker.orgInfo?.orgLogo)).centerInside().apply(RequestOptions.circleCropTransform()).into(requireView().findViewById<ImageView>(R.id.shopLogo))
        if (giftInfoBottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            giftInfoBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun giftGot(gift: GiftQS) {
        Timber.tag("ARRR").i("ArBackwardCompatibilityFragment.giftGot ")
        requireView().findViewById<AppCompatImageView>(R.id.ivExplosionAnimation)
            .show(true)
        // The GIF is a raw resource loaded into the explosion view; the dialog depends on this
        // load succeeding.
        GlideApp.with(requireView().findViewById<AppCompatImageView>(R.id.ivExplosionAnimation))
            .asGif()
            .load(R.raw.anime_style_explosion)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure itself; no animation end
                    // fires, so the gift dialog never appears.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A loop count of 1 makes the animation stop after one play so onAnimationEnd
                    // fires; the callback is registered before Glide puts the drawable into the
                    // view.
                    resource?.setLoopCount(1)
                    resource?.registerAnimationCallback(object :
                        Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable) {
                            // Closing the dialog leaves the screen through the presenter, the same
                            // path as the toolbar back button.
                            AlertDialogFactory.showNotificationWithIconUrl(
                                context,
                                getString(R.string.you_got_gift),
                                getString(
                                    R.string.you_got_gift_dialog_body,
                                    gift.gift?.giftName,
                                    gift.gift?.giftOrgName
                                ),
                                Const.getImageUrl(gift.gift?.giftImageArID),
                                getString(R.string.button_close),
                                { presenter.onBackPressed() },
                                false
                            )
                        }
                    })
                    return false
                }

            }).into(requireView().findViewById<AppCompatImageView>(R.id.ivExplosionAnimation))

    }

    override fun showGotGiftError() {
        Toast.makeText(context, getString(R.string.gift_gather_failed), Toast.LENGTH_SHORT).show()
    }

    /**
     * Ids come from drawGifts; the loop returns right after the first match, so removing a child
     * never shifts indexes still to be visited, and an unknown id changes nothing.
     */
    override fun removeArImage(viewId: Int) {
        for (i in 0 until requireView().findViewById<ConstraintLayout>(R.id.giftsContainer).childCount) {
            if (requireView().findViewById<ConstraintLayout>(R.id.giftsContainer)
                    .getChildAt(i).id == viewId
            ) {
                requireView().findViewById<ConstraintLayout>(R.id.giftsContainer)
                    .removeView(
                        requireView().findViewById<ConstraintLayout>(R.id.giftsContainer)
                            .getChildAt(i)
                    )
                return
            }
        }
    }

    /**
     * Hands the result to the dispatcher overload, which picks startCamera, onCameraNeverAskAgain
     * or onCameraDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is told only after the fragment's own onDestroy has run.
        presenter.onDestroy()
    }

}
