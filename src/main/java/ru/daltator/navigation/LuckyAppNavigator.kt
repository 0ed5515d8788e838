package ru.daltator.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import java.util.LinkedList

import ru.daltator.navigation.commands.ForwardWithBackgroundPreservation
import ru.daltator.navigation.commands.ReplaceWithoutBackstack
import ru.daltator.ui.profile.ProfileFragment
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

open class LuckyAppNavigator : Navigator {
    private val activity: Activity
    private val fragmentManager: FragmentManager
    private val containerId: Int
    /**
     * Names of the back stack entries. Commits are asynchronous, so this copy is rebuilt before
     * each batch and then updated by hand. That way later commands in the same batch see earlier
     * ones.
     */
    private var localStackCopy: LinkedList<String> = LinkedList()

    /**
     * Creates LuckyAppNavigator.
     *
     * @param activity    android activity
     * @param containerId id of container for screens in activity layout
     */
    constructor(activity: FragmentActivity, containerId: Int) {
        this.activity = activity
        fragmentManager = activity.supportFragmentManager
        this.containerId = containerId
    }

    /**
     * Creates LuckyAppNavigator.
     *
     * @param activity        android activity
     * @param fragmentManager fragment manager for screens container
     * @param containerId     id of container for screens in activity layout
     */
    constructor(
        activity: FragmentActivity,
        fragmentManager: FragmentManager, containerId: Int
    ) {
        this.activity = activity
        this.fragmentManager = fragmentManager
        this.containerId = containerId
    }

    override fun applyCommands(commands: Array<Command>) {
        // Runs earlier commits first so the back stack read next reflects them.
        fragmentManager.executePendingTransactions()
        copyStackToLocal()
        for (command in commands) applyCommand(command)
    }

    private fun copyStackToLocal(){
        localStackCopy = LinkedList()
        for(i in 0 until fragmentManager.backStackEntryCount){
            // Every entry must have a name, or !! throws. Entries added here are named by screen
            // key or by the background name.
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).name!!)
        }
    }

    protected open fun applyCommand(command: Command) {
        when (command) {
            is Forward -> activityForward(command)
            is Replace -> activityReplace(command)
            is BackTo -> backTo(command)
            is Back -> fragmentBack()
            is ReplaceWithoutBackstack -> replaceWithoutBackStack(command)
            is ForwardWithBackgroundPreservation -> forwardWithBackgroundPreservation(command)
        }
    }

    /**
     * Perform forward transition to given screen: either start new activity or replace current fragment.
     * To replace current fragment with a fragment or start an activity
     * the [ru.terrakok.cicerone.Screen] must be [ru.terrakok.cicerone.android.support.SupportAppScreen].
     *
     * @param command Forward command to execute
     */
    private fun activityForward(command: Forward) {
        // Throws ClassCastException if the screen is not a SupportAppScreen.
        val screen = command.screen as SupportAppScreen
        val activityIntent = screen.getActivityIntent(activity)
        if (activityIntent != null) {
            // Start activity
            checkAndStartActivity(
                screen, activityIntent,
                createStartActivityOptions(command, activityIntent)
            )
        } else {
            // Replace screen by the new fragment
            fragmentForward(command)
        }
    }

    private fun fragmentForward(command: Forward) {
        val screen = command.screen as SupportAppScreen
        val nextFragment = createFragment(screen)
        val fragmentTransaction = fragmentManager.beginTransaction()
        val currentFragment = getCurrentFragment()
        setupFragmentTransaction(
            command,
            currentFragment, nextFragment, fragmentTransaction
        )
        fragmentTransaction
            .replace(containerId, nextFragment)
            .addToBackStack(screen.screenKey)
            .commit()
        // The commit has not run yet, so the key is recorded here for the following commands.
        localStackCopy.add(screen.screenKey)
    }

    protected open fun fragmentBack() {
        // An empty copy means only the root fragment is shown, so back finishes the activity
        // instead.
        if (localStackCopy.isNotEmpty()) {
            fragmentManager.popBackStack()
            localStackCopy.removeLast()
            removeProfileFragment()
        } else {
            activityBack()
        }
    }

    /**
     * If the container's current fragment is a ProfileFragment, it is detached and removed.
     * Pending transactions then run at once.
     */
    private fun removeProfileFragment(){
        val isProfileFragment = getCurrentFragment() is ProfileFragment
        getCurrentFragment()?.let { currentFragment ->
            if(isProfileFragment){
                fragmentManager.beginTransaction().detach(currentFragment).remove(currentFragment).commit()
                // This also runs the back stack pop queued just before.
                fragmentManager.executePendingTransactions()
            }
        }
    }

    @Suppress("Deprecation", "UNUSED_PARAMETER")
    private fun activityBack() {
        activity.finish()
    }

    /**
     * Perform replace transition: either start new activity or replace current fragment.
     * To replace current fragment by a new one
     * the [ru.terrakok.cicerone.Screen] must be [ru.terrakok.cicerone.android.support.SupportAppScreen].
     *
     * @param command Replace command to execute
     */
    private fun activityReplace(command: Replace) {
        val screen = command.screen as SupportAppScreen
        val activityIntent = screen.getActivityIntent(activity)
        if (activityIntent != null) {
            // Replace activity
            checkAndStartActivity(
                screen,
                activityIntent,
                createStartActivityOptions(command, activityIntent)
            )
            // Finishing after the start lets the new activity take this one's place.
            activity.finish()
        } else {
            // Replace screen by the new fragment
            fragmentReplace(command)
        }
    }

    private fun fragmentReplace(command: Replace) {
        val screen = command.screen as SupportAppScreen
        val nextFragment = createFragment(screen)
        // If an entry is on top, it is popped and the new screen is pushed under its own key, so
        // the stack depth stays the same. If not, the root fragment is swapped without an entry,
        // so back still leaves the activity.
        if(localStackCopy.isNotEmpty()) {
            fragmentManager.popBackStack()
            localStackCopy.removeLast()
            val fragmentTransaction = fragmentManager.beginTransaction()
            val currentFragment = getCurrentFragment()
            setupFragmentTransaction(
                command,
                currentFragment, nextFragment, fragmentTransaction
            )
            fragmentTransaction
                .replace(containerId, nextFragment)
                .addToBackStack(screen.screenKey)
                .commit()
            localStackCopy.add(screen.screenKey)
        } else {
            val fragmentTransaction = fragmentManager.beginTransaction()
            val currentFragment = getCurrentFragment()
            setupFragmentTransaction(
                command,
                currentFragment, nextFragment, fragmentTransaction
            )
            fragmentTransaction
                .replace(containerId, nextFragment)
                .commit()
        }
    }

    /**
     * Perform transition back to the given screen in the back stack.
     * If there is no such screen in the back stack, then [.backToUnexisting] is called.
     *
     * @param command BackTo command to execute
     */
    protected open fun backTo(command: BackTo) {
        if (command.getScreen() == null) {
            backToRoot()
        } else {
            val key = command.getScreen().screenKey
            val indexOfKey = localStackCopy.lastIndexOf(key)
            val size = localStackCopy.size
            if (indexOfKey != -1) {
                // Example: with the copy [A, B, C, D] and key B at index 1, countPop is 3. The
                // loop removes 2 names, leaving [A, B]. Flag 0 keeps B's own entry.
                val countPop = size - indexOfKey
                for (i in 1 until countPop) {
                    localStackCopy.removeLast()
                }
                fragmentManager.popBackStack(key, 0)
            } else backToUnexisting(command.getScreen() as SupportAppScreen)
        }
    }

    private fun backToRoot() {
        // A null name with INCLUSIVE pops every entry. Only fragments added without the back stack
        // remain.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        localStackCopy.clear()
    }

    /**
     * Check that activity exists and start it. If not then
     * [.unexistingActivity] is called.
     *
     * @param screen         screen the screen to start
     * @param activityIntent activity intent
     * @param options        Additional options for how the Activity should be started. May be null if there are no options.
     */
    @Suppress("NULL_PARAMETER_USAGE_TARGET_DEPRECATED", "Deprecation", "UNUSED_PARAMETER")
    private fun checkAndStartActivity(
        screen: SupportAppScreen,
        activityIntent: Intent, options: Bundle?
    ) {
        // Check if we can start activity
        if (activityIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(activityIntent, options)
        } else {
            // Nothing happens here, so the command is silently dropped when no activity resolves
            // the intent.
            unexistingActivity(screen, activityIntent)
        }
    }

    /**
     * Creates fragment to display inside your container.
     *
     * @param screen screen
     * @return screen's fragment
     */
    protected fun createFragment(screen: SupportAppScreen): Fragment {
        // Throws RuntimeException when the screen supplies no fragment.
        return screen.fragment ?: errorWhileCreatingScreen(screen)
    }

    /**
     * In case of absence of activity (can't create activity by given intent),
     * the navigator can call this method for notify about it.
     *
     * In this state you can notify user about some error or do something else.
     *
     * @param screen screen
     * @param activityIntent created intent, which can't handled by system
     */
    protected fun unexistingActivity(screen: SupportAppScreen, activityIntent: Intent) {
        // Do nothing by default
    }

    private fun backToUnexisting(screen: SupportAppScreen) {
        // An unknown target falls back to the root.
        backToRoot()
    }

    private fun getCurrentFragment(): Fragment? {
        return fragmentManager.findFragmentById(containerId)
    }

    /**
     * Throws when the screen provides no fragment.
     *
     * @param screen screen
     */
    @Suppress("UNUSED_PARAMETER")
    private fun errorWhileCreatingScreen(screen: SupportAppScreen): Fragment {
        throw RuntimeException("Can't create a screen: " + screen.screenKey)
    }

    /**
     * Options for starting an activity; none by default.
     *
     * @param command command
     * @param activityIntent activity intent
     * @return return options Bundle.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun createStartActivityOptions(command: Command, activityIntent: Intent): Bundle? {
        return null
    }

    /**
     * Called before replace fragment to the new one.
     *
     * You can do some fragment transactions such adding animation.
     *
     * @param command current execute
     * @param currentFragment current fragment
     * @param nextFragment next fragment
     * @param fragmentTransaction current fragment transaction
     */
    @Suppress("UNUSED_PARAMETER")
    protected open fun setupFragmentTransaction(
        command: Command,
        currentFragment: Fragment?, nextFragment: Fragment,
        fragmentTransaction: FragmentTransaction
    ) {
        // Do nothing by default
    }

    /**
     * Swaps the current fragment without a back stack entry, so back skips this screen. The local
     * copy is left unchanged.
     */
    private fun replaceWithoutBackStack(command: ReplaceWithoutBackstack){
        val screen = command.screen
        val nextFragment = createFragment(screen)
        val fragmentTransaction = fragmentManager.beginTransaction()
        val currentFragment = getCurrentFragment()
        setupFragmentTransaction(
            command,
            currentFragment, nextFragment, fragmentTransaction
        )
        fragmentTransaction.replace(containerId, nextFragment).commit()
    }

    private fun forwardWithBackgroundPreservation(command: ForwardWithBackgroundPreservation){
        // Nothing to do if a transparent background screen is already on top of the back stack
        if(fragmentManager.backStackEntryCount - 1 >= 0){
            // Reads the manager directly rather than the local copy.
            val name = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name
            if(name == TRANSPARENT_FRAGMENT_BACKGROUND_NAME)
                return
        }
        val nextFragment = createFragment(command.screen)
        val fragmentTransaction = fragmentManager.beginTransaction()
        val currentFragment = getCurrentFragment()
        setupFragmentTransaction(command, currentFragment, nextFragment, fragmentTransaction)
        // add rather than replace keeps the current fragment underneath. The entry name lets the
        // check above skip a second background screen.
        fragmentTransaction.add(containerId, nextFragment).addToBackStack(TRANSPARENT_FRAGMENT_BACKGROUND_NAME).commit()
    }

    companion object {
        const val TRANSPARENT_FRAGMENT_BACKGROUND_NAME = "transparentFragmentBackground"
    }
}
