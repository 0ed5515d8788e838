/*
 * Records and relays the campaign summary display calls. Each override wraps its arguments in a
 * small command object and hands it to the command queue's strategy. If any view is attached, it
 * then calls the same method on each attached view and tells the queue the call was applied. Every
 * command carries SkipStrategy, so the queue keeps none of them, and a call made with no view
 * attached reaches no one. The nested command classes let the queue hold and replay a call, and
 * the tag string each one passes names the method it stands for.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Acts as the presenter's handle on the view. It implements CampaignSummaryView itself, so the
 * presenter calls it like a view. MvpViewState supplies mViews, the attached views, and
 * mViewCommands, the strategy-driven queue.
 */
class `CampaignSummaryView$$State`: MvpViewState<CampaignSummaryView>(), CampaignSummaryView {
    /**
     * Every override below follows the same sequence: build the command, let the strategy see it,
     * stop if nothing is attached, fan out, then report it applied. The same priceLabel, null
     * included, reaches each attached view unchanged.
     */
    override fun updateCampaignPrice(priceLabel: String?) {
        val command = UpdateCampaignPriceCommand(priceLabel)
        // beforeApply runs before the hasNotView check so the strategy sees the call even when no
        // view exists. Under SkipStrategy it stores nothing, so in that case the call is simply
        // lost.
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so for a detached state the queue only saw
        // beforeApply for this command.
        if (hasNotView())
            return

        // Each attached view gets the call in mViews iteration order; with two views attached,
        // both receive the same label.
        for (view in mViews)
            view.updateCampaignPrice(priceLabel)

        // afterApply comes after the fan-out so a strategy acts only once views have handled the
        // command. SkipStrategy keeps nothing at this step either.
        mViewCommands.afterApply(command)
    }

    /**
     * Being inner ties each command to this state instance, and the internal constructor keeps
     * creation inside the module. The tag string matches the method name so commands can be told
     * apart in the queue.
     */
    inner class UpdateCampaignPriceCommand internal constructor(val priceLabel: String?) : ViewCommand<CampaignSummaryView>(
        "updateCampaignPrice",
        SkipStrategy::class.java
    ) {
        /**
         * apply is the replay path: the queue calls it with a view to reissue a stored call, while
         * the override above calls views directly.
         */
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.updateCampaignPrice(priceLabel)
        }
    }

    /**
     * Same relay as updateCampaignPrice. A null name is forwarded as null, and nothing here
     * substitutes a default.
     */
    override fun updateGiftName(name: String?) {
        val command = UpdateGiftNameCommand(name)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.updateGiftName(name)

        mViewCommands.afterApply(command)
    }

    /**
     * Captures name as a read-only val so a replay would show the value passed at call time.
     */
    inner class UpdateGiftNameCommand internal constructor(val name: String?) : ViewCommand<CampaignSummaryView>(
        "updateGiftName",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.updateGiftName(name)
        }
    }

    /**
     * Forwards the terms label. This state keeps no copy, so a view attached after this call never
     * receives the text.
     */
    override fun updateTermsLabel(terms: String?) {
        val command = UpdateTermsLabelCommand(terms)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.updateTermsLabel(terms)

        mViewCommands.afterApply(command)
    }

    inner class UpdateTermsLabelCommand internal constructor(val terms: String?) : ViewCommand<CampaignSummaryView>(
        "updateTermsLabel",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.updateTermsLabel(terms)
        }
    }

    /**
     * The addresses text goes through the same path; nothing here checks or formats the string.
     */
    override fun updateAddressesLabel(addresses: String?) {
        val command = UpdateAddressesLabelCommand(addresses)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.updateAddressesLabel(addresses)

        mViewCommands.afterApply(command)
    }

    inner class UpdateAddressesLabelCommand internal constructor(val addresses: String?) : ViewCommand<CampaignSummaryView>(
        "updateAddressesLabel",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.updateAddressesLabel(addresses)
        }
    }

    /**
     * Sends the gift count as a ready-made label, while showGiftCount below forwards the raw Long?
     * instead.
     */
    override fun updateGiftsCountLabel(label: String?) {
        val command = UpdateGiftsCountLabelCommand(label)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.updateGiftsCountLabel(label)

        mViewCommands.afterApply(command)
    }

    inner class UpdateGiftsCountLabelCommand internal constructor(val label: String?) : ViewCommand<CampaignSummaryView>(
        "updateGiftsCountLabel",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.updateGiftsCountLabel(label)
        }
    }

    /**
     * Error toggles carry a Boolean: true shows the gift name error and false clears it. Nothing
     * is queued, so a view attached after showGiftNameError(true) does not receive that true.
     */
    override fun showGiftNameError(show: Boolean) {
        val command = ShowGiftNameErrorCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showGiftNameError(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowGiftNameErrorCommand internal constructor(val show: Boolean) : ViewCommand<CampaignSummaryView>(
        "showGiftNameError",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showGiftNameError(show)
        }
    }

    /**
     * Relays the terms error toggle the same way. Calling it twice with the same value sends it
     * twice to each view.
     */
    override fun showTermsError(show: Boolean) {
        val command = ShowTermsErrorCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showTermsError(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowTermsErrorCommand internal constructor(val show: Boolean) : ViewCommand<CampaignSummaryView>(
        "showTermsError",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showTermsError(show)
        }
    }

    /**
     * Relays the addresses error toggle. No previous value is compared, so repeated identical
     * calls are not collapsed.
     */
    override fun showAddressesError(show: Boolean) {
        val command = ShowAddressesErrorCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showAddressesError(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowAddressesErrorCommand internal constructor(val show: Boolean) : ViewCommand<CampaignSummaryView>(
        "showAddressesError",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showAddressesError(show)
        }
    }

    /**
     * The gift count error toggle is a command of its own and is separate from showGiftCount.
     */
    override fun showGiftCountError(show: Boolean) {
        val command = ShowGiftCountErrorCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showGiftCountError(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowGiftCountErrorCommand internal constructor(val show: Boolean) : ViewCommand<CampaignSummaryView>(
        "showGiftCountError",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showGiftCountError(show)
        }
    }

    /**
     * The cash-out points error toggle sends the same Boolean to each attached view.
     */
    override fun showCashOutPointsError(show: Boolean) {
        val command = ShowCashOutPointsErrorCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showCashOutPointsError(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowCashOutPointsErrorCommand internal constructor(val show: Boolean) : ViewCommand<CampaignSummaryView>(
        "showCashOutPointsError",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showCashOutPointsError(show)
        }
    }

    /**
     * Passes the error text as given. A null or empty string is forwarded as is and is not turned
     * into hideCampaignError.
     */
    override fun showCampaignError(error: String?) {
        val command = ShowCampaignErrorCommand(error)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showCampaignError(error)

        mViewCommands.afterApply(command)
    }

    inner class ShowCampaignErrorCommand internal constructor(val error: String?) : ViewCommand<CampaignSummaryView>(
        "showCampaignError",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showCampaignError(error)
        }
    }

    /**
     * Takes no argument, so its command class holds no fields and a replay needs only the view.
     */
    override fun hideCampaignError() {
        val command = HideCampaignErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.hideCampaignError()

        mViewCommands.afterApply(command)
    }

    /**
     * Captures no data: apply just repeats the call on whichever view it is given.
     */
    inner class HideCampaignErrorCommand internal constructor() : ViewCommand<CampaignSummaryView>(
        "hideCampaignError",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.hideCampaignError()
        }
    }

    /**
     * This state does no loading itself; it only forwards the nullable image address to each
     * attached view.
     */
    override fun showGiftImage(imageUrl: String?) {
        val command = ShowGiftImageCommand(imageUrl)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showGiftImage(imageUrl)

        mViewCommands.afterApply(command)
    }

    inner class ShowGiftImageCommand internal constructor(val imageUrl: String?) : ViewCommand<CampaignSummaryView>(
        "showGiftImage",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showGiftImage(imageUrl)
        }
    }

    /**
     * editCampaign is forwarded without being remembered here, so a view attached afterwards does
     * not learn the mode.
     */
    override fun showEditMode(editCampaign: Boolean) {
        val command = ShowEditModeCommand(editCampaign)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showEditMode(editCampaign)

        mViewCommands.afterApply(command)
    }

    inner class ShowEditModeCommand internal constructor(val editCampaign: Boolean) : ViewCommand<CampaignSummaryView>(
        "showEditMode",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showEditMode(editCampaign)
        }
    }

    /**
     * Style switches take no arguments. Nothing here limits which of them is sent; each one
     * reaches the views in the order the presenter calls them.
     */
    override fun showNormalCampaignStyle() {
        val command = ShowNormalCampaignStyleCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showNormalCampaignStyle()

        mViewCommands.afterApply(command)
    }

    inner class ShowNormalCampaignStyleCommand internal constructor() : ViewCommand<CampaignSummaryView>(
        "showNormalCampaignStyle",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showNormalCampaignStyle()
        }
    }

    /**
     * hideAllErrors is a separate command. It does not cancel earlier per-field error commands in
     * the queue, which holds none anyway.
     */
    override fun hideAllErrors() {
        val command = HideAllErrorsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.hideAllErrors()

        mViewCommands.afterApply(command)
    }

    inner class HideAllErrorsCommand internal constructor() : ViewCommand<CampaignSummaryView>(
        "hideAllErrors",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.hideAllErrors()
        }
    }

    /**
     * Loading and content visibility are separate toggles. Keeping them consistent, for example
     * showLoading(true) with showContent(false), is up to the caller.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showLoading(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand internal constructor(val show: Boolean) : ViewCommand<CampaignSummaryView>(
        "showLoading",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showLoading(show)
        }
    }

    /**
     * Relays the content visibility toggle the same way as showLoading.
     */
    override fun showContent(show: Boolean) {
        val command = ShowContentCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showContent(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowContentCommand internal constructor(val show: Boolean) : ViewCommand<CampaignSummaryView>(
        "showContent",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showContent(show)
        }
    }

    /**
     * The attached-campaign style switch is a command without arguments, like
     * showNormalCampaignStyle.
     */
    override fun showAttachedCampaignStyle() {
        val command = ShowAttachedCampaignStyleCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showAttachedCampaignStyle()

        mViewCommands.afterApply(command)
    }

    inner class ShowAttachedCampaignStyleCommand internal constructor() : ViewCommand<CampaignSummaryView>(
        "showAttachedCampaignStyle",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showAttachedCampaignStyle()
        }
    }

    /**
     * totalCount is a nullable boxed Long. Null is passed through to views and is not replaced by
     * zero.
     */
    override fun showGiftCount(totalCount: Long?) {
        val command = ShowGiftCountCommand(totalCount)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showGiftCount(totalCount)

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the Long? as given, so a replay would reuse the same value.
     */
    inner class ShowGiftCountCommand internal constructor(val totalCount: Long?) : ViewCommand<CampaignSummaryView>(
        "showGiftCount",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showGiftCount(totalCount)
        }
    }

    /**
     * Supertargeted style. showSupertargetedCampaignStyleEdit below is its own command, so
     * switching between the two takes a separate call.
     */
    override fun showSupertargetedCampaignStyle() {
        val command = ShowSupertargetedCampaignStyleCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showSupertargetedCampaignStyle()

        mViewCommands.afterApply(command)
    }

    inner class ShowSupertargetedCampaignStyleCommand internal constructor() : ViewCommand<CampaignSummaryView>(
        "showSupertargetedCampaignStyle",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showSupertargetedCampaignStyle()
        }
    }

    /**
     * The date arrives as a ready-made String; no parsing or time zone handling happens here.
     */
    override fun showPickupBeforeDate(date: String?) {
        val command = ShowPickupBeforeDateCommand(date)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showPickupBeforeDate(date)

        mViewCommands.afterApply(command)
    }

    inner class ShowPickupBeforeDateCommand internal constructor(val date: String?) : ViewCommand<CampaignSummaryView>(
        "showPickupBeforeDate",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showPickupBeforeDate(date)
        }
    }

    /**
     * Last of the relays, with the same order of steps: beforeApply, attach check, fan-out,
     * afterApply.
     */
    override fun showSupertargetedCampaignStyleEdit() {
        val command = ShowSupertargetedCampaignStyleEditCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showSupertargetedCampaignStyleEdit()

        mViewCommands.afterApply(command)
    }

    /**
     * Like the other commands without arguments, it captures nothing and only repeats the call on
     * the given view.
     */
    inner class ShowSupertargetedCampaignStyleEditCommand internal constructor() : ViewCommand<CampaignSummaryView>(
        "showSupertargetedCampaignStyleEdit",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CampaignSummaryView) {
            mvpView.showSupertargetedCampaignStyleEdit()
        }
    }

}
