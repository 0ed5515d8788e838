/*
 * Holds one row's button and sets its label to the unblock string as soon as the holder is built.
 */
package ru.daltator.ui.settings

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import ru.daltator.R

class ButtonHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val button = view.findViewById<Button>(R.id.userButton).apply {
        setText(R.string.unblock)
    }
}
