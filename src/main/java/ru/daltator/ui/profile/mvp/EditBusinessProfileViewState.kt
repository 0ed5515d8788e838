/*
 * Implements the screen's view interface as a Moxy view state that stands between the presenter
 * and every attached view. Each method wraps its arguments in a command and hands it to the
 * command queue through beforeApply. If no view is attached it returns at once; otherwise it calls
 * the same method on each attached view and then calls afterApply. Every command is built with
 * SkipStrategy, under which the queue keeps nothing, so a call made while the screen is detached
 * is lost and never replayed on reattach.
 */
package ru.daltator.ui.profile.mvp

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import java.util.ArrayList
import ru.daltator.core.model.Address

/**
 * Extends MvpViewState for the attached view set mViews, the queue mViewCommands and hasNotView(),
 * and implements the view interface so the presenter can call this object in place of a view.
 */
class `EditBusinessProfileView$$State` : MvpViewState<EditBusinessProfileView>(), EditBusinessProfileView {
    /**
     *  Установка заголовка для экрана
     */
    override fun setTitle(title: Int) {
        // The command is created even when no view is attached, because the queue must see it in
        // beforeApply first.
        val command = SetTitleCommand(title)
        // Must run before the early return so the strategy receives every command; under
        // SkipStrategy it stores nothing.
        mViewCommands.beforeApply(command)

        // True when no view is attached; returning here skips afterApply, and the title change is
        // simply dropped.
        if (hasNotView())
            return

        // Every attached view receives the same call, so one presenter drives all of them in step.
        for (view in mViews)
            view.setTitle(title)

        // Second strategy hook, reached only after all views were updated; under SkipStrategy it
        // leaves the queue unchanged.
        mViewCommands.afterApply(command)
    }

    /**
     *  Установка текста на кнопке применения
     */
    override fun setApplyButtonText(resource: Int) {
        // Same order as setTitle: build the command, call beforeApply, stop if detached, forward
        // to each view, then call afterApply.
        val command = SetApplyButtonTextCommand(resource)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.setApplyButtonText(resource)

        mViewCommands.afterApply(command)
    }

    /**
     *  Установка строки для ввода адреса
     *  cityData - значение по умолчанию для поля "город"
     *  addressData - значение по умолчанию для поля "адрес"
     */
    override fun showAddAddressView(cityData: String?, addressData: String?) {
        // Arguments arrive already resolved, so when the caller left them out both are null here
        // and in the command.
        val command = ShowAddAddressViewCommand(cityData, addressData)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showAddAddressView(cityData, addressData)

        mViewCommands.afterApply(command)
    }

    /**
     *  Сокрытие панели добавления адреса
     */
    override fun hideAddAddressPanel() {
        // Even parameterless commands get a new instance per call, since the queue API takes a
        // command object.
        val command = HideAddAddressPanelCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.hideAddAddressPanel()

        mViewCommands.afterApply(command)
    }

    /**
     *  Установка списка адресов
     */
    override fun showDistributionAddresses(distributionAddress: ArrayList<Address>) {
        // The command holds the same list instance the caller passed, not a copy.
        val command = ShowDistributionAddressesCommand(distributionAddress)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // Every view gets the same ArrayList, so a change one view makes to it is visible to
            // the others and to the command.
            view.showDistributionAddresses(distributionAddress)

        mViewCommands.afterApply(command)
    }

    /**
     *  Установка ошибки для поля в форме заполнения
     *  name - поле формы
     *  textError - текст ошибки
     */
    override fun showFieldError(name: EditBusinessPresenter.Fields, textError: String) {
        // Neither the field nor the text is checked here; both go straight to the view.
        val command = ShowFieldErrorCommand(name, textError)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // With several views attached, each marks the same form field, chosen by the
            // presenter's Fields value.
            view.showFieldError(name, textError)

        mViewCommands.afterApply(command)
    }

    /**
     *  Сброс ошибок формы заполнения
     */
    override fun resetErrors() {
        val command = ResetErrorsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // Only views attached now are cleared; a view attached later never receives this
            // reset.
            view.resetErrors()

        mViewCommands.afterApply(command)
    }

    /**
     *  Установка данных пользователя на экране заполнения данных организации
     */
    override fun setUserData(userName: String?, userKey: String?, userEmail: String?) {
        // Each of the three values may be null and is passed on without checks or defaults.
        val command = SetUserDataCommand(userName, userKey, userEmail)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.setUserData(userName, userKey, userEmail)

        mViewCommands.afterApply(command)
    }

    /**
     *  Показ индикации загрузки
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // Show and hide are separate skipped commands, so a view that attaches between them
            // never shows the indicator, even though loading may still be running.
            view.showProgress()

        mViewCommands.afterApply(command)
    }

    /**
     *  Сокрытие индикации загрузки
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // A hide sent while detached is dropped too, so a view that showed progress, detached
            // and reattached is not told by this state to hide it.
            view.hideProgress()

        mViewCommands.afterApply(command)
    }

    /**
     *  Показ информации о необходимости добавления адреса при заполнении данных организации
     */
    override fun showAddressRequired() {
        val command = ShowAddressRequiredCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // Like every command here, it reaches each view attached at this moment and is then
            // forgotten, so a view attached afterwards does not show it.
            view.showAddressRequired()

        mViewCommands.afterApply(command)
    }

    /**
     *  Установка новой картинки логотипа
     */
    override fun setLogo(logoUrl: String) {
        val command = SetLogoCommand(logoUrl)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // logoUrl is non-null in the signature, so Kotlin callers cannot pass null; it reaches
            // each view as given.
            view.setLogo(logoUrl)

        mViewCommands.afterApply(command)
    }

    /**
     *  Показ индикации загрузки логотипа
     */
    override fun showUploadLogoProgress() {
        val command = ShowUploadLogoProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // Paired with hideUploadLogoProgress further down; this class keeps no flag for the
            // pair and forwards each call on its own.
            view.showUploadLogoProgress()

        mViewCommands.afterApply(command)
    }

    /**
     *  Скрытие кнопки удаления логотипа
     */
    override fun hideRemoveButton() {
        val command = HideRemoveButtonCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // Hiding is not undone anywhere in this state class; the interface has no matching
            // show method.
            view.hideRemoveButton()

        mViewCommands.afterApply(command)
    }

    /**
     *  Вывод ошибки по поводу загрузки логотипа
     */
    override fun showLogoError(message: String) {
        val command = ShowLogoErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // The message text is not checked or changed before the views get it.
            view.showLogoError(message)

        mViewCommands.afterApply(command)
    }

    /**
     *  Вывод окна выбора изображения со смартфона
     */
    override fun openImagePicker(type: EditBusinessPresenter.UploadPhotoType) {
        // Opening the picker is a one-shot action: it fires only on views attached at this moment,
        // and reattaching does not open the picker again.
        val command = OpenImagePickerCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // The UploadPhotoType value is forwarded unchanged and is also kept in the command for
            // apply.
            view.openImagePicker(type)

        mViewCommands.afterApply(command)
    }

    /**
     *  Сокрытие содержимого экрана редактирования данных организации
     */
    override fun showNothing() {
        val command = ShowNothingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // Nothing from this call survives a reattach, so a view attached afterwards shows
            // whatever its own initial layout shows.
            view.showNothing()

        mViewCommands.afterApply(command)
    }

    /**
     *  Установка значений на экране редактирования данных организации
     *  orgName - название организации
     *  orgFullName - полное название организации
     *  orgTIN - ИНН
     *  orgOGRN - ОГРН ИП/ОГРН
     *  orgPhone - телефон
     *  orgDescription - описание организации
     */
    override fun setOrgData(orgName: String?, orgFullName: String?, orgTIN: Long?, orgOGRN: Long?, orgPhone: String?, orgDescription: String?) {
        // All six values are nullable; orgTIN and orgOGRN are numbers, the rest strings, and nulls
        // are forwarded as they are.
        val command = SetOrgDataCommand(orgName, orgFullName, orgTIN, orgOGRN, orgPhone, orgDescription)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.setOrgData(orgName, orgFullName, orgTIN, orgOGRN, orgPhone, orgDescription)

        mViewCommands.afterApply(command)
    }

    /**
     *  Отображение полей для ввода пароля
     */
    override fun showPasswordFields() {
        val command = ShowPasswordFieldsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // Fields shown this way are not restored for a view attached later, since the call is
            // skipped.
            view.showPasswordFields()

        mViewCommands.afterApply(command)
    }

    /**
     *  Отображение кнопки смены пароля
     */
    override fun showChangePasswordButton() {
        val command = ShowChangePasswordButtonCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            // Like showPasswordFields, it affects only the views attached at the moment of the
            // call.
            view.showChangePasswordButton()

        mViewCommands.afterApply(command)
    }

    override fun showChangePasswordDialog() {
        // A dialog request is one-shot: each attached view opens its own dialog, and none reopens
        // after a reattach.
        val command = ShowChangePasswordDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showChangePasswordDialog()

        mViewCommands.afterApply(command)
    }

    override fun hideUploadLogoProgress() {
        // Counterpart to showUploadLogoProgress; both are skipped commands, so only views attached
        // at each call see the change.
        val command = HideUploadLogoProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.hideUploadLogoProgress()

        mViewCommands.afterApply(command)
    }

    override fun showBannerImage(id: Long?) {
        // id may be null and is passed to every view unchanged; this class gives null no special
        // meaning.
        val command = ShowBannerImageCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showBannerImage(id)

        mViewCommands.afterApply(command)
    }

    override fun showAddBannerButton() {
        // Takes no arguments, so its command carries nothing beyond the method tag and strategy.
        val command = ShowAddBannerButtonCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showAddBannerButton()

        mViewCommands.afterApply(command)
    }

    override fun showUploadBannerProgress() {
        // Banner progress has its own show and hide pair, separate from the logo pair, so both can
        // be driven independently.
        val command = ShowUploadBannerProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showUploadBannerProgress()

        mViewCommands.afterApply(command)
    }

    override fun hideUploadBannerProgress() {
        // Dropped like the others when no view is attached, so a reattached view is not told that
        // the banner upload ended.
        val command = HideUploadBannerProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.hideUploadBannerProgress()

        mViewCommands.afterApply(command)
    }

    override fun showBannerUploadInProgress() {
        // Separate from showUploadBannerProgress; the state class does not relate the two, and
        // each is forwarded on its own.
        val command = ShowBannerUploadInProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showBannerUploadInProgress()

        mViewCommands.afterApply(command)
    }

    override fun showPhotoNotFoundDialog(type: EditBusinessPresenter.UploadPhotoType) {
        // The UploadPhotoType value goes to each view unchanged so the dialog can refer to the
        // right upload.
        val command = ShowPhotoNotFoundDialogCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showPhotoNotFoundDialog(type)

        mViewCommands.afterApply(command)
    }

    override fun showNotImageDialog(type: EditBusinessPresenter.UploadPhotoType) {
        // Same shape as the not-found dialog: one type argument, forwarded to each view and saved
        // in the command.
        val command = ShowNotImageDialogCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showNotImageDialog(type)

        mViewCommands.afterApply(command)
    }

    /**
     * The Uri travels with the type, so the dialog can refer to the exact item that failed. The Uri
     * may be null.
     */
    override fun showUnableToUploadDialog(uri: Uri?, type: EditBusinessPresenter.UploadPhotoType) {
        val command = ShowUnableToUploadDialogCommand(uri, type)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showUnableToUploadDialog(uri, type)

        mViewCommands.afterApply(command)
    }

    override fun showContent(b: Boolean) {
        // b is forwarded as given; this class attaches no meaning to true or false.
        val command = ShowContentCommand(b)
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showContent(b)

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialogUsingRegularUserEmail() {
        // Last of the dialog commands; like the others, it shows only on views attached at the
        // moment.
        val command = ShowAlertDialogUsingRegularUserEmailCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in mViews)
            view.showAlertDialogUsingRegularUserEmail()

        mViewCommands.afterApply(command)
    }


    /**
     * The first superclass argument is the command's tag, the name of the view method it replays,
     * and the second is its strategy, matching the interface-level SkipStrategy.
     */
    inner class SetTitleCommand(val title: Int): ViewCommand<EditBusinessProfileView>("setTitle", SkipStrategy::class.java) {
        /**
         * Called by the queue with a view; it replays the call using the value saved when the
         * command was built.
         */
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.setTitle(title)
        }
    }

    /**
     * Declared inner, so each command holds a reference to the enclosing state object, though
     * apply never uses it.
     */
    inner class SetApplyButtonTextCommand(val resource: Int): ViewCommand<EditBusinessProfileView>("setApplyButtonText", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.setApplyButtonText(resource)
        }
    }

    inner class ShowAddAddressViewCommand(val cityData: String?, val addressData: String?): ViewCommand<EditBusinessProfileView>("showAddAddressView", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showAddAddressView(cityData, addressData)
        }
    }

    inner class HideAddAddressPanelCommand: ViewCommand<EditBusinessProfileView>("hideAddAddressPanel", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.hideAddAddressPanel()
        }
    }

    /**
     * Because the list is stored by reference, apply passes the list as it is at replay time, not
     * as it was when the command was built.
     */
    inner class ShowDistributionAddressesCommand(val distributionAddress: ArrayList<Address>): ViewCommand<EditBusinessProfileView>("showDistributionAddresses", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showDistributionAddresses(distributionAddress)
        }
    }

    /**
     * Both properties are non-null, so a command always carries a field and an error text.
     */
    inner class ShowFieldErrorCommand(val name: EditBusinessPresenter.Fields, val textError: String): ViewCommand<EditBusinessProfileView>("showFieldError", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showFieldError(name, textError)
        }
    }

    inner class ResetErrorsCommand: ViewCommand<EditBusinessProfileView>("resetErrors", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.resetErrors()
        }
    }

    /**
     * Property order matches setUserData, so apply passes name, key and email in the same
     * positions.
     */
    inner class SetUserDataCommand(val userName: String?, val userKey: String?, val userEmail: String?): ViewCommand<EditBusinessProfileView>("setUserData", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.setUserData(userName, userKey, userEmail)
        }
    }

    inner class ShowProgressCommand: ViewCommand<EditBusinessProfileView>("showProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showProgress()
        }
    }

    inner class HideProgressCommand: ViewCommand<EditBusinessProfileView>("hideProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.hideProgress()
        }
    }

    inner class ShowAddressRequiredCommand: ViewCommand<EditBusinessProfileView>("showAddressRequired", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showAddressRequired()
        }
    }

    /**
     * The logo URL is kept as given; apply does not reload or check it.
     */
    inner class SetLogoCommand(val logoUrl: String): ViewCommand<EditBusinessProfileView>("setLogo", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.setLogo(logoUrl)
        }
    }

    inner class ShowUploadLogoProgressCommand: ViewCommand<EditBusinessProfileView>("showUploadLogoProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showUploadLogoProgress()
        }
    }

    inner class HideRemoveButtonCommand: ViewCommand<EditBusinessProfileView>("hideRemoveButton", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.hideRemoveButton()
        }
    }

    inner class ShowLogoErrorCommand(val message: String): ViewCommand<EditBusinessProfileView>("showLogoError", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showLogoError(message)
        }
    }

    /**
     * Carries only the UploadPhotoType; apply asks the view to open the picker again for that
     * type.
     */
    inner class OpenImagePickerCommand(val type: EditBusinessPresenter.UploadPhotoType): ViewCommand<EditBusinessProfileView>("openImagePicker", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.openImagePicker(type)
        }
    }

    inner class ShowNothingCommand: ViewCommand<EditBusinessProfileView>("showNothing", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showNothing()
        }
    }

    /**
     * Properties are passed to setOrgData in declaration order; since orgTIN and orgOGRN are both
     * Long?, swapping them in either list would compile and silently exchange the two values.
     */
    inner class SetOrgDataCommand(val orgName: String?, val orgFullName: String?, val orgTIN: Long?, val orgOGRN: Long?, val orgPhone: String?, val orgDescription: String?): ViewCommand<EditBusinessProfileView>("setOrgData", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.setOrgData(orgName, orgFullName, orgTIN, orgOGRN, orgPhone, orgDescription)
        }
    }

    inner class ShowPasswordFieldsCommand: ViewCommand<EditBusinessProfileView>("showPasswordFields", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showPasswordFields()
        }
    }

    inner class ShowChangePasswordButtonCommand: ViewCommand<EditBusinessProfileView>("showChangePasswordButton", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showChangePasswordButton()
        }
    }

    inner class ShowChangePasswordDialogCommand: ViewCommand<EditBusinessProfileView>("showChangePasswordDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showChangePasswordDialog()
        }
    }

    inner class HideUploadLogoProgressCommand: ViewCommand<EditBusinessProfileView>("hideUploadLogoProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.hideUploadLogoProgress()
        }
    }

    /**
     * id is nullable, and apply hands null through just like a real id.
     */
    inner class ShowBannerImageCommand(val id: Long?): ViewCommand<EditBusinessProfileView>("showBannerImage", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showBannerImage(id)
        }
    }

    inner class ShowAddBannerButtonCommand: ViewCommand<EditBusinessProfileView>("showAddBannerButton", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showAddBannerButton()
        }
    }

    inner class ShowUploadBannerProgressCommand: ViewCommand<EditBusinessProfileView>("showUploadBannerProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showUploadBannerProgress()
        }
    }

    inner class HideUploadBannerProgressCommand: ViewCommand<EditBusinessProfileView>("hideUploadBannerProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.hideUploadBannerProgress()
        }
    }

    inner class ShowBannerUploadInProgressCommand : ViewCommand<EditBusinessProfileView>("showBannerUploadInProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showBannerUploadInProgress()
        }
    }

    /**
     * Each dialog command stores the UploadPhotoType so apply can reopen the dialog for the same
     * upload kind.
     */
    inner class ShowPhotoNotFoundDialogCommand(val type: EditBusinessPresenter.UploadPhotoType) : ViewCommand<EditBusinessProfileView>("showPhotoNotFoundDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showPhotoNotFoundDialog(type)
        }
    }

    inner class ShowNotImageDialogCommand(val type: EditBusinessPresenter.UploadPhotoType) : ViewCommand<EditBusinessProfileView>("showNotImageDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showNotImageDialog(type)
        }
    }

    /**
     * Both properties are kept as passed, so a null uri stays null when apply runs.
     */
    inner class ShowUnableToUploadDialogCommand(val uri: Uri?, val type: EditBusinessPresenter.UploadPhotoType) : ViewCommand<EditBusinessProfileView>("showUnableToUploadDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showUnableToUploadDialog(uri, type)
        }
    }

    /**
     * Stores a single flag; apply calls showContent with exactly that value.
     */
    inner class ShowContentCommand(val b: Boolean): ViewCommand<EditBusinessProfileView>("showContent", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showContent(b)
        }
    }

    /**
     * Each interface method has one command class here, named after it with a Command suffix, and
     * its tag string repeats the method name.
     */
    inner class ShowAlertDialogUsingRegularUserEmailCommand: ViewCommand<EditBusinessProfileView>("showAlertDialogUsingRegularUserEmail", SkipStrategy::class.java) {
        override fun apply(mvpView: EditBusinessProfileView) {
            mvpView.showAlertDialogUsingRegularUserEmail()
        }
    }
}
