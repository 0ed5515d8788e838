/*
 * Declares an empty MvpView contract, so presenters send it no commands.
 */
package ru.daltator.ui.armode.mvp

import com.arellomobile.mvp.MvpView

interface ArModeView : MvpView
