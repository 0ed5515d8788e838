/*
 * Installs a Toolbar as an AppCompat support action bar, then either gives it a white back-arrow
 * navigation icon wired to the caller's listener or clears the icon. Both calls do nothing when
 * the activity is null.
 */
package ru.daltator.utils

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import ru.daltator.R

object ToolbarHelper {
    fun initToolbarWithBackButton(
        activity: Activity?,
        toolbar: Toolbar?, onBackButtonClickListener: View.OnClickListener
    ) {
        // The activity must be an AppCompatActivity; any other type makes this cast throw
        // ClassCastException.
        activity?.let {
            (it as AppCompatActivity).setSupportActionBar(toolbar)
            toolbar?.setNavigationIcon(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_arrow_back_white_24dp
                )
            )
            toolbar?.setNavigationOnClickListener(onBackButtonClickListener)
        }
    }

    fun hideBackButtonFromToolbar(
        activity: Activity?,
        toolbar: Toolbar?
    ) {
        activity?.let {
            (it as AppCompatActivity).setSupportActionBar(toolbar)
            toolbar?.setNavigationIcon(null)
        }
    }
}
