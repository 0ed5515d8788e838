/*
 * Helpers for view code: they switch visibility once an image request ends, widen or throttle
 * touch handling, join text with separators, and order interests with chosen ones first. The
 * functions share no state. The only mutable value is the last-click time inside each debounced
 * listener, so every call to setClickListenerWithDebounce starts its own timer.
 */
package ru.daltator.utils

import android.graphics.Rect
import android.os.SystemClock
import android.view.TouchDelegate
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ru.daltator.core.model.Interest

/**
 * Success and failure run the same swap, so the progress view always disappears and the optional
 * photo view appears. Returning false leaves Glide to put the resource or error drawable on the
 * target itself.
 */
fun <TranscodeType> GlideRequest<TranscodeType>.replaceOnLoad(
    accountPhoto: View? = null, progress: View
) = listener(object : RequestListener<TranscodeType> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<TranscodeType>?,
        isFirstResource: Boolean
    ): Boolean {
        progress.visibility = View.GONE
        accountPhoto?.visibility = View.VISIBLE
        return false
    }

    override fun onResourceReady(
        resource: TranscodeType?,
        model: Any?,
        target: Target<TranscodeType>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        progress.visibility = View.GONE
        accountPhoto?.visibility = View.VISIBLE
        return false
    }
})

fun View?.enlargeClickArea(sizeDp: Int = 32) {
    // The view's parent must be a View, as the cast requires. Each parent holds a single touch
    // delegate, so enlarging a sibling replaces this one.
    this?.let { view ->
        val parentView = view.parent as View
        // The hit rect is read in a posted task so it reflects laid-out bounds. With the default
        // 32 dp, a 24 dp icon gets an 88 dp square (24 + 2·32).
        parentView.post {
            val rect = Rect()
            view.getHitRect(rect)
            val extraSpace = PixelUtil.dpToPx(view.context, sizeDp)
            rect.top -= extraSpace
            rect.left -= extraSpace
            rect.bottom += extraSpace
            rect.right += extraSpace
            parentView.touchDelegate = TouchDelegate(rect, view)
        }
    }
}

fun View?.show(show: Boolean) {
    this?.let { itView ->
        itView.visibility = if (show) View.VISIBLE else View.GONE
    }
}

fun View.setClickListenerWithDebounce(debounceTime: Long = 600L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // The time is stored only after an accepted click runs, so dropped taps never extend
            // the window. With 600 ms, taps at 1000, 1400 and 1700 ms run, drop and run.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Null or empty values add nothing, and the separator goes in only when text is already present.
 * Appending "a", "" and "b" to an empty builder gives "a, b".
 */
fun StringBuilder.appendWithComma(value: String?): StringBuilder {
    if (!value.isNullOrEmpty()) {
        if (this.isNotEmpty()) append(", ")
        append(value)
    }
    return this
}

fun StringBuilder.appendWithNewLine(value: String?): StringBuilder {
    if (!value.isNullOrEmpty()) {
        if (this.isNotEmpty()) append("\n")
        append(value)
    }
    return this
}

fun getSortedInterestsList(
    soringList: java.util.ArrayList<Interest>,
): ArrayList<Interest> {
    // A new list is built and the input is left unchanged. Chosen {Music, Art} and unchosen {Zoo,
    // Books} give Art, Music, Books, Zoo.
    val toReturn = ArrayList<Interest>()
    val selectedListSorted = soringList
        .filter { it.isChoice } //фильтруем по признаку выбран
        .sortedBy { it.name } //сортируем по алфавиту
    val unselectedListSorted = soringList
        .filter { !it.isChoice } //фильтруем по признаку "не выбран"
        .sortedBy { it.name } //сортируем по алфавиту
    toReturn.addAll(selectedListSorted)
    toReturn.addAll(unselectedListSorted)
    return toReturn
}
