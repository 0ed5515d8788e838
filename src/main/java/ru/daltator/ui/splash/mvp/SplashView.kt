/*
 * Commands the presenter sends to the splash screen. SkipStrategy means none are stored for replay
 * to views that attach later.
 */
package ru.daltator.ui.splash.mvp

import android.net.Uri

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(value = SkipStrategy::class)
interface SplashView : MvpView {
    fun startPlayer(uri: Uri)
    fun cancelPlaying()
}
