/*
 * TextWatcher whose before and during callbacks are empty, so implementers only supply
 * afterTextChanged.
 */
package ru.daltator.utils

import android.text.Editable
import android.text.TextWatcher

interface AfterTextChangedWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?)
}
