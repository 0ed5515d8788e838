/*
 * Wraps ServerApi so the rest of the program reaches the server through one class. Each method
 * here makes exactly one call on the injected serverApi. Most pass their arguments through
 * unchanged, though some call an endpoint under a different name or reorder the arguments, so
 * searching for the wrapper's name will not find the ServerApi method. Three methods do work
 * first: changeOrg and changeProfile unpack a model object into separate named fields, and
 * uploadImage wraps a File into a multipart part. The class holds no state beyond the serverApi
 * reference, so the wrapper itself imposes no call order.
 */
package ru.daltator.core

import io.reactivex.rxjava3.core.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.daltator.core.model.Campaign
import ru.daltator.core.model.Profile
import ru.daltator.core.model.TargetBundle
import ru.daltator.core.model.UserDevice
import ru.daltator.core.model.UserInfo
import ru.daltator.core.model.UserLocation
import ru.daltator.core.schemas.ChangeGiftBody
import ru.daltator.core.schemas.ChangeInterestsBody
import ru.daltator.core.schemas.ChangeOrgRequest
import ru.daltator.core.schemas.CostRequestModel
import ru.daltator.core.schemas.CreateOrgRequest
import ru.daltator.core.schemas.GetPreferencesByIdsRequest
import ru.daltator.core.schemas.GetTargetedCoverageRequest
import ru.daltator.core.schemas.SocialGiftDeliveryRequest

/**
 * Обертка поверх [ServerApi] для инкапсуляции обращений к серверу
 *
 */
class ApiService(private val serverApi: ServerApi) {

    /**
     * Sends a whole UserInfo as the request. Unlike most methods here, it does not identify the
     * caller by a userId and userKey pair, since the user does not exist yet.
     */
    fun createUser(request: UserInfo) = serverApi.userCreatePost(request)

    fun getUserInfoByEmail(
        userEmail: String,
        userKey: String
    ) = serverApi.getUserInfoByEmail(userEmail, userKey)

    /**
     * The id and key are nullable and forwarded as given. This wrapper does no null check of its
     * own, and the same holds for every other nullable parameter in the class.
     */
    fun getUserInfoById(
        userId: Int?,
        userKey: String?
    ) = serverApi.getUserInfoById(userId, userKey)

    fun createSimpleCampaign(
        campaign: Campaign,
        userId: Int?,
        userKey: String
    ) = serverApi.createSimpleCampaign(campaign, userId, userKey)

    fun createTargetedCampaign(
        campaign: Campaign,
        userId: Int?,
        userKey: String
    ) = serverApi.createTargetedCampaign(campaign, userId, userKey)

    fun createSuperTargetedCampaign(
        campaign: Campaign,
        userId: Int?,
        userKey: String
    ) = serverApi.createSuperTargetedCampaign(campaign, userId, userKey)

    fun createLockedCampaign(
        campaign: Campaign,
        userId: Int?,
        userKey: String
    ) = serverApi.createLockedCampaign(campaign, userId, userKey)

    /**
     * Passes the gift's text and date fields positionally, next to changeGiftBody. Most of them
     * are String?, so swapping two of them would still compile while sending wrong data. The order
     * must match ServerApi.updateGift exactly.
     */
    fun updateGift(
        userId: Int?,
        userKey: String,
        giftId: Int?,
        name: String?,
        description: String?,
        dateStart: String?,
        dateEnd: String?,
        userEnd: String?,
        changeGiftBody: ChangeGiftBody
    ) = serverApi.updateGift(userId, userKey, giftId, name, description, dateStart, dateEnd, userEnd, changeGiftBody)

    /**
     * Calls ServerApi.getGiftsOnMap and forwards the map values and the giftTypes list unchanged.
     */
    fun getGifts(
        userId: Int?,
        userKey: String?,
        mapX: Double?,
        mapY: Double?,
        mapH: Double?,
        giftTypes: List<Int>
    ) = serverApi.getGiftsOnMap(userId, userKey, mapX, mapY, mapH, giftTypes)

    /**
     * Calls ServerApi.putGiftsInBackPack. Note that the capitalisation of the name differs between
     * the two classes.
     */
    fun putGiftInBackpack(
        userId: Int?,
        userKey: String?,
        itemId: Int?,
        locationId: Int?
    ) = serverApi.putGiftsInBackPack(userId, userKey, itemId, locationId)

    fun getBackpackGifts(
        userId: Int?,
        userKey: String?
    ) = serverApi.getBackpackGifts(userId, userKey)

    fun getUserPoints(
        userId: Int?,
        userKey: String?
    ) = serverApi.getUserPoints(userId, userKey)

    fun buyBonusGift(
        userID: Int?,
        userKey: String?,
        giftId: Int?
    ) = serverApi.buyBonusGift(userID, userKey, giftId)

    fun getBonusGifts(
        userID: Int?,
        userKey: String?
    ) = serverApi.getBonusGifts(userID, userKey)

    /**
     * Takes no user id or key, only the CreateOrgRequest. The variant below adds a key.
     */
    fun createOrg(
        org: CreateOrgRequest
    ) = serverApi.createOrg(org)

    fun createOrgUsingSimpleUserEmail(
        org: CreateOrgRequest,
        key: String
    ) = serverApi.createOrgUsingSimpleUserEmail(org, key)

    fun getOrganization(
        userID: Int?,
        userKey: String?
    ) = serverApi.getOrgInfo(userID, userKey)

    /**
     * Calls ServerApi.orgIdKeyAddressGet, which is named differently from this wrapper.
     */
    fun getOrgAddresses(
        userID: Int?,
        userKey: String?
    ) = serverApi.orgIdKeyAddressGet(userID, userKey)

    /**
     * Spreads the ChangeOrgRequest into named arguments. A field added to ChangeOrgRequest
     * therefore reaches ServerApi only if it is also mapped here. A null addresses list becomes
     * emptyList(), so ServerApi never receives null for it. For example, a request with addresses
     * = null passes an empty list.
     */
    fun changeOrg(
        request: ChangeOrgRequest
    ) = serverApi.changeOrg(
        id = request.userID,
        key = request.userKey,
        orgAddress = request.orgAddress,
        orgName = request.orgName,
        orgFullName = request.orgFullName,
        orgTIN = request.orgTIN,
        orgOGRN = request.orgOGRN,
        orgPhone = request.orgPhone,
        image = request.image,
        banner = request.banner,
        orgDescription = request.orgDescription,
        addresses = request.addresses ?: emptyList()
    )

    /**
     * Calls ServerApi.getMyCampaigns.
     */
    fun getOrgCampaigns(
        userID: Int?,
        userKey: String?
    ) = serverApi.getMyCampaigns(userID, userKey)

    fun getCampaignCategories(
        userID: Int?,
        userKey: String?
    ) = serverApi.getCategories(userID, userKey)

    /**
     * Needs no credentials, unlike the calls around it.
     */
    fun getMapFilters() = serverApi.getMapFilters()

    /**
     * Calls ServerApi.userForgotGet with only the email.
     */
    fun passwordRecovery(email: String) = serverApi.userForgotGet(email)

    fun getUserProfile(
        userID: Int?,
        userKey: String?
    ) = serverApi.getUserProfile(userID, userKey)

    /**
     * A null profile is accepted. The safe calls then pass null for all five profile fields, so
     * only id and key carry values. The picture argument comes from profile.pictureId.
     */
    fun changeProfile(
        userID: Int?,
        userKey: String?,
        profile: Profile?
    ) = serverApi.changeUserProfile(
        id = userID,
        key = userKey,
        profileName = profile?.profileName,
        profileGender = profile?.profileGender,
        profilePhone = profile?.profilePhone,
        profileBirthday = profile?.profileBirthday,
        picture = profile?.pictureId
    )

    /**
     * Builds a multipart part from the file and posts it, with type and category sent as separate
     * arguments. The Observable<Long> comes straight from imageUploadPost.
     */
    fun uploadImage(
        file: File,
        type: Int,
        category: String
    ): Observable<Long> {
        val mediaType = MediaType.parse("image/*")

        val fileBody = RequestBody.create(mediaType, file)
        // The part is named "file". File.name sends only the last path segment, so
        // /tmp/a/photo.jpg is sent as photo.jpg.
        val multipartBody = MultipartBody.Part.createFormData("file", file.name, fileBody)

        return serverApi.imageUploadPost(multipartBody, type, category)
    }

    fun removeOrg(userID: Int?, userKey: String?) = serverApi.deleteOrg(userID, userKey)

    /**
     * old_pass and new_pass default to null, so a caller changing only the name or email can leave
     * them out. The named arguments keep the four String? values from being swapped by position.
     */
    fun updateUser(
        userId: Int?,
        userKey: String?,
        name: String?,
        email: String?,
        old_pass: String? = null,
        new_pass: String? = null
    ) = serverApi.changeUser(
        userId = userId,
        userKey = userKey,
        name = name,
        email = email,
        old_pass = old_pass,
        new_pass = new_pass
    )

    fun removeUser(userID: Int?, userKey: String?) = serverApi.removeUser(userID, userKey)

    fun realizeGift(userID: Int?, userKey: String?, giftUid: String?) =
        serverApi.realizeGift(userID, userKey, giftUid)

    /**
     * country_id defaults to 0 and is moved ahead of body, to match the parameter order of
     * ServerApi.getGiftsPrices.
     */
    fun getGiftsPrices(orgId: Int?, orgKey: String?, body: CostRequestModel, country_id: Int = 0) =
        serverApi.getGiftsPrices(orgId, orgKey, country_id, body)

    fun getOrgStatistics(orgId: Int?, orgKey: String?, dateStart: String?, dateEnd: String?) =
        serverApi.getOrgStatistics(orgId, orgKey, dateStart, dateEnd)

    fun getAgencyStatistics(orgId: Int?, orgKey: String?, dateStart: String?, dateEnd: String?) =
        serverApi.getAgencyStatistics(orgId, orgKey, dateStart, dateEnd)

    fun setPushId(userId: Int?, userKey: String?, pushId: String?) =
        serverApi.setPushId(userId, userKey, pushId)

    fun removePushId(userId: Int?, userKey: String?, pushId: String?) =
        serverApi.removePushId(userId, userKey, pushId)

    fun getUsersByQuery(userId: Int?, userKey: String?, request: String?) =
        serverApi.getUsersByQuery(userId, userKey, request)

    fun getUserFriends(userId: Int?, userKey: String?) =
        serverApi.getUserFriends(userId, userKey)

    fun sendGiftToFriend(userId: Int?, userKey: String?, giftUid: Int?, friendId: Int?) =
        serverApi.sendGiftToFriend(userId, userKey, giftUid, friendId)

    /**
     * Takes a non-null Int and String, unlike most methods here. Callers must resolve a missing id
     * or key before calling.
     */
    fun getNotifications(userId: Int, userKey: String) =
        serverApi.getNotifications(userId, userKey)

    /**
     * notificationId is nullable but answerId is not, and both are forwarded as given.
     */
    fun completeNotification(userId: Int, userKey: String, notificationId: Long?, answerId: Long) =
        serverApi.completeNotification(userId, userKey, notificationId, answerId)

    fun getExistTargets(userId: Int?, userKey: String?) =
        serverApi.getExistTargets(userId, userKey)

    fun getTargetCriteria(userId: Int?, userKey: String?, giftID: Int?) =
        serverApi.getTargetCriteria(userId, userKey, giftID)

    fun createTarget(target: TargetBundle, userId: Int?, userKey: String) =
        serverApi.createTarget(target, userId, userKey)

    fun updateTarget(target: TargetBundle, userId: Int?, userKey: String) =
        serverApi.updateTarget(target, userId, userKey)

    fun getTargetCoverage(request: GetTargetedCoverageRequest, userId: Int?, userKey: String) =
        serverApi.getTargetCoverage(request, userId, userKey)

    fun getEducationDirections(userId: Int?, userKey: String) =
        serverApi.getEducationDirections(userId, userKey)

    fun searchEducationFaculties(userId: Int?, userKey: String, query: String?) =
        serverApi.searchEducationFaculties(userId, userKey, query)

    fun getEducationFacultiesByIds(values: List<Int>, userId: Int?, userKey: String) =
        serverApi.getEducationFacultiesByIds(values, userId, userKey)

    fun getEducationUniversitiesByIds(values: List<Int>, userId: Int?, userKey: String) =
        serverApi.getEducationUniversitiesByIds(values, userId, userKey)

    fun getEducationInstitutions(userId: Int?, userKey: String) =
        serverApi.getEducationInstitutions(userId, userKey)

    fun searchEducationUniversities(userId: Int?, userKey: String, query: String?) =
        serverApi.searchEducationUniversities(userId, userKey, query)

    /**
     * The request is moved to the first position to match ServerApi's order. The userId and
     * userKey follow it.
     */
    fun getPreferencesByIds(userId: Int?, userKey: String?, request: GetPreferencesByIdsRequest, lang: Int) =
        serverApi.getPreferencesByIds(request, userId, userKey, lang)

    fun getMainTargetPreferences(userId: Int?, userKey: String, lang: Int) =
        serverApi.getMainTargetPreferences(userId, userKey, lang)

    /**
     * Calls ServerApi.getTargetPreferences. This is a different endpoint from getInterests further
     * down, which calls ServerApi.getInterests.
     */
    fun getTargetInterests(userId: Int?, userKey: String, lang: Int) =
        serverApi.getTargetPreferences(userId, userKey, lang)

    fun getCountries(userId: Int?, userKey: String, lang: Int) =
        serverApi.getCountries(userId, userKey, lang)

    fun getCities(userId: Int?, userKey: String?, country: Int?) =
        serverApi.getCities(userId, userKey, country)

    fun getDevices(userId: Int?, userKey: String) = serverApi.getDevices(userId, userKey)

    fun getRelationship(
        userID: Int?,
        userKey: String
    ) = serverApi.getRelationship(userID, userKey)

    fun getCompanies(
        userID: Int?,
        userKey: String
    ) = serverApi.getCompanies(userID, userKey)

    fun getGenders(
        userID: Int?,
        userKey: String
    ) = serverApi.getGenders(userID, userKey)

    /**
     * Calls ServerApi.getWorkPositions.
     */
    fun getProfessions(
        userID: Int?,
        userKey: String
    ) = serverApi.getWorkPositions(userID, userKey)

    /**
     * The dto is passed first, and id and key are passed by name, matching
     * ServerApi.updateUserLocation's order.
     */
    fun updateUserLocation(
        userID: Int?,
        userKey: String?,
        dto: UserLocation
    ) = serverApi.updateUserLocation(dto, id = userID, key = userKey)

    fun addMarketingAgency(
        userId: Int?,
        userKey: String?,
        orgEmail: String?
    ) = serverApi.addMarketingAgency(userId, userKey, orgEmail)

    fun removeMarketingAgency(
        userId: Int?,
        userKey: String?
    ) = serverApi.removeMarketingAgency(userId, userKey)

    /**
     * The device is moved ahead of the id and key for ServerApi.updateUserDevice.
     */
    fun updateUserDevice(
        userid: Int?,
        userkey: String?,
        device: UserDevice
    ) = serverApi.updateUserDevice(device, userid, userkey)

    /**
     * newPass is passed before oldPass, the reverse of updateUser's order. Both are String? and
     * passed by position, so the order must match ServerApi.changePassword.
     */
    fun changePassword(
        userId: Int?,
        userKey: String?,
        newPass: String?,
        oldPass: String?
    ) = serverApi.changePassword(userId, userKey, newPass, oldPass)

    /**
     * Both login-URL calls take no arguments and no credentials.
     */
    fun getVkLoginUrl() = serverApi.getVkLoginUrl()

    fun getFbLoginUrl() = serverApi.getFbLoginUrl()

    fun connectVK(userId: Int?, userKey: String?) = serverApi.connectVK(userId, userKey)

    /**
     * Calls ServerApi.connectFacebook.
     */
    fun connectFB(userId: Int?, userKey: String?) = serverApi.connectFacebook(userId, userKey)

    fun getBlacklistedUsers(
        userID: Int?,
        userKey: String?
    ) = serverApi.getBlacklistedUsers(userID, userKey)

    /**
     * Forwards the list of Long ids to remove in one call.
     */
    fun deleteBlacklistedUsers(
        userId: Int?,
        userKey: String,
        blacklisted_id_ids: List<Long>
    ) = serverApi.deleteBlacklistedUsers(userId, userKey, blacklisted_id_ids)

    fun getCurrentAgencyStats(
        userID: Int?,
        userKey: String
    ) = serverApi.getCurrentAgencyStats(userID, userKey)

    /**
     * Calls ServerApi.getLinkedAgencyAccounts.
     */
    fun getAgencyLinkedAccounts(
        userID: Int?,
        userKey: String
    ) = serverApi.getLinkedAgencyAccounts(userID, userKey)

    fun createAppReview(
        userId: Int?,
        userKey: String?,
        platform: Int?,
        review: String?,
        rating: Int?
    ) = serverApi.createAppReview(userId, userKey, platform, review, rating)

    /**
     * lat and long are forwarded in that order.
     */
    fun fetchAddressFromCoordinates(
        userId: Int?,
        userKey: String?,
        lat: Double?,
        long: Double?
    ) = serverApi.fetchAddressFromCoordinates(userId, userKey, lat, long)

    fun fetchCoordinatesFromAddress(
        userId: Int?,
        userKey: String?,
        address: String?
    ) = serverApi.fetchCoordinatesFromAddress(userId, userKey, address)

    fun getUnusedGiftCount(
        userId: Int?,
        userKey: String
    ) = serverApi.getUnusedGiftCount(userId, userKey)

    fun getPointsForGiveGift(
        userId: Int?,
        userKey: String,
        friendId: Int?,
        giftId: Int?
    ) = serverApi.getPointsForGiveGift(userId, userKey, friendId, giftId)

    fun stopCampaign(
        userId: Int?,
        userKey: String,
        campaignId: Int?
    ) = serverApi.stopCampaign(userId, userKey, campaignId)

    fun resumeCampaign(
        userId: Int?,
        userKey: String,
        campaignId: Int?
    ) = serverApi.resumeCampaign(userId, userKey, campaignId)

    fun inviteWithGift(
        userId: Int?,
        userKey: String,
        giftId: Int?
    ) = serverApi.inviteWithGift(userId, userKey, giftId)

    fun retrieveGiftInvite(
        userId: Int?,
        userKey: String,
        notificationId: Int?
    ) = serverApi.retrieveGiftInvite(userId, userKey, notificationId)

    /**
     * All parameters are non-null, so callers must supply a real id, key and giftKey.
     */
    fun sendSocialGift(
        userId: Int,
        userKey: String,
        giftKey: String,
        socialGiftDeliveryRequest: SocialGiftDeliveryRequest
    ) = serverApi.sendSocialGift(userId, userKey, giftKey, socialGiftDeliveryRequest)

    fun confirmFestUser(
        userId: Int?,
        userKey: String,
        festUser: Boolean
    ) = serverApi.confirmFestUser(userId, userKey, festUser)

    /**
     * Takes no arguments or credentials.
     */
    fun getFestivalConfirmation(

    ) = serverApi.getFestivalConfirmation()

    fun getInterests(
        userId: Int?,
        userKey: String
    ) = serverApi.getInterests(userId, userKey)

    /**
     * Sends the ChangeInterestsBody as given. This wrapper does not merge it with the current
     * interests.
     */
    fun saveUserInterests(
        userId: Int?,
        userKey: String,
        listInterests: ChangeInterestsBody
    ) = serverApi.saveUserInterests(userId, userKey, listInterests)

    fun searchInterests(
        userId: Int?,
        userKey: String,
        searchString: String
    ) = serverApi.searchInterests(userId, userKey, searchString)
}
