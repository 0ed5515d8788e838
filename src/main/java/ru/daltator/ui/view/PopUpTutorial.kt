/*
 * Shows a full-screen modal popup built from a caller-supplied layout and dismisses it when the
 * close button or the background is tapped. The layout must define ibClose, flPopUp and
 * frameLayout. The inner frameLayout swallows touches, so only taps outside it reach flPopUp.
 * hideWindow acts on the window from the latest showPopupWindow call and does nothing before the
 * first one.
 */
package ru.daltator.ui.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupWindow
import ru.daltator.R

class PopUpTutorial {

    private var popupWindow: PopupWindow? = null

    fun showPopupWindow(view: View, layout: Int) {
        val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(layout, null)
        // The window is focusable and sized MATCH_PARENT, so it covers the anchor's window. Each
        // call replaces the stored reference.
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
        // If the layout lacks any of these ids, the lookup returns null and the listener setup
        // below throws.
        val ibClose = popupView.findViewById<ImageButton>(R.id.ibClose)
        val flPopUp = popupView.findViewById<FrameLayout>(R.id.flPopUp)
        val frameLayout = popupView.findViewById<FrameLayout>(R.id.frameLayout)
        ibClose.setOnClickListener { hideWindow() }
        flPopUp.setOnClickListener { hideWindow() }
        // Consume touches on the content so they don't reach the dismissing background
        frameLayout.setOnTouchListener { _, _ -> true }
    }

    fun hideWindow() {
        if (popupWindow != null){
            popupWindow!!.dismiss()
        }
    }
}
