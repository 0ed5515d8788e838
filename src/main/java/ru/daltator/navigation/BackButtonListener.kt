package ru.daltator.navigation

/**
 * Implemented by screens that may consume a back press before the navigator handles it.
 */
interface BackButtonListener {
    /**
     * @return true if back press is handled by listener or false if not and
     * it will be processed by navigator
     */
    fun onBackPressed(): Boolean
}
