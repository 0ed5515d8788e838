package ru.daltator.utils.customtabs

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a page in a Custom Tab when a browser on the device supports them.
 */
object CustomTabHelper {

    /**
     * Opens the page another way when no browser supports Custom Tabs.
     */
    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }

    /**
     * Without a Custom Tabs browser the fallback opens the uri; with no fallback the intent is
     * launched without a package, so any browser may show the page.
     */
    fun openCustomTab(
        activity: Activity,
        customTabsIntent: CustomTabsIntent,
        uri: Uri,
        fallback: CustomTabFallback?
    ) {
        val packageName = CustomTabsClient.getPackageName(activity, null)

        if (packageName == null && fallback != null) {
            fallback.openUri(activity, uri)
        } else {
            packageName?.let { customTabsIntent.intent.setPackage(it) }
            customTabsIntent.launchUrl(activity, uri)
        }
    }
}
