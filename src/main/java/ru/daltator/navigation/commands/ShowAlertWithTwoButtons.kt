/*
 * Cicerone command for an alert with two buttons where every field is nullable; the icon URL,
 * subtitle and negative title are read-only, and the other fields can be changed.
 */
package ru.daltator.navigation.commands

import ru.terrakok.cicerone.commands.Command

class ShowAlertWithTwoButtons(
    val iconUrl: String?,
    val imageSubtitle: String?,
    var title: String?,
    var message: String?,
    var positiveTitle: String?,
    val negativeTitle: String?,
    var positiveListener: (() -> Unit)?,
    var negativeListener: (() -> Unit)?
) : Command
