package ru.daltator.utils.customtabs

import androidx.browser.customtabs.CustomTabsClient

/**
 * Callbacks for a Custom Tabs service binding; a client is handed over only on connection.
 */
interface ServiceConnectionCallback {
    /**
     * Will be called when the ServiceConnection is set up and
     * [CustomTabsClient] is ready to be used.
     *
     * @param client The ready [CustomTabsClient].
     */
    fun onServiceConnected(client: CustomTabsClient)

    /**
     * Called when the service is disconnected.
     */
    fun onServiceDisconnected()
}
