/*
 * Checks how LuckyAppNavigator turns Cicerone commands into fragment transactions, by reading the
 * names of the back stack entries after each batch. Host is a bare activity whose only view is the
 * container the navigator fills with Page fragments. The assertions expect each entry to carry its
 * Named screen's key.
 */
package ru.daltator.navigation

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/** LuckyAppNavigator's commands on a real fragment back stack. */
@RunWith(RobolectricTestRunner::class)
class LuckyAppNavigatorTest {
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    class Page : Fragment()

    class Named(name: String) : SupportAppScreen() {
        init { screenKey = name }
        override fun getFragment(): Fragment = Page()
    }

    private lateinit var host: Host
    private lateinit var navigator: LuckyAppNavigator

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(Host::class.java).setup().get()
        navigator = LuckyAppNavigator(host, CONTAINER)
    }

    private fun apply(vararg commands: Command) {
        navigator.applyCommands(arrayOf(*commands))
        // Fragment commits run asynchronously, so pending transactions are executed and the main
        // looper drained before the stack is read.
        host.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stack(): List<String?> = host.supportFragmentManager.let { fm ->
        (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name }
    }

    @Test
    fun forwardReplaceAndBack() {
        apply(Forward(Named("A")), Forward(Named("B")))
        assertEquals(listOf("A", "B"), stack())
        apply(Replace(Named("C")))
        // Replace swaps the top entry, B, for C and keeps A below it.
        assertEquals(listOf("A", "C"), stack())
        // commands of one batch see the earlier ones
        apply(Forward(Named("D")), Back())
        assertEquals(listOf("A", "C"), stack())
        apply(Back(), Back())
        assertEquals(emptyList<String>(), stack())
        // Back on an empty stack finishes the activity instead of popping.
        apply(Back())
        assertTrue(host.isFinishing)
    }

    @Test
    fun backToGoesToTheLatestOfTwoSameScreens() {
        apply(Forward(Named("A")), Forward(Named("B")), Forward(Named("A")), Forward(Named("C")))
        apply(BackTo(Named("A")))
        // Only the C above the latest A is popped; the earlier A is kept.
        assertEquals(listOf("A", "B", "A"), stack())
        apply(Forward(Named("C")))
        // in one batch, the commands after BackTo see the stack it left: two backs leave the first A
        apply(BackTo(Named("A")), Back(), Back())
        assertEquals(listOf("A"), stack())
        assertTrue(!host.isFinishing)
        // A key that is not on the stack pops every entry.
        apply(BackTo(Named("missing")))
        assertEquals(emptyList<String>(), stack())
    }

    companion object {
        /**
         * A fixed view id shared by Host's container and the navigator, so both refer to the same
         * view.
         */
        const val CONTAINER = 0x7f0a9999
    }
}
