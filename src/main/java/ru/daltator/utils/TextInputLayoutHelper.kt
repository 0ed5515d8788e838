/*
 * Edit-text helpers: one clears a TextInputLayout's error as soon as its text changes, and the
 * other strips every character except ASCII letters, digits, underscore, dot and hyphen as the
 * user types.
 */
package ru.daltator.utils

import android.text.Editable

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlin.text.Regex

object TextInputLayoutHelper {

    fun resetErrorsOnTextChanged(layout: TextInputLayout) {
        layout.editText?.addTextChangedListener(object : AfterTextChangedWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The watcher is never removed, so this runs on every later edit.
                layout.isErrorEnabled = false
                layout.error = null
            }
        })
    }

}

fun TextInputEditText?.setFilterEnglishAlphanumerical() {
    this?.addTextChangedListener(object : AfterTextChangedWatcher {
        private val allowedChars = Regex("[A-Za-z0-9_\\.\\-]")
        override fun afterTextChanged(editable: Editable?) {
            val newEditable = editable.toString().filter {
                allowedChars.matches(it.toString())
            }
            if (newEditable.length != editable.toString().length) {
                // The watcher is detached around setText so the rewrite does not trigger it again;
                // e.g. "ab c!" becomes "abc" with the caret at the end.
                this@setFilterEnglishAlphanumerical.removeTextChangedListener(this)
                this@setFilterEnglishAlphanumerical.setText(newEditable)
                this@setFilterEnglishAlphanumerical.setSelection(newEditable.length)
                this@setFilterEnglishAlphanumerical.addTextChangedListener(this)
            }
        }
    })
}
