/*
 * Maps each navigation destination to the fragment that shows it, for the Cicerone router. Each
 * nested class extends SupportAppScreen and keeps an optional Bundle given at construction. When
 * getFragment is called, it passes that Bundle unchanged to the matching fragment's getInstance
 * factory. The screens share no state: a screen object carries only its own Bundle, so arguments
 * travel from the code that builds the screen to the fragment factory. The screen must be built
 * before navigation, and the fragment itself exists only once getFragment runs.
 */
package ru.daltator.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.daltator.ui.advcabinet.AdvCabinetTabsFragment
import ru.daltator.ui.advcabinet.StatisticsFragment
import ru.daltator.ui.armode.ArBackwardCompatibilityFragment
import ru.daltator.ui.armode.ArModeFragment
import ru.daltator.ui.campaign.CampaignAddressesFragment
import ru.daltator.ui.campaign.CampaignSummaryFragment
import ru.daltator.ui.campaign.CampaignTermsFragment
import ru.daltator.ui.campaign.CampaignTypeFragment
import ru.daltator.ui.campaign.CashOutPointsFragment
import ru.daltator.ui.campaign.GiftDescriptionFragment
import ru.daltator.ui.campaign.GiftTypeFragment
import ru.daltator.ui.campaign.TargetedCategoryFragment
import ru.daltator.ui.campaign.TargetedTabsFragment
import ru.daltator.ui.feedback.FeedbackFragment
import ru.daltator.ui.login.LoginFragment
import ru.daltator.ui.map.FiltersFragment
import ru.daltator.ui.map.GiftReceiveFragment
import ru.daltator.ui.map.MainMapFragment
import ru.daltator.ui.myGifts.GetGiftFragment
import ru.daltator.ui.myGifts.GiveGiftFragment
import ru.daltator.ui.myGifts.MyGiftsFragment
import ru.daltator.ui.myGifts.MyGiftsTabsFragment
import ru.daltator.ui.myGifts.SendSocialGiftFragment
import ru.daltator.ui.myGifts.SendSocialGiftSummaryFragment
import ru.daltator.ui.passwordRecovery.PasswordRecoveryFragment
import ru.daltator.ui.profile.BusinessAgreementFragment
import ru.daltator.ui.profile.ChoiceInterestsFragment
import ru.daltator.ui.profile.EditBusinessProfileFragment
import ru.daltator.ui.profile.ProfileEditFragment
import ru.daltator.ui.profile.ProfileFragment
import ru.daltator.ui.qrread.QrReaderFragment
import ru.daltator.ui.registration.RegistrationFragment
import ru.daltator.ui.registration.UserAgreementFragment
import ru.daltator.ui.settings.AgencyInfoFragment
import ru.daltator.ui.settings.BlockedUsersFragment
import ru.daltator.ui.settings.ProfileSettingsFragment
import ru.daltator.ui.shared.DocsWebFragment
import ru.daltator.ui.splash.SplashFragment
import ru.daltator.ui.welcome.WelcomeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The object only groups the screen classes, and none of them is a singleton, so callers build a
 * new screen per navigation, for example Screens.ProfileScreen(args) or Screens.ProfileScreen()
 * with no arguments.
 */
object Screens {

    /**
     * The bundle parameter defaults to null, so SplashScreen() compiles. Whether a null Bundle is
     * acceptable is decided inside SplashFragment.getInstance, not here.
     */
    class SplashScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        /**
         * Fragment creation is delegated to the fragment's own factory, so the screen never
         * unpacks the Bundle. Reading and checking the arguments stays inside each fragment class.
         */
        override fun getFragment(): Fragment = SplashFragment.getInstance(bundle)
    }

    /**
     * MainMapScreen and every class after it repeat the same shape. A new destination needs only a
     * copied class with its factory call changed, plus the matching import.
     */
    class MainMapScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = MainMapFragment.getInstance(bundle)
    }

    /**
     * Because bundle is a private val, the arguments cannot be read or replaced through the screen
     * after construction. To send different arguments, build a new screen.
     */
    class ProfileScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = ProfileFragment.getInstance(bundle)
    }

    /**
     * These are plain classes, not data classes, so two LoginScreen objects built from the same
     * Bundle are not equal by equals.
     */
    class LoginScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = LoginFragment.getInstance(bundle)
    }

    class CampaignTypeScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CampaignTypeFragment.getInstance(bundle)
    }

    class CampaignSummaryScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CampaignSummaryFragment.getInstance(bundle)
    }

    /**
     * StatisticsScreen and AdvertCabinetScreen both take their fragments from the advcabinet
     * package. Only the factory call tells them apart.
     */
    class StatisticsScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = StatisticsFragment.getInstance(bundle)
    }

    /**
     * The class name callers use, AdvertCabinetScreen, differs from the fragment it produces,
     * AdvCabinetTabsFragment. When searching for usages, look for the screen name.
     */
    class AdvertCabinetScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = AdvCabinetTabsFragment.getInstance(bundle)
    }

    class GiftDescriptionScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = GiftDescriptionFragment.getInstance(bundle)
    }

    class CashOutPointsScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CashOutPointsFragment.getInstance(bundle)
    }

    class CampaignAddressesScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CampaignAddressesFragment.getInstance(bundle)
    }

    class CampaignTermsScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = CampaignTermsFragment.getInstance(bundle)
    }

    class GiftTypeScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = GiftTypeFragment.getInstance(bundle)
    }

    class TargetedTabsScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = TargetedTabsFragment.getInstance(bundle)
    }

    class TargetedCategoryScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = TargetedCategoryFragment.getInstance(bundle)
    }



    /**
     * UserAgreementScreen opens the registration package's UserAgreementFragment.
     * BusinessAgreementScreen further down opens a different fragment from the profile package.
     */
    class UserAgreementScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = UserAgreementFragment.getInstance(bundle)
    }

    class PasswordRecoveryScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = PasswordRecoveryFragment.getInstance(bundle)
    }

    /**
     * MyGiftsOnlyScreen yields the single MyGiftsFragment, while MyGiftsTabsScreen below yields
     * the tabs container. Callers choose between the two by which fragment they need.
     */
    class MyGiftsOnlyScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = MyGiftsFragment.getInstance(bundle)
    }

    class MyGiftsTabsScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = MyGiftsTabsFragment.getInstance(bundle)
    }

    /**
     * ArModeScreen and ArBackwardCompatibilityScreen map to two separate fragments. Nothing in
     * this object chooses between them, so the caller must pick one.
     */
    class ArModeScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = ArModeFragment.getInstance(bundle)
    }

    class ArBackwardCompatibilityScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = ArBackwardCompatibilityFragment.getInstance(bundle)
    }

    /**
     * The screen is spelled QRReaderScreen, but its factory belongs to QrReaderFragment, so take
     * care with the case when renaming either.
     */
    class QRReaderScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = QrReaderFragment.getInstance(bundle)
    }

    class FiltersScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = FiltersFragment.getInstance(bundle)
    }

    class GetGiftScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = GetGiftFragment.getInstance(bundle)
    }

    /**
     * The screen name is plural, GiveGiftsScreen, but the fragment is the singular
     * GiveGiftFragment.
     */
    class GiveGiftsScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = GiveGiftFragment.getInstance(bundle)
    }

    /**
     * The word order is reversed here: EditProfileScreen produces ProfileEditFragment, whereas
     * EditBusinessProfileScreen below keeps the same word order as its fragment.
     */
    class EditProfileScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = ProfileEditFragment.getInstance(bundle)
    }

    class EditBusinessProfileScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = EditBusinessProfileFragment.getInstance(bundle)
    }

    class ProfileSettingsScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = ProfileSettingsFragment.getInstance(bundle)
    }

    class BlockedUsersScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = BlockedUsersFragment.getInstance(bundle)
    }

    /**
     * DocsWebScreen has no field other than the Bundle. Anything its fragment needs, such as which
     * document to show, can only reach it through that Bundle.
     */
    class DocsWebScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = DocsWebFragment.getInstance(bundle)
    }

    class RegistrationScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = RegistrationFragment.getInstance(bundle)
    }

    class BusinessAgreementScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = BusinessAgreementFragment.getInstance(bundle)
    }

    class WelcomeScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = WelcomeFragment.getInstance(bundle)
    }

    /**
     * GiftReceiveScreen comes from the map package, not from myGifts, even though the myGifts
     * screens deal with gifts too.
     */
    class GiftReceiveScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = GiftReceiveFragment.getInstance(bundle)
    }

    class AgencyInfoScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = AgencyInfoFragment.getInstance(bundle)
    }

    class FeedbackScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = FeedbackFragment.getInstance(bundle)
    }

    class SendSocialGiftScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = SendSocialGiftFragment.getInstance(bundle)
    }

    /**
     * This is the only screen that declares constants. They are nested in its companion, so
     * callers refer to them as Screens.SendSocialGiftSummaryScreen.SELECTED_DATE and so on.
     */
    class SendSocialGiftSummaryScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = SendSocialGiftSummaryFragment.getInstance(bundle)

        /**
         * The constants are compile-time strings. Any code that writes Bundle entries under these
         * names, and any code that reads them back, must use the same constant. Changing a value
         * splits the writer from the reader, and the reader then gets nothing for that key.
         */
        companion object {
            // START_HOUR and END_HOUR are two separate names, so the start and end values are
            // stored under different keys and one does not overwrite the other.
            const val SELECTED_DATE = "selected_date"
            const val START_HOUR = "start_hour"
            const val END_HOUR = "end_hour"
            const val GIFT_INFO = "gift_info"
            // GIFT_INFO and DELIVERY_INFO likewise name distinct entries. Adding a new key means
            // choosing a string that none of these five already uses.
            const val DELIVERY_INFO = "delivery_info"
        }
    }

    /**
     * ChoiceInterestsScreen follows the same pattern. The ordering of the classes in this object
     * has no effect, so new screens can go anywhere inside it.
     */
    class ChoiceInterestsScreen(
        private val bundle: Bundle? = null,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = ChoiceInterestsFragment.getInstance(bundle)
    }
}
