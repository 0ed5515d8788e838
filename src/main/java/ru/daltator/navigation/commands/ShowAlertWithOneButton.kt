/*
 * Cicerone command for an alert with one button, where every field, including the click callback,
 * may be null.
 */
package ru.daltator.navigation.commands

import ru.terrakok.cicerone.commands.Command

class ShowAlertWithOneButton(
    var title: String?,
    var message: String?,
    var actionTitle: String?,
    val iconResource: Int?,
    var clickListener: (() -> Unit)?
) : Command
