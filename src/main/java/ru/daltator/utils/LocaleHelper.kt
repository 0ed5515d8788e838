/*
 * Returns the first locale of the resources' configuration, read from the locale list on API 24
 * and later, and falls back to Locale.US when resources are null.
 */
package ru.daltator.utils

import android.content.res.Resources
import android.os.Build
import java.util.Locale

object LocaleHelper {

    fun getCurrentLocale(resources: Resources?): Locale {
        return if (resources != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales[0]
            } else
                @Suppress("DEPRECATION")
                resources.configuration.locale
        } else {
            Locale.US
        }
    }
}
