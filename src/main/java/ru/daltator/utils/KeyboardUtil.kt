package ru.daltator.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {

    /**
     * Hides the soft keyboard from the focused view of the activity; a null activity does nothing.
     */
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus ?: View(activity)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
