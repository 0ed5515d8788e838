/*
 * Cicerone command for a no-connection message, carrying a retry callback that may be null.
 */
package ru.daltator.navigation.commands

import ru.terrakok.cicerone.commands.Command

class ShowNoConnectionMessage(
    val onRetry: (() -> Unit)?
) : Command
