package ru.daltator.utils

import android.text.Editable

import com.google.android.material.textfield.TextInputLayout

object TextInputLayoutHelper {

    /**
     * Any edit hides the error and collapses its space. Each call adds another watcher.
     */
    fun resetErrorsOnTextChanged(layout: TextInputLayout) {
        layout.editText?.addTextChangedListener(object : AfterTextChangedWatcher {
            override fun afterTextChanged(editable: Editable?) {
                layout.isErrorEnabled = false
                layout.error = null
            }
        })
    }

}
