/*
 * Cicerone command that pairs a NotificationDialogType with an optional Bundle of arguments.
 */
package ru.daltator.navigation.commands

import android.os.Bundle
import ru.daltator.utils.NotificationDialogType
import ru.terrakok.cicerone.commands.Command

class ShowNotificationDialogMessage(
    var type: NotificationDialogType,
    var args: Bundle?
) : Command
