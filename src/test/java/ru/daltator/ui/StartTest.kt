package ru.daltator.ui

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.daltator.R
import ru.daltator.idle
import ru.daltator.ui.activity.MainActivity
import ru.daltator.ui.login.LoginFragment
import ru.daltator.ui.splash.SplashFragment
import ru.daltator.ui.welcome.WelcomeFragment

/** The program's start: splash, then (first run) the welcome slides, then the login screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashThenWelcomeThenLogin() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(current(activity) is SplashFragment)
        println("splash: " + shownTexts(activity))

        activity.findViewById<RelativeLayout>(R.id.mainContent).performClick()
        idle()
        assertTrue(current(activity) is WelcomeFragment)
        val pager = activity.findViewById<ViewPager>(R.id.slides_pager)
        assertEquals(3, pager.adapter!!.count)
        for (slide in 0 until 3) {
            pager.currentItem = slide
            idle()
            println("welcome, slide ${slide + 1}: " + shownTexts(activity))
        }

        activity.findViewById<MaterialButton>(R.id.enter_button).performClick()
        idle()
        assertTrue(current(activity) is LoginFragment)
        println("login: " + shownTexts(activity))
    }

    private fun current(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }
}
