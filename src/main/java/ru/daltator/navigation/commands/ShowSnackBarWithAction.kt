/*
 * Cicerone command holding a message, an action title and a View.OnClickListener, each of which
 * may be null.
 */
package ru.daltator.navigation.commands

import android.view.View
import ru.terrakok.cicerone.commands.Command

class ShowSnackBarWithAction(
    var message: String?,
    var actionTitle: String?,
    var clickListener: View.OnClickListener?
) : Command
