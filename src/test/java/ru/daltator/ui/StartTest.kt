/*
 * Drives the app's opening screens through the shared helpers. openApp starts MainActivity, and a
 * tap on the splash's mainContent or on the welcome screen's enter_button moves it on. The top
 * fragment is checked after each idle, so queued fragment transactions have run first. One test
 * walks through splash, three welcome slides and login, printing each screen's shown texts. The
 * other fires the video's completion just before the tap and still expects a single way through to
 * the welcome screen, then to login.
 */
package ru.daltator.ui

import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.daltator.R
import ru.daltator.idle
import ru.daltator.openApp
import ru.daltator.ui.login.LoginFragment
import ru.daltator.ui.splash.SplashFragment
import ru.daltator.ui.welcome.WelcomeFragment

/** The program's start: splash, then (first run) the welcome slides, then the login screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashThenWelcomeThenLogin() {
        val activity = openApp()
        assertTrue(activity.screen is SplashFragment)
        println("splash: " + shownTexts(activity))

        // Tapping the splash's content area leaves it. The idle lets the fragment transaction run
        // before the top fragment is read.
        activity.findViewById<RelativeLayout>(R.id.mainContent).performClick()
        idle()
        assertTrue(activity.screen is WelcomeFragment)
        val pager = activity.findViewById<ViewPager>(R.id.slides_pager)
        assertEquals(3, pager.adapter!!.count)
        // Each slide is selected in turn and idled, so its page is laid out before its texts are
        // collected.
        for (slide in 0 until 3) {
            pager.currentItem = slide
            idle()
            println("welcome, slide ${slide + 1}: " + shownTexts(activity))
        }

        activity.findViewById<MaterialButton>(R.id.enter_button).performClick()
        idle()
        assertTrue(activity.screen is LoginFragment)
        println("login: " + shownTexts(activity))
    }

    @Test
    fun aTapRightAfterTheVideoEndsLeavesTheSplashOnce() {
        val activity = openApp()
        // The completion listener is called by hand and the tap follows at once, so both ways out
        // of the splash fire back to back.
        shadowOf(activity.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        activity.findViewById<RelativeLayout>(R.id.mainContent).performClick()
        idle()
        assertTrue(activity.screen is WelcomeFragment)
        activity.findViewById<MaterialButton>(R.id.enter_button).performClick()
        // The longer idle leaves room for any delayed step before login is checked.
        idle(600)
        assertTrue(activity.screen is LoginFragment)
    }
}
