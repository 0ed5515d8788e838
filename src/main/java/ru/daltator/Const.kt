package ru.daltator

import ru.daltator.core.settingsModels.LocationEntity

@Suppress("SpellCheckingInspection")
object Const {

    /**
     * The version of rest API, which used in this app
     */
    const val API_VERSION = 1L

    /**
     * Logging tag
     */
    const val TAG = "ARRR"

    /**
     * Delay to sync user location on foreground
     */
    const val FOREGROUND_SYNC_LOCATION_REPEAT = 30000L

    /**
     * Period to sync user location
     */
    const val SYNC_LOCATION_REPEAT = 30000L

    /**
     * Splash screen delay
     */
    const val SPLASH_DELAY = 600L

    const val MIN_LOGIN_LENGTH = 6

    const val MIN_PASSWORD_LENGTH = 6

    /**
     * Requires minimum symbols to search for suggestions of address
     */
    const val MIN_ADDRESS_QUERY_LENGTH = 3

    /**
     * Marker size in dp
     */
    const val MARKER_SIZE_DP = 35

    const val MIN_NAME_LENGTH = 3

    /**
     * OGRN length
     */
    const val OGRN_LENGTH = 15

    /**
     * Max allowed photo size
     */
    const val MAX_PHOTO_SIZE = 1000
    const val PHOTO_QUALITY = 70

    /**
     * Together with TIN_MAX_LENGTH this bounds TIN length between 10 and 12.
     */
    const val TIN_MIN_LENGTH = 10

    const val TIN_MAX_LENGTH = 12

    const val MAX_GIFTS_FOR_ADDRESS = 9999

    /**
     * Small offset between current date and realize date
     */
    const val CAMPAIGN_REALIZE_DATE_SHIFT = 30

    /**
     * Small offset between current date and end date
     */
    const val CAMPAIGN_END_DATE_SHIFT = 60

    const val BACK_TO_TARGET_CAMPAIGN_CODE = 101

    const val BACK_TO_TARGET_CATEGORY_CODE = 102

    const val BUNDLE_TITLE_TAG = "title"
    const val BUNDLE_DATA_TAG = "data"
    const val BUNDLE_TARGET_TAG = "target_tag"
    const val BUNDLE_COUNTRY_TAG = "country_tag"
    const val BUNDLE_PREFERENCE_TAG = "country_tag"
    const val BUNDLE_TARGET_CATEGORY_TYPE = "target_category_type"

    /**
     * Delay before a network search
     */
    const val DELAY_NETWORK_SEARCH = 500L

    /**
     * Delay before retrying to get location
     */
    const val GET_LOCATION_RETRY_DELAY = 15000L

    const val GET_UNUSED_GIFT_COUNT_DELAY = 30000L


    const val MIN_MAP_SEARCH_RADIUS = 2.0

    const val MIN_SEARCH_SYMBOLS = 2

    /**
     * For automatically ask user for app rate
     */
    const val GIFT_COUNT_FOR_RATE_ALERT = 2

    const val LONG_CLICK_GIFT_COUNT = 100

    /**
     * Default gift count
     */
    const val DEFAULT_GIFT_COUNT = 10L

    /**
     * Size of gift in AR in dp
     */
    const val AR_GIFT_SIZE_DP = 1000

    /**
     * Max distance for AR
     */
    const val MAX_DISTANCE_FOR_AR = 30L

    /**
     * Request codes 100, 101 and 102 differ so that returned results can be told apart.
     */
    const val BACK_TO_CAMPAIGN_SUMMARY_CODE = 100

    /**
     * Kept private so image URLs are built only through getImageUrl.
     */
    private const val IMG_URL = BuildConfig.API_URL + "image?id="

    /**
     * A null id yields an empty string instead of a URL; id 42 yields the base string with 42
     * appended.
     */
    fun getImageUrl(imageId: Long?) = imageId?.let { "$IMG_URL$it" } ?: ""

    const val ENDPOINT = "/api"

    /**
     * A val rather than const, since const allows only primitives and strings; this one instance
     * is shared by all readers.
     */
    val DEFAULT_LOCATION = LocationEntity(59.965587, 30.311026)
    const val DEFAULT_MAP_ZOOM = 14f


    const val DYNAMIC_LINK_PREFIX = "https://app.promoapp.example/invite"

    /**
     * Each link prefix has a QA counterpart; change both members of a pair together.
     */
    const val DYNAMIC_LINK_PREFIX_QA = "https://app.qa.promoapp.example/invite"

    const val IOS_DYNAMIC_LINK_PREFIX = "example.promoapp.app"
    const val IOS_DYNAMIC_LINK_PREFIX_QA = "example.promoapp.app-qa"

    const val MAX_ORG_ALLOWED = 5

    const val BUNDLE_FROM_CAMPAIGN_SUMMARY_TAG = "from_campaign_summary"
    const val BUNDLE_IS_EDIT_CAMPAIGN = "is_edit_campaign"
    const val BUNDLE_TARGET_CAMPAIGN_SCREEN_TYPE = "target_campaign_screen_type"
}
