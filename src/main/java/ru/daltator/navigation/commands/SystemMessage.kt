/*
 * Cicerone command that wraps one message string, which may be null.
 */
package ru.daltator.navigation.commands

import ru.terrakok.cicerone.commands.Command

class SystemMessage(val message: String?) : Command
