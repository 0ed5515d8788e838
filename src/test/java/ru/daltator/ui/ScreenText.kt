package ru.daltator.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** What a screen shows: the text of every shown TextView (buttons too), top to bottom. */
fun shownTexts(activity: Activity): List<String> {
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(activity.window.decorView)
    return texts
}
