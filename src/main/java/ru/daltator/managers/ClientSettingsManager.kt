/*
 * Keeps the app's client-side account state and one-time flags in preferences: the personal
 * profile, the list of business organizations and which one is selected, gift counters, last
 * location, map filters and push id. The profile, the org list and the selected org id are
 * delegated properties bound to named keys. After each in-place change to the profile or to the
 * list, the code assigns the property to itself so the delegate receives the changed value. The
 * selected organization is stored only as an id, with -1 for none, and is looked up in the list
 * each time it is read. The account type decides whether user id and key come from the profile or
 * from the selected org, and logout uses it to choose what to remove.
 */
package ru.daltator.managers

import android.content.Context

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import ru.daltator.GetLuckyApp
import ru.daltator.core.enums.AccountType
import ru.daltator.core.enums.AccountType.BUSINESS
import ru.daltator.core.enums.AccountType.PERSONAL
import ru.daltator.core.enums.SpecialImageId.IMAGE_NOT_FOUND
import ru.daltator.core.model.Org
import ru.daltator.core.model.User
import ru.daltator.core.settingsModels.LocationEntity
import ru.daltator.core.settingsModels.OrgQS
import ru.daltator.core.settingsModels.UserProfileQS
import ru.daltator.events.LocationUpdatedEvent
import ru.daltator.events.RetrievedGiftInviteEvent
import ru.daltator.events.UnusedGiftCountUpdatedEvent
import ru.daltator.managers.loaders.LazyIntSettingsLoader
import ru.daltator.managers.loaders.LazyListSettingsLoader
import ru.daltator.managers.loaders.LazyObjectsSettingsLoader

class ClientSettingsManager {

    /**
     * Keys under which values are stored in preferences; renaming one leaves data already saved
     * under the old key unread.
     */
    companion object {
        const val IS_FIRST_RUN = "is_first_run"
        const val IS_MY_GIFTS_CLICKED_FIRST_TIME = "is_my_gifts_clicked_first_time"
        const val IS_PROFILE_CLICKED_FIRST_TIME = "is_profile_clicked_first_time"
        const val IS_FESTIVAL_CONFIRMATION_REQUIRED = "is_festival_confirmation_required"
        const val IS_FESTIVAL_ALERT_REQUIRED = "is_festival_alert_required"
        const val ACCOUNT_TYPE = "account_type"
        const val UNUSED_GIFTS_COUNT = "unused_gifts_count"
        const val USED_GIFTS_COUNT = "used_gifts_count"
        const val REALIZED_GIFTS_COUNT = "realized_gifts_count"
        const val INVITE_NOTIFICATION_ID = "invite_notification_id"
        const val PUSH_ID = "push_id"
        const val IS_SHOWN_AVAILABLE_DIALOG_FILL_PROFILE = "is_shown_available_dialog_fill_profile"
        const val IS_RATE_APP_SHOWN = "was_rate_app_shown"
        const val LAST_KNOWN_LOCATION = "last_known_location"
        const val MAP_FILTERS = "mapFilters"

        const val CURRENT_ORG = "currentOrg"
        const val USER_ORGS = "userOrgs"
        const val USER_PROFILE = "user_profile"
    }

    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var preferencesManager: PreferencesManager

    /**
     * The safe-call chain skips injection when the application or its component is null; the
     * lateinit fields then stay unset and their first access throws
     * UninitializedPropertyAccessException.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * Persisted list of business accounts; it is rebuilt as a new list and reassigned whenever
     * organizations are added, removed or replaced.
     */
    private var userOrganizations: List<OrgQS>? by LazyListSettingsLoader(USER_ORGS, OrgQS::class.java)
    private var userInfo: UserProfileQS? by LazyObjectsSettingsLoader(USER_PROFILE, UserProfileQS::class.java)
    /**
     * -1 means no organisation is selected; currentUserOrg is then null.
     */
    private var _currentOrgId: Int by LazyIntSettingsLoader(CURRENT_ORG, -1)
    /**
     * In-memory cache only; it is filled from preferences by the lastLocation getter and written
     * through by setLastLocation.
     */
    private var _lastLocation: LocationEntity? = null

    var infoUser: UserProfileQS?
        get() = userInfo
        set(userProfile) {
            userInfo = userProfile
        }

    /**
     * A null user clears the profile and all three gift counters. Otherwise the listed fields are
     * copied onto the existing profile, or onto a new one, so fields not copied here, such as
     * picture and push sync status, survive a refresh.
     */
    fun setUserInfo(info: User?) {
        if (info == null) {
            clearCurrentUser()
            return
        }

        if (userInfo == null) {
            userInfo = UserProfileQS()
        }

        userInfo?.userEmail = info.userEmail
        userInfo?.userID = info.userID
        userInfo?.userKey = info.userKey
        userInfo?.userName = info.userName
        userInfo?.userPermission = info.userPermission
        userInfo?.userPoints = info.userPoints
        userInfo?.registeredBySocialAccount = info.registeredBySocialAccount
        userInfo?.userConfirmed = info.userConfirmed
        // reassign so the delegate stores the changed profile
        userInfo = userInfo
    }

    /**
     * Without a stored profile the points are silently dropped.
     */
    fun setCurrentUserPoints(points: Int) {
        userInfo?.userPoints = points
        userInfo = userInfo
    }

    /**
     * Reads fall back to the not-found image id when there is no profile, and writes are ignored
     * in that case.
     */
    var personalImageId: Long
        get() = userInfo?.picture ?: IMAGE_NOT_FOUND.id
        set(imageId) {
            userInfo?.picture = imageId
            userInfo = userInfo
        }

    /**
     * Defaults to true until setFirstRun stores a value.
     */
    val isFirstRun: Boolean
        get() = preferencesManager.getValue(IS_FIRST_RUN, true)

    fun setFirstRun(isFirstRun: Boolean) {
        preferencesManager.setValue(IS_FIRST_RUN, isFirstRun)
    }

    val isMyGiftsClickedFirstTime: Boolean
        get() = preferencesManager.getValue(IS_MY_GIFTS_CLICKED_FIRST_TIME, true)

    fun setMyGiftsClickedFirstTime(isFirstClickMyGifts: Boolean) {
        preferencesManager.setValue(IS_MY_GIFTS_CLICKED_FIRST_TIME, isFirstClickMyGifts)
    }

    val isProfileClickedFirstTime: Boolean
        get() = preferencesManager.getValue(IS_PROFILE_CLICKED_FIRST_TIME, true)

    fun setProfileClickedFirstTime(isFirstClickProfile: Boolean) {
        preferencesManager.setValue(IS_PROFILE_CLICKED_FIRST_TIME, isFirstClickProfile)
    }

    val isFestivalConfirmationRequired: Boolean
        get() = preferencesManager.getValue(IS_FESTIVAL_CONFIRMATION_REQUIRED, false)

    fun setFestivalConfirmationRequired(value: Boolean) {
        preferencesManager.setValue(IS_FESTIVAL_CONFIRMATION_REQUIRED, value)
    }

    val isFestivalAlertRequired: Boolean
        get() = preferencesManager.getValue(IS_FESTIVAL_ALERT_REQUIRED, true)

    fun setFestivalAlertRequired(value: Boolean) {
        preferencesManager.setValue(IS_FESTIVAL_ALERT_REQUIRED, value)
    }

    /**
     * An org list whose selected id matches no org does not count; only a resolvable selected org
     * or a stored profile does.
     */
    fun isAuthorized(): Boolean {
        return currentUserOrg != null || userInfo != null
    }

    /**
     * A missing value reads as PERSONAL. The setter stores type.toString(), so fromString must
     * accept that form for a saved type to read back.
     */
    var accountType: AccountType?
        get() {
            val typeString = preferencesManager.getValue(
                ACCOUNT_TYPE, PERSONAL.text
            )
            return AccountType.fromString(typeString ?: PERSONAL.text)
        }
        set(type) {
            preferencesManager.setValue(ACCOUNT_TYPE, type?.toString(), true)
        }

    var giftUsedCount: Int
        get() = preferencesManager.getValue(USED_GIFTS_COUNT, 0)
        set(count) {
            preferencesManager.setValue(USED_GIFTS_COUNT, count)
        }

    /**
     * Null is stored as -1. Only a positive id posts RetrievedGiftInviteEvent, so 5 posts but 0,
     * -1 and null do not.
     */
    var inviteNotificationId: Int?
        get() = preferencesManager.getValue(INVITE_NOTIFICATION_ID, -1)
        set(id) {
            preferencesManager.setValue(INVITE_NOTIFICATION_ID, id ?: -1)

            if ((id ?: 0) > 0) {
                EventBus.getDefault().post(RetrievedGiftInviteEvent())
            }
        }

    /**
     * Every assignment posts UnusedGiftCountUpdatedEvent, even when the count is unchanged,
     * including the reset in clearCurrentUser.
     */
    var giftUnUsedCount: Int
        get() = preferencesManager.getValue(UNUSED_GIFTS_COUNT, 0)
        set(count) {
            preferencesManager.setValue(UNUSED_GIFTS_COUNT, count)
            EventBus.getDefault().post(UnusedGiftCountUpdatedEvent())
        }

    var giftRealizedCount: Int
        get() = preferencesManager.getValue(REALIZED_GIFTS_COUNT, 0)
        set(count) {
            preferencesManager.setValue(REALIZED_GIFTS_COUNT, count)
        }

    var isShownDialogFillProfile: Boolean
        get() = preferencesManager.getValue(
            IS_SHOWN_AVAILABLE_DIALOG_FILL_PROFILE, true
        )
        set(isShown) {
            preferencesManager.setValue(
                IS_SHOWN_AVAILABLE_DIALOG_FILL_PROFILE, isShown
            )
        }

    var isRateAppShown: Boolean
        get() = preferencesManager.getValue(IS_RATE_APP_SHOWN, false)
        set(isShown) {
            preferencesManager.setValue(IS_RATE_APP_SHOWN, isShown)
        }

    /**
     * The 30 fallback applies only when the context is not the app class or it has no remote
     * config. Once remote config is present its getLong result is returned as is.
     */
    val maxArDistance: Long
        get() {
            val maxDistance =
                (appContext as? GetLuckyApp)?.firebaseRemoteConfig?.getLong("ar_distance_gift_recognize")
            return maxDistance ?: 30L
        }

    /**
     * Same lookup pattern as maxArDistance, falling back to 10 only when remote config cannot be
     * reached.
     */
    val defaultGiftCount: Long
        get() {
            val defaultGiftCount =
                (appContext as? GetLuckyApp)?.firebaseRemoteConfig?.getLong("default_gift_count")
            return defaultGiftCount ?: 10L
        }

    /**
     * Read from preferences only while the cache is null; if nothing is stored, every call reads
     * again.
     */
    val lastLocation: LocationEntity?
        get() {
            if (_lastLocation == null) {
                _lastLocation =
                    preferencesManager.getSerializedValue(LAST_KNOWN_LOCATION, LocationEntity::class.java)
            }

            return _lastLocation
        }

    /**
     * Rejects missing coordinates and any coordinate exactly 0.0, so (0.0, 37.6) is ignored. The
     * cache is updated before saving, and the event carries both the previous and the new
     * location.
     */
    fun setLastLocation(latitude: Double?, longitude: Double?) {
        if (latitude == null || longitude == null || latitude == 0.0 || longitude == 0.0)
            return

        // Taken from the cache, so it is null when lastLocation has not been read yet, even if a
        // location is stored.
        val oldLocation = _lastLocation
        _lastLocation = LocationEntity(latitude, longitude)
        preferencesManager.setSerializedValue(LAST_KNOWN_LOCATION, _lastLocation)

        EventBus.getDefault().post(LocationUpdatedEvent(oldLocation, _lastLocation))
    }

    /**
     * Linear scan returning the first org whose id equals the selected id; with -1 selected, or an
     * org with a null id, no org matches.
     */
    val currentUserOrg: OrgQS?
        get() {
            val orgs = userOrgs
            for (o in orgs) {
                if (o.orgId == _currentOrgId) {
                    return o
                }
            }

            return null
        }

    /**
     * Builds an org record from the server models; a missing user gives userID 0 and an empty key.
     * The new org is always made current, whether or not an equal entry was already in the list.
     * Works on a copy and saves it with a single assignment.
     */
    @Synchronized
    fun addUserOrg(org: Org, user: User?) {
        val organizations: MutableList<OrgQS> = ArrayList()
        val orgs = userOrganizations
        if (!orgs.isNullOrEmpty()) {
            organizations.addAll(orgs)
        }

        val newOrg = OrgQS()
        newOrg.orgId = org.orgID
        newOrg.orgLogoId = org.orgLogo ?: IMAGE_NOT_FOUND.id
        newOrg.userEmail = user?.userEmail
        newOrg.orgStatus = org.orgStatus
        newOrg.userID = user?.userID ?: 0
        newOrg.userKey = user?.userKey ?: ""
        newOrg.userLogin = user?.userName
        newOrg.orgKey = org.orgKey
        newOrg.hasAgent = (org.hasAgent == true)
        newOrg.isAgent = (org.isAgent == true)

        if (!organizations.contains(newOrg)) {
            organizations.add(newOrg)
        }

        _currentOrgId = newOrg.orgId ?: -1
        userOrganizations = organizations
    }

    /**
     * Selects the added org only when it is the sole org or nothing is selected. For example,
     * adding org 9 while org 7 is selected keeps 7.
     */
    @Synchronized
    fun addUserOrg(org: OrgQS) {
        val organizations: MutableList<OrgQS> = ArrayList()
        val orgs = userOrganizations
        if (!orgs.isNullOrEmpty()) {
            organizations.addAll(orgs)
        }

        if (!organizations.contains(org)) {
            organizations.add(org)
        }

        if (organizations.size == 1 || _currentOrgId == -1) {
            _currentOrgId = org.orgId ?: -1
        }

        userOrganizations = organizations
    }

    /**
     * Never null: a fresh empty list is returned when nothing is stored.
     */
    val userOrgs: List<OrgQS>
        @Synchronized
        get() = userOrganizations ?: ArrayList()

    val isUserHaveBusinessAccounts: Boolean
        get() = !userOrganizations.isNullOrEmpty()
    val isUserHavePersonalAccount: Boolean
        get() = userInfo != null

    /**
     * Removes the selected org and selects the first remaining one, or -1 if the list becomes
     * empty. For example, [3, 8] with 8 selected becomes [3] with 3 selected. If nothing was
     * selected, nothing is removed, but the first org still becomes selected.
     */
    @Synchronized
    fun deleteCurrentOrg() {
        val currentUserOrg = this.currentUserOrg
        val orgs = userOrganizations?.toMutableList()
        if (orgs != null) {
            currentUserOrg?.let { orgs.remove(it) }
            val newId = if (orgs.size > 0) orgs[0].orgId ?: -1 else -1
            _currentOrgId = newId
            userOrganizations = orgs
        }
    }

    /**
     * Replaces the first org with the same id and saves the list only on a match; an unknown org
     * is not added.
     */
    fun updateUserOrg(newOrg: OrgQS?) {
        if (newOrg == null)
            return

        userOrganizations?.toMutableList()?.let {
            for (i in it.indices) {
                val userOrg = it[i]
                if (userOrg.orgId == newOrg.orgId) {
                    it[i] = newOrg
                    userOrganizations = it
                    break
                }
            }
        }
    }

    /**
     * For a business account, drops the selected org and switches to personal when no orgs remain
     * and a profile exists. Any other type, including null, clears the profile and counters,
     * resets both first-click flags and switches to business if any org is left.
     */
    fun logOutCurrentUser() {
        val currentAccountType = accountType
        if (currentAccountType == BUSINESS) {
            deleteCurrentOrg()

            val orgs = userOrgs
            if (orgs.isEmpty() && userInfo != null) {
                accountType = PERSONAL
            }
        } else {
            clearCurrentUser()

            setMyGiftsClickedFirstTime(true)
            setProfileClickedFirstTime(true)

            if (userOrgs.isNotEmpty()) {
                accountType = BUSINESS
            }
        }
    }

    private fun clearCurrentUser() {
        userInfo = null
        giftUsedCount = 0
        giftUnUsedCount = 0
        giftRealizedCount = 0
    }

    /**
     * 0 when nothing is selected, unlike the -1 stored internally.
     */
    val currentOrgId: Int
        get() = currentUserOrg?.orgId ?: 0

    /**
     * Null maps to -1; an id not in the list leaves currentUserOrg null.
     */
    fun setCurrentOrgId(orgId: Int?) {
        _currentOrgId = orgId ?: -1
    }

    val currentOrgKey: String
        get() = currentUserOrg?.orgKey ?: ""

    /**
     * Picks the id from the profile or from the selected org according to the account type;
     * missing data yields 0.
     */
    val currentUserId: Int
        get() {
            val accountType = accountType
            return when(accountType) {
                PERSONAL -> userInfo?.userID ?: 0
                BUSINESS -> currentUserOrg?.userID ?: 0
                else -> 0
            }
        }
    
    /**
     * Same selection as currentUserId, with an empty string as the fallback.
     */
    val currentUserKey: String
        get() {
            val accountType = accountType
            return when(accountType) {
                PERSONAL -> userInfo?.userKey ?: ""
                BUSINESS -> currentUserOrg?.userKey ?: ""
                else -> ""
            }
        }

    /**
     * Changes the key only when userId belongs to the active account's user, so a key for another
     * account is ignored. The business branch edits the org taken from the list and then saves it
     * through updateUserOrg.
     */
    fun setCurrentUserKey(userId: Int?, userKey: String?) {
        if (userId == null || userKey == null)
            return

        val accountType = accountType
        when(accountType) {
            PERSONAL -> if (userId == userInfo?.userID) {
                userInfo?.userKey = userKey
                infoUser = userInfo
            }
            BUSINESS -> currentUserOrg?.let { org ->
                if (org.userID == userId) {
                    org.userKey = userKey
                    updateUserOrg(org)
                }
            }
            else -> {}
        }
    }

    /**
     * Marks the profile and every org as unsynchronized, reassigning each so the changes are
     * stored.
     */
    fun resetPushIdStatuses() {
        userInfo?.isPushIdSynchronized = false
        userInfo = userInfo

        userOrganizations?.forEach { it.isPushIdSynchronized = false }
        userOrganizations = userOrganizations
    }

    /**
     * Any type other than PERSONAL marks only the first org with that user id; other orgs sharing
     * the id stay unsynchronized.
     */
    fun markAccountPushIdSynchronized(userID: Int?, type: AccountType) {
        if (type == PERSONAL) {
            userInfo?.isPushIdSynchronized = true
            userInfo = userInfo
        } else {
            userOrganizations
                ?.firstOrNull { it.userID == userID }
                ?.also { it.isPushIdSynchronized = true }
            userOrganizations = userOrganizations
        }
    }

    /**
     * Copies stored ids into a new mutable list, which is empty when nothing is stored; the boxed
     * Integer class is passed for deserialization.
     */
    fun getMapFilters(): List<Int> {
        val filters =
            preferencesManager.getSerializedList(MAP_FILTERS, Int::class.javaObjectType)
        val ids: MutableList<Int> = ArrayList()
        if (filters != null) {
            for (strId in filters) {
                ids.add(strId)
            }
        }

        return ids
    }

    /**
     * Null is saved as an empty list, so getMapFilters then returns an empty list too.
     */
    fun setMapFilters(mapFilters: List<Int>?) {
        val filters: MutableList<Int> = ArrayList()
        if (mapFilters != null) {
            for (strId in mapFilters) {
                filters.add(strId)
            }
        }

        preferencesManager.setSerializedList(MAP_FILTERS, filters, Int::class.javaObjectType)
    }

    fun getPushId(): String? {
        return preferencesManager.getValue(PUSH_ID, "")
    }

    fun setPushId(pushId: String?) {
        preferencesManager.setValue(PUSH_ID, pushId, false)
    }
}
