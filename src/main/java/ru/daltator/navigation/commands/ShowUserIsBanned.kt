/*
 * Cicerone command without fields, so only its class tells it apart from other commands.
 */
package ru.daltator.navigation.commands

import ru.terrakok.cicerone.commands.Command

class ShowUserIsBanned : Command
