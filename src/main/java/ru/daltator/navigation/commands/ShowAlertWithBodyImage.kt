/*
 * Cicerone command holding the texts, a top image resource id and a middle image URL with its
 * title for an alert.
 */
package ru.daltator.navigation.commands

import ru.terrakok.cicerone.commands.Command

class ShowAlertWithBodyImage(
    var topImageResource: Int,
    var midText: String,
    var midImageUrl: String,
    var midImageTitle: String,
    var bottomText: String
) : Command
