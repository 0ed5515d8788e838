/*
 * Builds, fills and shows custom modal dialogs from app layouts, then hands most of them back to
 * the caller for later dismissal. Each helper does nothing when the context is null, and returns
 * null where it has a return type. Otherwise it inflates a layout, looks up optional views by id,
 * fills them, wires click and dismiss callbacks, applies the cancel rules and shows the dialog.
 * Optional text is shown only when non-empty and its view is hidden otherwise. Images come from a
 * drawable resource or from a URL loaded through Glide. The object holds no state between calls.
 */
package ru.daltator.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog

import ru.daltator.R

/**
 * Stateless holder: every call creates and shows a new dialog, so repeated calls stack separate
 * dialogs.
 */
object AlertDialogFactory {

    /**
     * Shows a single-button notice with an optional local drawable and returns the shown dialog,
     * or null when context is null. The close icon and the positive button run the same
     * dialogListener.
     */
    fun showNotificationWithIcon(
        context: Context?,
        title: String?,
        message: String?,
        image: Int?,
        positiveButtonTitle: String?,
        dialogListener: (() -> Unit)?,
        isCancelable: Boolean = true
    ): Dialog? {
        if (context != null) {
            val dialog =
                AppCompatDialog(context, R.style.CustomTransparentDialogStyle)
            dialog.setContentView(R.layout.dialog_positive_with_icon)
            // A transparent window background means only the layout's own background is visible,
            // not the default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Dialog elements
            val dialogTitle: TextView? = dialog.findViewById(R.id.dialogTitle)
            // findViewById returns null when the layout lacks an id, so every later use goes
            // through ?. and a missing view is skipped without error.
            val positiveButton: Button? = dialog.findViewById(R.id.positiveButton)
            val dialogMessage: TextView? = dialog.findViewById(R.id.message)
            val dialogImage: ImageView? = dialog.findViewById(R.id.image)
            val closeBtn: ImageView? = dialog.findViewById(R.id.close)

            // Dialog behaviour
            closeBtn?.setOnClickListener {
                // The listener runs before dismiss, so it sees the dialog still showing.
                dialogListener?.invoke()
                dialog.dismiss()
            }

            // A non-cancelable dialog loses its close icon, which leaves the positive button as
            // the only way out.
            if (!isCancelable) {
                closeBtn?.visibility = View.GONE
            }

            // takeIf turns an empty string into null, so both null and "" fall to the elvis branch
            // and hide the title; "Hi" is set as the text.
            title.takeIf { !it.isNullOrEmpty() }?.let {
                dialogTitle?.text = it
            } ?: dialogTitle?.setVisibility(View.GONE)

            message.takeIf { !it.isNullOrEmpty() }?.let {
                dialogMessage?.text = it
            } ?: dialogMessage?.setVisibility(View.GONE)

            // A null image resource hides the image view instead of leaving the layout's default
            // picture.
            image?.let {
                dialogImage?.setImageResource(it)
            } ?: dialogImage?.setVisibility(View.GONE)

            // A null or empty button title keeps whatever text the layout defines.
            positiveButtonTitle.takeIf { !it.isNullOrEmpty() }?.let {
                positiveButton?.text = it
            }

            positiveButton?.setOnClickListener {
                dialogListener?.invoke()
                dialog.dismiss()
            }

            // Back press and outside touch both follow isCancelable.
            dialog.setCancelable(isCancelable)
            dialog.setCanceledOnTouchOutside(isCancelable)

            dialog.show()
            return dialog
        }
        return null
    }

    /**
     * Same flow as showNotificationWithIcon, but uses the default dialog theme, loads the image
     * from a URL, and requires isCancelable to be passed explicitly.
     */
    fun showNotificationWithIconUrl(
        context: Context?,
        title: String?,
        message: String?,
        imageUrl: String?,
        positiveButtonTitle: String?,
        dialogListener: (() -> Unit)?,
        isCancelable: Boolean
    ): Dialog? {
        if (context != null) {
            val dialog =
                AppCompatDialog(context)
            dialog.setContentView(R.layout.dialog_positive_with_icon)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Dialog elements
            val dialogTitle: TextView? = dialog.findViewById(R.id.dialogTitle)
            val positiveButton: Button? = dialog.findViewById(R.id.positiveButton)
            val dialogMessage: TextView? = dialog.findViewById(R.id.message)
            val dialogImage: ImageView? = dialog.findViewById(R.id.image)
            val closeBtn: ImageView? = dialog.findViewById(R.id.close)

            closeBtn?.setOnClickListener {
                dialogListener?.invoke()
                dialog.dismiss()
            }

            title.takeIf { !it.isNullOrEmpty() }?.let {
                dialogTitle?.text = it
            } ?: dialogTitle?.setVisibility(View.GONE)

            message.takeIf { !it.isNullOrEmpty() }?.let {
                dialogMessage?.text = it
            } ?: dialogMessage?.setVisibility(View.GONE)


            // The image is shown only when both the view and the URL exist. Glide loads it
            // asynchronously with centerInside scaling, so it can appear after the dialog is
            // already on screen.
            if (dialogImage != null && imageUrl != null) {
                dialogImage.visibility = View.VISIBLE
                GlideApp.with(dialogImage)
                    .load(imageUrl)
                    .centerInside()
                    .into(dialogImage)
            } else {
                dialogImage?.visibility = View.GONE
            }

            positiveButtonTitle.takeIf { !it.isNullOrEmpty() }?.let {
                positiveButton?.text = it
            }

            positiveButton?.setOnClickListener {
                dialogListener?.invoke()
                dialog.dismiss()
            }

            // The close listener is still attached here; hiding the view only keeps it from being
            // tapped.
            if (!isCancelable) {
                closeBtn?.visibility = View.GONE
            }

            dialog.setCancelable(isCancelable)
            dialog.setCanceledOnTouchOutside(isCancelable)

            dialog.show()
            return dialog
        }
        return null
    }

    /**
     * Two-button dialog whose parameters all have defaults, so callers pass only what they need by
     * name. Each button runs its own listener and then dismisses.
     */
    fun showPositiveNegativeWithIcon(
        context: Context? = null,
        imageUrl: String? = null,
        imageRes: Int? = null,
        imageSubtitle: String? = null,
        title: String? = null,
        message: String? = null,
        positiveButtonTitle: String? = null,
        negativeButtonTitle: String? = null,
        positiveListener: (() -> Unit)? = null,
        negativeListener: (() -> Unit)? = null,
        roundImage: Boolean? = null,
        isCancellable: Boolean = true
    ): Dialog? {
        if (context != null) {
            val dialog =
                AppCompatDialog(context, R.style.DialogFullWidth)
            dialog.setContentView(R.layout.dialog_positive_negative_with_icon)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Dialog elements
            val dialogTitle: TextView? = dialog.findViewById(R.id.dialogTitle)
            val dialogSubtitle: TextView? = dialog.findViewById(R.id.subtitle)
            val positiveButton: Button? = dialog.findViewById(R.id.positiveButton)
            val negativeButton: TextView? = dialog.findViewById(R.id.negativeButton)
            val dialogMessage: TextView? = dialog.findViewById(R.id.message)
            val dialogImage: ImageView? = dialog.findViewById(R.id.image)

            // Dialog behaviour
            imageSubtitle.takeIf { !it.isNullOrEmpty() }?.let {
                dialogSubtitle?.text = it
            } ?: dialogSubtitle?.setVisibility(View.GONE)

            title.takeIf { !it.isNullOrEmpty() }?.let {
                dialogTitle?.text = it
            } ?: dialogTitle?.setVisibility(View.GONE)

            message.takeIf { !it.isNullOrEmpty() }?.let {
                dialogMessage?.text = it
            } ?: dialogMessage?.setVisibility(View.GONE)

            // A URL takes precedence over a resource. With both imageUrl and imageRes given, only
            // the URL is loaded; with neither given, the view is hidden.
            if (dialogImage != null && imageUrl != null) {
                dialogImage.visibility = View.VISIBLE
                val glideRequest = GlideApp.with(dialogImage).load(imageUrl).centerInside()
                // roundImage is nullable, and only an explicit true asks for a circular crop; null
                // behaves like false.
                if (roundImage == true)
                    glideRequest.circleCrop()
                glideRequest.into(dialogImage)
            } else if (dialogImage != null && imageRes != null) {
                dialogImage.visibility = View.VISIBLE
                dialogImage.setImageResource(imageRes)
            } else {
                dialogImage?.visibility = View.GONE
            }

            positiveButtonTitle.takeIf { !it.isNullOrEmpty() }?.let {
                positiveButton?.text = it
            }

            // The negative control is a TextView, not a Button, but it gets the same text and
            // click handling.
            negativeButtonTitle.takeIf { !it.isNullOrEmpty() }?.let {
                negativeButton?.text = it
            }

            positiveButton?.setOnClickListener {
                positiveListener?.invoke()
                dialog.dismiss()
            }

            negativeButton?.setOnClickListener {
                negativeListener?.invoke()
                dialog.dismiss()
            }

            // With isCancellable false, only the two buttons close the dialog.
            dialog.setCancelable(isCancellable)
            dialog.setCanceledOnTouchOutside(isCancellable)

            dialog.show()
            return dialog
        }
        return null
    }

    /**
     * Shows an informational dialog with a top drawable, texts and an optional remote middle
     * image. It is always cancelable.
     */
    fun showAlertWithBodyImage(
        context: Context?,
        topImageResource: Int,
        midText: String,
        midImageUrl: String?,
        midImageTitle: String,
        bottomText: String,
        onClose: () -> Unit = {}
    ): AppCompatDialog? {
        if (context != null) {
            val dialog =
                AppCompatDialog(context, R.style.TransparentDialogAppearance)
            dialog.setContentView(R.layout.dialog_with_body_image)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Dialog UI
            val topImage: ImageView? = dialog.findViewById(R.id.topImage)
            val midTextView: TextView? = dialog.findViewById(R.id.midText)
            val midImage: ImageView? = dialog.findViewById(R.id.midImage)
            val midImageTitleView: TextView? = dialog.findViewById(R.id.midImageTitle)
            val bottomTextView: TextView? = dialog.findViewById(R.id.bottomText)
            val closeBtn: View? = dialog.findViewById(R.id.close)

            // Dialog UI interaction
            closeBtn?.setOnClickListener {
                dialog.dismiss()
            }

            // onClose is tied to dismissal rather than to the close icon, so it also runs after
            // back press or outside touch, because a cancelled dialog is dismissed as well.
            dialog.setOnDismissListener {
                onClose()
            }

            // Dialog UI content
            topImage?.setImageResource(topImageResource)
            midTextView?.text = midText

            // The middle image request starts only once the dialog is shown. ic_gift stays visible
            // until the URL loads; with no URL the view is hidden.
            dialog.setOnShowListener {
                if (midImage != null && midImageUrl != null) {
                    midImage.visibility = View.VISIBLE
                    GlideApp.with(midImage)
                        .load(midImageUrl).placeholder(R.drawable.ic_gift)
                        .into(midImage)
                } else {
                    midImage?.visibility = View.GONE
                }
            }

            // The title and bottom text are set unconditionally; unlike the other helpers, empty
            // strings are not hidden here.
            midImageTitleView?.text = midImageTitle
            bottomTextView?.text = bottomText

            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
            return dialog
        }
        return null
    }

    /**
     * Shows a non-cancelable reward dialog whose middle badge depends on the points value. onClose
     * runs on dismissal.
     */
    fun showGiftCashedOutAlert(
        context: Context?,
        topImageResource: Int,
        points: Int,
        midImageTitle: String,
        bottomText: String,
        onClose: () -> Unit = {}
    ): AppCompatDialog? {
        if (context != null) {
            val dialog =
                AppCompatDialog(context, R.style.TransparentDialogAppearance)
            dialog.setContentView(R.layout.alert_with_two_images)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Dialog UI
            val topImage: ImageView? = dialog.findViewById(R.id.topImage)
            val midImage: ImageView? = dialog.findViewById(R.id.midImage)
            val midImageTitleView: TextView? = dialog.findViewById(R.id.midImageTitle)
            val bottomTextView: TextView? = dialog.findViewById(R.id.bottomText)
            val closeBtn: View? = dialog.findViewById(R.id.close)

            // Dialog UI interaction
            closeBtn?.setOnClickListener {
                dialog.dismiss()
            }

            dialog.setOnDismissListener {
                onClose()
            }

            // Dialog UI content
            topImage?.setImageResource(topImageResource)
            // Only 1 and 10 have badge drawables: points = 10 shows ic_plus_ten, while points = 5
            // or 0 hide the middle image.
            when (points) {
                1 -> run {
                    midImage?.setImageResource(R.drawable.ic_plus_one)
                    midImage?.show(true)
                }
                10 -> run {
                    midImage?.setImageResource(R.drawable.ic_plus_ten)
                    midImage?.show(true)
                }
                else -> run {
                    midImage.show(false)
                }
            }
            midImageTitleView?.text = midImageTitle
            bottomTextView?.text = bottomText

            // Back press and outside touch are disabled, so the close icon is the only path to
            // dismissal and onClose.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            return dialog
        }
        return null
    }


    /**
     * Shows a star-rating prompt. The positive button reports the chosen rating but does not
     * dismiss, so the caller must close the returned dialog. The negative button runs its listener
     * and dismisses.
     */
    fun showRateBubble(
        context: Context?,
        positiveListener: ((Int) -> Unit)?,
        negativeListener: (() -> Unit)?
    ): Dialog? {
        if (context != null) {
            val dialog =
                AppCompatDialog(context)
            dialog.setContentView(R.layout.dialog_rate_app)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val positiveButton: Button? = dialog.findViewById(R.id.positiveButton)
            val negativeButton: TextView? = dialog.findViewById(R.id.negativeButton)
            val errorText: TextView? = dialog.findViewById(R.id.errorText)
            val ratingBar: RatingBar? = dialog.findViewById(R.id.ratingBar)

            positiveButton?.setOnClickListener {
                // A missing rating bar counts as 0, so the check fails and the error text is shown
                // instead of calling positiveListener.
                if ((ratingBar?.rating ?: 0f) > 0f) {
                    errorText.show(false)

                    if (positiveListener != null) {
                        // The rating is truncated to an integer, so a half-star rating of 3.5 is
                        // reported as 3.
                        positiveListener(ratingBar?.rating?.toInt() ?: 0)
                    }
                } else {
                    // The message is reloaded from resources on each failed tap; the dialog stays
                    // open so the user can pick a rating.
                    errorText?.text = context.getString(R.string.error_choose_rating)
                    errorText.show(true)
                }
            }

            negativeButton?.setOnClickListener {
                negativeListener?.invoke()
                dialog.dismiss()
            }

            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
            return dialog
        }
        return null
    }

    /**
     * Shows a notification built from any layout resource and returns nothing, so the caller
     * cannot dismiss it directly. onClose runs on any dismissal.
     */
    fun showNotification(
        context: Context?,
        resource: Int,
        onClose: () -> Unit = {},
        args: Bundle? = null
    ) {
        if (context != null) {
            val dialogView: View =
                LayoutInflater.from(context).inflate(resource, null)
            val dialogBuilder =
                AlertDialog.Builder(context, R.style.TransparentDialogAppearance)
                    .setView(dialogView)
                    .setOnDismissListener {
                        onClose()
                    }

            // create and show the alert dialog
            val alertDialog: AlertDialog = dialogBuilder.show()
            alertDialog.setCancelable(true)
            alertDialog.setCanceledOnTouchOutside(true)

            // The close view is optional in the layout; without it, only back press or outside
            // touch closes the dialog.
            dialogView.findViewById<View?>(R.id.close)?.setOnClickListener {
                alertDialog.dismiss()
            }

            // Bonus-specific content is filled only when the layout matches the PLUS_ONE_BONUS
            // entry's resource.
            if (resource == NotificationDialogType.PLUS_ONE_BONUS.resource) {
                // With no Bundle the count defaults to 1. A Bundle without a "data" key yields 0
                // from getInt, which hides the icon below.
                val count = args?.getInt("data") ?: 1
                // count is passed both as the plural quantity and as the format argument, so for
                // example 5 picks the plural form and inserts the number.
                dialogView.findViewById<TextView?>(R.id.body)?.text =
                    context.resources.getQuantityString(
                        R.plurals.achieve_one_bonus,
                        count,
                        count
                    )

                // Known counts pick a matching badge: 0 hides it; 1, 5 and 10 use their own
                // drawables. Any other count, such as 3, shows the plus-one badge, so the icon can
                // differ from the number in the text.
                when (count) {
                    0 -> {
                        dialogView.findViewById<ImageView>(R.id.plusOneIcon)?.show(false)
                    }
                    1 -> {
                        dialogView.findViewById<ImageView>(R.id.plusOneIcon)?.show(true)
                        dialogView.findViewById<ImageView>(R.id.plusOneIcon)?.setImageResource(R.drawable.ic_plus_one)
                    }
                    5 -> {
                        dialogView.findViewById<ImageView>(R.id.plusOneIcon)?.show(true)
                        dialogView.findViewById<ImageView>(R.id.plusOneIcon)?.setImageResource(R.drawable.ic_plus_five)
                    }
                    10 -> {
                        dialogView.findViewById<ImageView>(R.id.plusOneIcon)?.show(true)
                        dialogView.findViewById<ImageView>(R.id.plusOneIcon)?.setImageResource(R.drawable.ic_plus_ten)
                    }
                    else -> {
                        dialogView.findViewById<ImageView>(R.id.plusOneIcon)?.show(true)
                        dialogView.findViewById<ImageView>(R.id.plusOneIcon)?.setImageResource(R.drawable.ic_plus_one)
                    }
                }
            }
        }
    }
}
