package ru.daltator.navigation.commands

import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command

/**
 * Removes all previous screens from backstack
 * */
class ReplaceWithoutBackstack(val screen: SupportAppScreen): Command
