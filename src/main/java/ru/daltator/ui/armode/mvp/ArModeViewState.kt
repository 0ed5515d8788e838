/*
 * An empty view state for ArModeView, so no commands are queued or replayed.
 */
package ru.daltator.ui.armode.mvp

import com.arellomobile.mvp.viewstate.MvpViewState

class `ArModeView$$State` : MvpViewState<ArModeView>(), ArModeView
