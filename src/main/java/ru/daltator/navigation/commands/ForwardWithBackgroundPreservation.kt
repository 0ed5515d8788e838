package ru.daltator.navigation.commands

import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command

/**
 * Navigates to screen with keeping previous screen in background.
 * */
class ForwardWithBackgroundPreservation(val screen: SupportAppScreen): Command
