/*
 * Declares the Retrofit contract for the app's HTTP backend. Retrofit builds the implementation at
 * runtime from the annotations, and each abstract method becomes one request. Most calls put an
 * account's numeric id and its key into the URL path, so a caller needs that pair before it can
 * use the user, org, gift, targeting or agency endpoints. Each method returns an Observable, and
 * the request is sent when that Observable is subscribed. Methods typed Unit report only
 * completion or an error. JSON bodies and replies are mapped to the model and schema types by the
 * converter registered on the Retrofit instance.
 */
package ru.daltator.core

import io.reactivex.rxjava3.core.Observable

import kotlin.Unit

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.daltator.core.model.Address
import ru.daltator.core.model.BlockedUser
import ru.daltator.core.model.Campaign
import ru.daltator.core.model.Category
import ru.daltator.core.model.Coordinate
import ru.daltator.core.model.Country
import ru.daltator.core.model.Device
import ru.daltator.core.model.Gift
import ru.daltator.core.model.GiftStatistics
import ru.daltator.core.model.Interest
import ru.daltator.core.model.LinkedOrg
import ru.daltator.core.model.MapFilter
import ru.daltator.core.model.Org
import ru.daltator.core.model.Profile
import ru.daltator.core.model.TargetBundle
import ru.daltator.core.model.TargetCriteria
import ru.daltator.core.model.TargetFaculty
import ru.daltator.core.model.TargetOption
import ru.daltator.core.model.TargetPreference
import ru.daltator.core.model.TargetSimple
import ru.daltator.core.model.User
import ru.daltator.core.model.UserDevice
import ru.daltator.core.model.UserFriend
import ru.daltator.core.model.UserInfo
import ru.daltator.core.model.UserLocation
import ru.daltator.core.schemas.ChangeGiftBody
import ru.daltator.core.schemas.ChangeInterestsBody
import ru.daltator.core.schemas.ChangePasswordResponse
import ru.daltator.core.schemas.CostRequestModel
import ru.daltator.core.schemas.CreateGiftResponse
import ru.daltator.core.schemas.CreateOrgRequest
import ru.daltator.core.schemas.CreateOrgResponse
import ru.daltator.core.schemas.GetAgencyCurrentStatsResponse
import ru.daltator.core.schemas.GetLuckyNotification
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.core.schemas.GetPreferencesByIdsRequest
import ru.daltator.core.schemas.GetTargetedCoverageRequest
import ru.daltator.core.schemas.GiftOnMap
import ru.daltator.core.schemas.GiftRealizeResponse
import ru.daltator.core.schemas.PutGiftInBackpackResponse
import ru.daltator.core.schemas.SocialGiftDeliveryRequest

interface ServerApi {

    // /user
    @POST("user/create")
    @Headers("Content-Type:application/json")
    fun userCreatePost(@Body body: UserInfo): Observable<User>

    /**
     * Sends the UserDevice as JSON to the per-user device path. For example, id 42 and key abc
     * give user/42/abc/device.
     */
    @PUT("user/{id}/{key}/device")
    @Headers("Content-Type:application/json")
    fun updateUserDevice(@Body body: UserDevice,
                         @Path("id") id: Int?,
                         @Path("key") key: String?
    ): Observable<Unit>

    /**
     * Follows the same pattern as updateUserDevice, but for the user's location. The Unit result
     * only tells subscribers whether the PUT succeeded.
     */
    @PUT("user/{id}/{key}/location")
    @Headers("Content-Type:application/json")
    fun updateUserLocation(@Body body: UserLocation,
                           @Path("id") id: Int?,
                           @Path("key") key: String?
    ): Observable<Unit>

    /**
     * This POST has no body, so Retrofit supplies an empty one because POST requires a body. If
     * fest_user is null, the query is dropped entirely rather than sent as false.
     */
    @POST("user/{id}/{key}/fest")
    @Headers("Content-Type:application/json")
    fun confirmFestUser(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("fest_user") fest_user: Boolean?
    ): Observable<Unit>

    /**
     * The leading slash makes this path absolute. Retrofit resolves it against the host of the
     * base URL and discards any path segment the base URL carries, unlike the relative paths
     * elsewhere. Here id is a non-null Int, so id cannot trigger the null path-value failure.
     */
    @GET("/api/notification/{id}/{token}")
    fun getNotifications(
        @Path("id") id: Int,
        @Path("token") key: String?,
    ): Observable<List<GetLuckyNotification>>

    /**
     * Uses the same absolute path as getNotifications, with PUT and an empty body. The
     * notification and the answer travel as query parameters. answer is always present, while
     * notification is omitted when null.
     */
    @PUT("/api/notification/{id}/{token}")
    @Headers("Content-Type:application/json")
    fun completeNotification(
        @Path("id") id: Int,
        @Path("token") key: String?,
        @Query("notification") notification: Long?,
        @Query("answer") answer: Long
    ): Observable<Unit>

    /**
     * The i segment addresses a user by numeric id; getUserInfoByEmail uses the e form instead.
     * The same URL serves changeUser with PUT and getUserInfoById with GET.
     */
    @DELETE("user/i/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun removeUser(@Path("id") userID: Int?,
                   @Path("key") userKey: String?
    ): Observable<Unit>

    /**
     * Splits its data across two places. name and email go in the URL query, and the old and new
     * passwords go in the form-encoded body. Nulls are dropped in both places, so passing only a
     * name sends just ?name=... and an empty form.
     */
    @PUT("user/i/{id}/{key}")
    @FormUrlEncoded
    fun changeUser(@Path("id") userId: Int?,
                   @Path("key") userKey: String?,
                   @Query("name") name: String?,
                   @Query("email") email: String?,
                   @Field("old_pass") old_pass: String?,
                   @Field("new_pass") new_pass: String?
    ): Observable<Unit>

    /**
     * Both passwords go in the form-encoded body, never in the URL, and null ones are left out.
     * Unlike changeUser, the reply is decoded into a ChangePasswordResponse rather than Unit.
     */
    @PUT("user/{id}/{key}/pass")
    @FormUrlEncoded
    fun changePassword(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Field("new_pass") new_pass: String?,
        @Field("old_pass") old_pass: String?
    ): Observable<ChangePasswordResponse>

    /**
     * Fetches the User by numeric id. This is the GET on the same URL that removeUser deletes and
     * changeUser updates.
     */
    @GET("user/i/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun getUserInfoById(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<User>

    /**
     * The email is a path segment, so Retrofit percent-encodes characters a path cannot hold, such
     * as a space becoming %20. A null email fails while the request is built.
     */
    @GET("user/e/{email}/{key}")
    @Headers("Content-Type:application/json")
    fun getUserInfoByEmail(
        @Path("email") email: String?,
        @Path("key") key: String?
    ): Observable<User>

    /**
     * Returns the user's point balance, decoded as a single Int.
     */
    @GET("user/{id}/{key}/point")
    @Headers("Content-Type:application/json")
    fun getUserPoints(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<Int>

    /**
     * Needs no credentials. The caller's input travels in the value query, and a null value sends
     * user/forgot with no query at all.
     */
    @GET("user/forgot")
    @Headers("Content-Type:application/json")
    fun userForgotGet(@Query("value") value: String?): Observable<Unit>

    // ----------------------------------------------------------------------------------------------------------------


    // /notification
    @POST("notification/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun setPushId(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("pushid") pushId: String?
    ): Observable<Unit>

    /**
     * Uses the same URL as setPushId but with DELETE. There is no body, so the push id to remove
     * travels in the query.
     */
    @DELETE("notification/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun removePushId(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("pushid") pushId: String?
    ): Observable<Unit>

    // ----------------------------------------------------------------------------------------------------------------


    // /profile
    @GET("profile/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun getUserProfile(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<Profile>

    /**
     * Every profile field is an optional query parameter. Nulls are dropped, so passing only
     * profileName yields profile/{id}/{key}?name=... with nothing else. pictureID is a Long, the
     * same type imageUploadPost emits.
     */
    @PUT("profile/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun changeUserProfile(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("name") profileName: String?,
        @Query("gender") profileGender: Int?,
        @Query("phone") profilePhone: String?,
        @Query("birthDate") profileBirthday: String?,
        @Query("pictureID") picture: Long?
    ): Observable<Unit>

    /**
     * Uses the same URL and verb as changeUserProfile. Here the interests go as a JSON body and no
     * query parameters are sent, so the two calls reach the profile through different parts of the
     * request.
     */
    @PUT("profile/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun saveUserInterests(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Body listInterests: ChangeInterestsBody
    ): Observable<Unit>

    // ----------------------------------------------------------------------------------------------------------------


    // /images
    @Multipart
    @POST("image/upload")
    fun imageUploadPost(
        @Part file: MultipartBody.Part,
        @Query("type") type: Int?,
        @Query("category") category: String?
    ): Observable<Long>

    // ----------------------------------------------------------------------------------------------------------------


    // /geo
    @GET("geo/address/{id}/{token}")
    @Headers("Content-Type:application/json")
    fun fetchAddressFromCoordinates(
        @Path("id") id: Int?,
        @Path("token") token: String?,
        @Query("lat") lat: Double?,
        @Query("lng") lon: Double?
    ): Observable<String>

    /**
     * The reverse of the address lookup above it: the address text goes in the query, and the
     * reply is decoded as a Coordinate.
     */
    @GET("geo/coords/{id}/{token}")
    @Headers("Content-Type:application/json")
    fun fetchCoordinatesFromAddress(
        @Path("id") id: Int?,
        @Path("token") token: String?,
        @Query("address") address: String?
    ): Observable<Coordinate>

    // ----------------------------------------------------------------------------------------------------------------


    // /org
    @GET("org/{id}/{key}/address")
    @Headers("Content-Type:application/json")
    fun orgIdKeyAddressGet(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<Address>>

    /**
     * Sends the scalar org fields as optional query parameters and the address list as a JSON
     * body, all in one PUT. Query nulls are dropped. The body parameter is non-null, however, so
     * an empty list is still serialized as [].
     */
    @PUT("org/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun changeOrg(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("address") orgAddress: String?,
        @Query("name") orgName: String?,
        @Query("fullname") orgFullName: String?,
        @Query("tin") orgTIN: Long?,
        @Query("ogrn") orgOGRN: Long?,
        @Query("phone") orgPhone: String?,
        @Query("image") image: Long?,
        @Query("banner") banner: Long?,
        @Query("description") orgDescription: String?,
        @Body addresses: List<Address>
    ): Observable<Unit>

    /**
     * Shares its path with changeOrg and deleteOrg; only the GET verb sets this call apart. The
     * reply is decoded as a single Org.
     */
    @GET("org/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun getOrgInfo(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<Org>

    /**
     * The parameters are named userID and userKey, but they fill the same id and key segments as
     * the other org calls.
     */
    @DELETE("org/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun deleteOrg(
        @Path("id") userID: Int?,
        @Path("key") userKey: String?
    ): Observable<Unit>

    /**
     * Posts to the same org/create endpoint as createOrg and adds a userKey query. When key is
     * null the query is dropped, and the request becomes identical to createOrg.
     */
    @POST("org/create")
    @Headers("Content-Type:application/json")
    fun createOrgUsingSimpleUserEmail(
        @Body body: CreateOrgRequest,
        @Query("userKey") key: String?
    ): Observable<CreateOrgResponse>

    /**
     * Sends the same POST as createOrgUsingSimpleUserEmail, minus the userKey query.
     */
    @POST("org/create")
    @Headers("Content-Type:application/json")
    fun createOrg(@Body body: CreateOrgRequest): Observable<CreateOrgResponse>

    /**
     * The agency email travels in the query, and the POST body is empty.
     */
    @POST("org/{id}/{key}/agent")
    @Headers("Content-Type:application/json")
    fun addMarketingAgency(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("agentEmail") agentEmail: String?
    ): Observable<Unit>

    /**
     * Takes no email. The DELETE on the agent path carries only the id and key, unlike
     * addMarketingAgency.
     */
    @DELETE("org/{id}/{key}/agent")
    @Headers("Content-Type:application/json")
    fun removeMarketingAgency(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<Unit>


    // ----------------------------------------------------------------------------------------------------------------


    // /user

    @GET("user/social/fb")
    fun getFbLoginUrl(): Observable<String>

    /**
     * Unauthenticated, like getFbLoginUrl. It has no path or query parameters, and the reply is
     * decoded as a String.
     */
    @GET("user/social/vk")
    fun getVkLoginUrl(): Observable<String>

    /**
     * The credentialed counterpart of getFbLoginUrl: the same social/fb prefix with id and key
     * appended, answered with a String.
     */
    @GET("user/social/fb/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun connectFacebook(@Path("id") id: Int?,
                        @Path("key") key: String?
    ): Observable<String>


    /**
     * Same shape as connectFacebook, on the vk path.
     */
    @GET("user/social/vk/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun connectVK(@Path("id") id: Int?,
                  @Path("key") key: String?
    ): Observable<String>

    /**
     * Decodes a JSON array into a List of UserFriend.
     */
    @GET("user/{id}/{key}/friends")
    @Headers("Content-Type:application/json")
    fun getUserFriends(@Path("id") id: Int?,
                       @Path("key") key: String?
    ): Observable<List<UserFriend>>

    /**
     * Unlike getUserFriends, the search result is decoded as a single UserFriend. The reply must
     * therefore be one JSON object, not an array. A null query sends the search path with no
     * username parameter.
     */
    @GET("user/{id}/{key}/friends/search")
    @Headers("Content-Type:application/json")
    fun getUsersByQuery(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("username") query: String?
    ): Observable<UserFriend>


    /**
     * Lists interests for the id and key pair. searchInterests reaches the same resource under
     * /name with a filter.
     */
    @GET("user/{id}/{key}/interest")
    @Headers("Content-Type:application/json")
    fun getInterests(@Path("id") id: Int?,
                     @Path("key") key: String?
    ): Observable<List<Interest>>

    /**
     * The name fragment goes in the query. A null name omits it, and the request then reaches
     * interest/name with no filter.
     */
    @GET("user/{id}/{key}/interest/name")
    @Headers("Content-Type:application/json")
    fun searchInterests(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("name") name: String?
    ): Observable<List<Interest>>


    // ----------------------------------------------------------------------------------------------------------------


    // /gift
    @GET("gift/m/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun getGiftsOnMap(
            @Path("id") id: Int?,
            @Path("key") key: String?,
            @Query("longitude") longitude: Double?,
            @Query("latitude") latitude: Double?,
            @Query("radius") radius: Double?,
            @Query("types") types: List<Int>
    ): Observable<List<GiftOnMap>>

    /**
     * Sends a GET to the same gift/{id}/{key} path that createSimpleCampaign POSTs to and
     * updateGift PUTs to. The reply is decoded as a list of Campaign.
     */
    @GET("gift/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun getMyCampaigns(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<Campaign>>

    /**
     * Uses POST so the CostRequestModel can travel as a JSON body. countryId is a non-null Int, so
     * country_id always appears in the query. The price comes back as one Double.
     */
    @POST("gift/{id}/{key}/cost")
    @Headers("Content-Type:application/json")
    fun getGiftsPrices(@Path("id") id: Int?,
                       @Path("key") key: String?,
                       @Query("country_id") countryId: Int,
                       @Body costRequest: CostRequestModel
    ): Observable<Double>

    /**
     * The org credentials travel as orgId and orgKey query parameters rather than path segments.
     * Nulls are therefore dropped and the request still goes out, whereas the path-based calls
     * fail on null.
     */
    @GET("images/category/all")
    @Headers("Content-Type:application/json")
    fun getCategories(
            @Query("orgId") id: Int?,
            @Query("orgKey") key: String?
    ): Observable<List<Category>>

    /**
     * Takes no parameters or credentials. It uses the same images/category prefix as
     * getCategories, without the /all segment.
     */
    @GET("images/category")
    @Headers("Content-Type:application/json")
    fun getMapFilters(): Observable<List<MapFilter>>

    /**
     * start and end are passed through exactly as the caller formats them; Retrofit does not
     * convert them. Either bound may be null, which leaves it out of the URL.
     */
    @GET("gift/{id}/{key}/stats")
    @Headers("Content-Type:application/json")
    fun getOrgStatistics(
            @Path("id") id: Int?,
            @Path("key") key: String?,
            @Query("start") startDate: String?,
            @Query("end") endDate: String?,
    ): Observable<List<GiftStatistics>>

    /**
     * Has the same query shape and GiftStatistics result as getOrgStatistics, but uses the agent
     * prefix instead of gift.
     */
    @GET("agent/{id}/{key}/stats")
    @Headers("Content-Type:application/json")
    fun getAgencyStatistics(
            @Path("id") id: Int?,
            @Path("key") key: String?,
            @Query("start") startDate: String?,
            @Query("end") endDate: String?,
    ): Observable<List<GiftStatistics>>

    /**
     * The four campaign-creation calls share the Campaign body and the CreateGiftResponse result
     * and differ only in path: gift/locked, plain gift, and gift/targeted/…/simple or /super.
     * Declaring the body first is fine, because Retrofit binds arguments by annotation, not by
     * position.
     */
    @Headers("Content-Type:application/json")
    @POST("gift/locked/{id}/{key}")
    fun createLockedCampaign(
        @Body body: Campaign,
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<CreateGiftResponse>

    /**
     * The plain creation variant: a POST on the base gift/{id}/{key} path.
     */
    @Headers("Content-Type:application/json")
    @POST("gift/{id}/{key}")
    fun createSimpleCampaign(
        @Body body: Campaign,
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<CreateGiftResponse>

    /**
     * The targeted variant. Here the id and key sit after the targeted segment and before simple.
     */
    @Headers("Content-Type:application/json")
    @POST("gift/targeted/{id}/{key}/simple")
    fun createTargetedCampaign(
        @Body body: Campaign,
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<CreateGiftResponse>

    /**
     * Same request as createTargetedCampaign, with super as the last path segment.
     */
    @Headers("Content-Type:application/json")
    @POST("gift/targeted/{id}/{key}/super")
    fun createSuperTargetedCampaign(
        @Body body: Campaign,
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<CreateGiftResponse>

    /**
     * Reads the TargetCriteria for the campaign chosen by giftID. A null giftID drops the query.
     */
    @GET("gift/targeted/{id}/{key}/campaign/criteria")
    @Headers("Content-Type:application/json")
    fun getTargetCriteria(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("giftID") giftID: Int?
    ): Observable<TargetCriteria>

    /**
     * Lists targets without any gift filter, decoded as TargetSimple entries.
     */
    @GET("gift/targeted/{id}/{key}/campaign")
    @Headers("Content-Type:application/json")
    fun getExistTargets(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<TargetSimple>>

    // Retrofit's @DELETE cannot carry a body, so the generic @HTTP form is used
    @HTTP(method = "DELETE", path = "black/{id}/{key}", hasBody = true)
    @Headers("Content-Type:application/json")
    fun deleteBlacklistedUsers(
            @Path("id") id: Int?,
            @Path("key") key: String?,
            @Body blacklistedIds: List<Long>
    ): Observable<Unit>

    /**
     * Splits a campaign edit across the request. giftID, name, description and the three date
     * strings go as optional query parameters, and the remaining data goes in a ChangeGiftBody
     * JSON body. Null query values are omitted, so only the fields that are set appear in the URL.
     */
    @PUT("gift/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun updateGift(@Path("id") id: Int?,
                   @Path("key") key: String?,
                   @Query("giftID") giftId: Int?,
                   @Query("name") name: String?,
                   @Query("description") description: String?,
                   @Query("dateStart") dateStart: String?,
                   @Query("dateEnd") dateEnd: String?,
                   @Query("userEnd") userEnd: String?,
                   @Body body: ChangeGiftBody
    ): Observable<Unit>

    /**
     * Sends a PUT with an empty body; the campaign is chosen by the giftID query. resumeCampaign
     * uses the same arguments on the resume path.
     */
    @PUT("gift/{id}/{key}/stop")
    @Headers("Content-Type:application/json")
    fun stopCampaign(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("giftID") giftID: Int?
    ): Observable<Unit>

    /**
     * Takes the same arguments as stopCampaign, sent to the resume path instead.
     */
    @PUT("gift/{id}/{key}/resume")
    @Headers("Content-Type:application/json")
    fun resumeCampaign(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("giftID") giftID: Int?
    ): Observable<Unit>

    // ---------------------------------------------------------------------------------------------------------------


    // /gift-b
    @GET("gift/b/{id}/{key}/count")
    @Headers("Content-Type:application/json")
    fun getUnusedGiftCount(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<Int>

    /**
     * The b segment groups the backpack calls. This one lists entries as GetMyGiftsResponse, while
     * getUnusedGiftCount returns only an Int.
     */
    @GET("gift/b/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun getBackpackGifts(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<GetMyGiftsResponse>>

    /**
     * Uses the same black/{id}/{key} path that deleteBlacklistedUsers calls with DELETE; here it
     * is a GET returning BlockedUser entries.
     */
    @GET("black/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun getBlacklistedUsers(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<BlockedUser>>

    /**
     * A POST with no body and two query ids, sent as gift=..&location=.., each dropped when null.
     * The result is a PutGiftInBackpackResponse rather than Unit.
     */
    @Headers("Content-Type:application/json")
    @POST("gift/b/{id}/{key}")
    fun putGiftsInBackPack(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("gift") gift: Int?,
        @Query("location") location: Int?
    ): Observable<PutGiftInBackpackResponse>

    /**
     * A PUT on the same backpack path that putGiftsInBackPack POSTs to. The verb and the usergift
     * and friend query names set the two calls apart.
     */
    @Headers("Content-Type:application/json")
    @PUT("gift/b/{id}/{key}")
    fun sendGiftToFriend(
        @Path("id") userId: Int?,
        @Path("key") userKey: String?,
        @Query("usergift") giftKey: Int?,
        @Query("friend") friend: Int?
    ): Observable<Unit>

    /**
     * The only backpack call with a JSON body. Here the gift key is a String, whereas
     * sendGiftToFriend sends an Int usergift. id is a non-null Int.
     */
    @Headers("Content-Type:application/json")
    @POST("gift/b/{id}/{key}/courier")
    fun sendSocialGift(
        @Path("id") id: Int,
        @Path("key") key: String?,
        @Query("gift") giftKey: String?,
        @Body socialGiftDeliveryRequest: SocialGiftDeliveryRequest
    ): Observable<Unit>

    /**
     * Takes the String gift key, like sendSocialGift, and decodes the reply as a
     * GiftRealizeResponse.
     */
    @Headers("Content-Type:application/json")
    @PUT("gift/b/{id}/{key}/use")
    fun realizeGift(
        @Path("id") userId: Int?,
        @Path("key") userKey: String?,
        @Query("gift") giftKey: String?
    ): Observable<GiftRealizeResponse>

    /**
     * A GET with the same friend and usergift query parameters as sendGiftToFriend, answered with
     * an Int.
     */
    @GET("gift/b/{id}/{key}/point")
    @Headers("Content-Type:application/json")
    fun getPointsForGiveGift(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("friend") friend: Int?,
        @Query("usergift") usergift: Int?
    ): Observable<Int>

    /**
     * A PUT with an empty body, with usergift as its only query, whose reply is decoded as an Int.
     */
    @Headers("Content-Type:application/json")
    @PUT("gift/b/{id}/{key}/invite")
    fun inviteWithGift(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("usergift") usergift: Int?
    ): Observable<Int>

    /**
     * Sends notificationID as an Int query with an empty PUT body; only completion or an error is
     * reported.
     */
    @Headers("Content-Type:application/json")
    @PUT("gift/b/{id}/{key}/invite/confirm")
    fun retrieveGiftInvite(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("notificationID") notificationID: Int?
    ): Observable<Unit>

    /**
     * A POST with the gift id in the query and no body.
     */
    @Headers("Content-Type:application/json")
    @POST("gift/b/{id}/{key}/super")
    fun buyBonusGift(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("gift") gift: Int?
    ): Observable<Unit>

    /**
     * Lives under the user/gift prefix, not gift/b, even though buyBonusGift posts to
     * gift/b/…/super.
     */
    @GET("user/gift/{id}/{key}/super")
    @Headers("Content-Type:application/json")
    fun getBonusGifts(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<Gift>>


    // ----------------------------------------------------------------------------------------------------------------


    // /target
    @GET("targeting/{id}/{key}/country")
    @Headers("Content-Type:application/json")
    fun getCountries(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("language") language: Int
    ): Observable<List<Country>>


    /**
     * Creates from a TargetBundle body and decodes the reply as a Long. updateTarget sends the
     * same body type to the /update path.
     */
    @Headers("Content-Type:application/json")
    @POST("targeting/{id}/{key}")
    fun createTarget(
        @Body body: TargetBundle,
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<Long>


    /**
     * Sends the whole TargetBundle as a PUT to targeting/…/update and reports only completion.
     */
    @Headers("Content-Type:application/json")
    @PUT("targeting/{id}/{key}/update")
    fun updateTarget(
        @Body body: TargetBundle,
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<Unit>

    /**
     * Uses POST to read: the ids travel in the GetPreferencesByIdsRequest body, and language is a
     * required Int query.
     */
    @POST("targeting/{id}/{key}/preference")
    @Headers("Content-Type:application/json")
    fun getPreferencesByIds(
        @Body body: GetPreferencesByIdsRequest,
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("language") language: Int
    ): Observable<List<TargetPreference>>


    // -----------------------------------------------------------------------------------------------------------------


    // /targeted
    @GET("targeted/{id}/{key}/interest")
    @Headers("Content-Type:application/json")
    fun getMainTargetPreferences(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("language") language: Int
    ): Observable<List<TargetOption>>

    /**
     * Sends the same request as getMainTargetPreferences, with the same verb, path, parameters and
     * result type.
     */
    @GET("targeted/{id}/{key}/interest")
    @Headers("Content-Type:application/json")
    fun getTargetPreferences(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("language") language: Int
    ): Observable<List<TargetOption>>

    /**
     * Posts a GetTargetedCoverageRequest body and decodes the reply as a single Int.
     */
    @POST("targeted/{id}/{key}/cover")
    @Headers("Content-Type:application/json")
    fun getTargetCoverage(
            @Body body: GetTargetedCoverageRequest,
            @Path("id") id: Int?,
            @Path("key") key: String?
    ): Observable<Int>


    /**
     * Takes only the id and key and returns the company options as TargetOption.
     */
    @GET("targeted/{id}/{key}/company")
    @Headers("Content-Type:application/json")
    fun getCompanies(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<TargetOption>>


    /**
     * Same shape as getCompanies, on the profession path.
     */
    @GET("targeted/{id}/{key}/profession")
    @Headers("Content-Type:application/json")
    fun getWorkPositions(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<TargetOption>>


    /**
     * Same shape as getCompanies, on the relationship path.
     */
    @GET("targeted/{id}/{key}/relationship")
    @Headers("Content-Type:application/json")
    fun getRelationship(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<TargetOption>>


    /**
     * Same shape as getCompanies, on the gender path.
     */
    @GET("targeted/{id}/{key}/gender")
    @Headers("Content-Type:application/json")
    fun getGenders(
        @Path("id") id: Int?,
        @Path("key") key: String?
    ): Observable<List<TargetOption>>


    /**
     * Returns the university options with no filter. The /ids and /name calls below reach subsets
     * of the same resource.
     */
    @GET("targeted/{id}/{key}/university")
    @Headers("Content-Type:application/json")
    fun getEducationInstitutions(
        @Path("id") id: Int?,
        @Path("key") key: String?
        ): Observable<List<TargetOption>>


    /**
     * Sends the ids as a JSON array body, such as [3, 7], and receives the matching TargetOption
     * entries.
     */
    @POST("targeted/{id}/{key}/university/ids")
    @Headers("Content-Type:application/json")
    fun getEducationUniversitiesByIds(
            @Body ids: List<Int>,
            @Path("id") id: Int?,
            @Path("key") key: String?
    ): Observable<List<TargetOption>>


    /**
     * The name-filtered form of getEducationInstitutions. A null name removes the query.
     */
    @GET("targeted/{id}/{key}/university/name")
    @Headers("Content-Type:application/json")
    fun searchEducationUniversities(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("name") name: String?
    ): Observable<List<TargetOption>>

    /**
     * Faculties decode as TargetFaculty rather than TargetOption. The three faculty calls mirror
     * the three university calls.
     */
    @GET("targeted/{id}/{key}/faculty")
    @Headers("Content-Type:application/json")
    fun getEducationDirections(
            @Path("id") id: Int?,
            @Path("key") key: String?
    ): Observable<List<TargetFaculty>>


    /**
     * Uses the same body-of-ids pattern as getEducationUniversitiesByIds, on the faculty path.
     */
    @POST("targeted/{id}/{key}/faculty/ids")
    @Headers("Content-Type:application/json")
    fun getEducationFacultiesByIds(
            @Body ids: List<Int>,
            @Path("id") id: Int?,
            @Path("key") key: String?
    ): Observable<List<TargetFaculty>>


    /**
     * A name search over faculties. A null name omits the query.
     */
    @GET("targeted/{id}/{key}/faculty/name")
    @Headers("Content-Type:application/json")
    fun searchEducationFaculties(
            @Path("id") id: Int?,
            @Path("key") key: String?,
            @Query("name") name: String?
    ): Observable<List<TargetFaculty>>

    /**
     * country is an optional Int query. When it is null, the city path is requested without that
     * filter.
     */
    @GET("targeted/{id}/{key}/city")
    @Headers("Content-Type:application/json")
    fun getCities(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("country") country: Int?
    ): Observable<List<TargetOption>>


    /**
     * Returns Device models rather than TargetOption.
     */
    @GET("targeted/{id}/{key}/device")
    @Headers("Content-Type:application/json")
    fun getDevices(
            @Path("id") id: Int?,
            @Path("key") key: String?
    ): Observable<List<Device>>


    // ----------------------------------------------------------------------------------------------------------------


    // /festival
    @GET("festival/confirmation")
    @Headers("Content-Type:application/json")
    fun getFestivalConfirmation(): Observable<Boolean>

    // ----------------------------------------------------------------------------------------------------------------


    // /rating
    @POST("rating/{id}/{key}")
    @Headers("Content-Type:application/json")
    fun createAppReview(
        @Path("id") id: Int?,
        @Path("key") key: String?,
        @Query("os") os: Int?,
        @Query("review") review: String?,
        @Query("rating") rating: Int?
    ): Observable<Unit>

    // ---------------------------------------------------------------------------------------------------------------


    // /agent
    @GET("agent/{id}/{key}/stats/current")
    @Headers("Content-Type:application/json")
    fun getCurrentAgencyStats(
            @Path("id") id: Int?,
            @Path("key") key: String?
    ): Observable<GetAgencyCurrentStatsResponse>


    /**
     * Returns the agent's linked orgs as LinkedOrg, under the same agent prefix as
     * getAgencyStatistics.
     */
    @GET("agent/{id}/{key}/orgs")
    @Headers("Content-Type:application/json")
    fun getLinkedAgencyAccounts(@Path("id") id: Int?, @Path("key") key: String?): Observable<List<LinkedOrg>>


}
