/*
 * Implements the view interface as a Moxy view state that sits between the presenter and whatever
 * views are attached. Each method follows the same order: wrap the arguments in an inner command,
 * pass it to mViewCommands.beforeApply, return early if no view is attached, call the same method
 * on every attached view, then pass the command to afterApply. Each command class stores the
 * call's arguments and repeats the call in apply, so a strategy that keeps commands could replay
 * them on a view. All commands here carry SkipStrategy, so nothing is kept for views that attach
 * later.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.google.android.gms.maps.model.LatLng
import ru.daltator.core.model.Location
import ru.daltator.ui.campaign.adapters.AddressesAdapter

// Moxy resolves the view state class by this generated name
class `CampaignAddressesView$$State` : MvpViewState<CampaignAddressesView>(), CampaignAddressesView {


    override fun moveCameraTo(latitude: Double, longitude: Double, animated: Boolean) {
        val command = MoveCameraToCommand(latitude, longitude, animated)
        // beforeApply runs before the view check, so the strategy sees the command even when no
        // view is attached; under SkipStrategy this keeps nothing in the queue.
        mViewCommands.beforeApply(command)

        // With no attached view the method ends here, afterApply is not reached and the call is
        // simply dropped.
        if (hasNotView()) return

        // Attached views are called directly here, not through command.apply, one after another in
        // the order mViews iterates.
        mViews.forEach {
            it.moveCameraTo(latitude, longitude, animated)
        }

        // Reached only after every attached view has handled the call.
        mViewCommands.afterApply(command)
    }

    /**
     * The tag string passed to ViewCommand is the method name, and the stored arguments let apply
     * repeat the exact call on any view.
     */
    inner class MoveCameraToCommand(val latitude: Double, val longitude: Double, val animated: Boolean)
        : ViewCommand<CampaignAddressesView>("moveCameraTo", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.moveCameraTo(latitude, longitude, animated)
        }
    }

    /**
     * One-argument overload; its command class carries only the position.
     */
    override fun updateCenterMarker(position: LatLng) {
        val command = UpdateCenterMarkerCommand(position)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.updateCenterMarker(position)
        }

        mViewCommands.afterApply(command)
    }

    inner class UpdateCenterMarkerCommand(val position: LatLng)
        : ViewCommand<CampaignAddressesView>("updateCenterMarker", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.updateCenterMarker(position)
        }
    }

    override fun updateCenterMarker(position: LatLng, radius: Long) {
        // Both overloads use the tag updateCenterMarker, so only the class name, with its 1
        // suffix, tells this two-argument command apart from UpdateCenterMarkerCommand.
        val command = UpdateCenterMarker1Command(position, radius)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.updateCenterMarker(position, radius)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Storing the radius alongside the position makes apply call the two-argument overload rather
     * than the one-argument one.
     */
    inner class UpdateCenterMarker1Command(val position: LatLng, val radius: Long)
        : ViewCommand<CampaignAddressesView>("updateCenterMarker", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.updateCenterMarker(position, radius)
        }
    }

    /**
     * The same adapter reference goes to every attached view, so with more than one view they
     * would share one adapter object.
     */
    override fun setAddressesAdapter(adapter: AddressesAdapter) {
        val command = SetAddressesAdapterCommand(adapter)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.setAddressesAdapter(adapter)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetAddressesAdapterCommand(val adapter: AddressesAdapter)
        : ViewCommand<CampaignAddressesView>("setAddressesAdapter", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.setAddressesAdapter(adapter)
        }
    }

    /**
     * count is handed on unchanged as a Long; this view state does no range checking of its own.
     */
    override fun updateDefaultGiftsCount(count: Long) {
        val command = UpdateDefaultGiftsCountCommand(count)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.updateDefaultGiftsCount(count)
        }

        mViewCommands.afterApply(command)
    }

    inner class UpdateDefaultGiftsCountCommand(val count: Long)
        : ViewCommand<CampaignAddressesView>("updateDefaultGiftsCount", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.updateDefaultGiftsCount(count)
        }
    }

    /**
     * addMarker and removeMarker are separate skipped commands, so a view attached after an
     * addMarker call will not get that marker from this state.
     */
    override fun addMarker(address: Location) {
        val command = AddMarkerCommand(address)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.addMarker(address)
        }

        mViewCommands.afterApply(command)
    }

    inner class AddMarkerCommand(val address: Location)
        : ViewCommand<CampaignAddressesView>("addMarker", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.addMarker(address)
        }
    }

    /**
     * The Location given here is passed as is; matching it to an earlier addMarker is left to the
     * view.
     */
    override fun removeMarker(address: Location) {
        val command = RemoveMarkerCommand(address)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.removeMarker(address)
        }

        mViewCommands.afterApply(command)
    }

    inner class RemoveMarkerCommand(val address: Location)
        : ViewCommand<CampaignAddressesView>("removeMarker", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.removeMarker(address)
        }
    }

    /**
     * Commands without arguments, like this one, are still built fresh on each call so the
     * strategy gets a distinct object.
     */
    override fun showPhoneAttachedCampaign() {
        val command = ShowPhoneAttachedCampaignCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showPhoneAttachedCampaign()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * No constructor arguments, so apply only repeats the bare call.
     */
    inner class ShowPhoneAttachedCampaignCommand
        : ViewCommand<CampaignAddressesView>("showPhoneAttachedCampaign", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.showPhoneAttachedCampaign()
        }
    }

    override fun showRegularCampaign() {
        val command = ShowRegularCampaignCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showRegularCampaign()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowRegularCampaignCommand
        : ViewCommand<CampaignAddressesView>("showRegularCampaign", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.showRegularCampaign()
        }
    }

    /**
     * Follows the same order as the other methods; the position goes to each view unchanged.
     */
    override fun showUserMaker(position: LatLng) {
        val command = ShowUserMakerCommand(position)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showUserMaker(position)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowUserMakerCommand(val position: LatLng)
        : ViewCommand<CampaignAddressesView>("showUserMaker", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.showUserMaker(position)
        }
    }

    /**
     * The radius is a Long, as in the two-argument updateCenterMarker, and is passed on without
     * conversion.
     */
    override fun showSuperTargetedCampaign(superTargetedRadius: Long) {
        val command = ShowSuperTargetedCampaignCommand(superTargetedRadius)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showSuperTargetedCampaign(superTargetedRadius)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuperTargetedCampaignCommand(val superTargetedRadius: Long)
        : ViewCommand<CampaignAddressesView>("showSuperTargetedCampaign", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.showSuperTargetedCampaign(superTargetedRadius)
        }
    }

    /**
     * value is an Int, unlike the Long count and radius arguments elsewhere, and reaches each view
     * unchanged.
     */
    override fun showCoverage(value: Int) {
        val command = ShowCoverageCommand(value)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showCoverage(value)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Last command class; like the others it stores its argument only so apply can repeat
     * showCoverage on a view.
     */
    inner class ShowCoverageCommand(val value: Int)
        : ViewCommand<CampaignAddressesView>("showCoverage", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignAddressesView) {
            mvpView.showCoverage(value)
        }
    }
}
