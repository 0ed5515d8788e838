/*
 * Holds a mutable user profile that Moshi maps to JSON, with each property bound to its JSON key
 * by `@Json`. All properties have initial values, so a bare no-arg instance is usable. `equals`,
 * `hashCode` and `toString` look at only six fields: `userID`, `userName`, `userEmail`, `userKey`,
 * `userPoints` and `userPermission`. The picture, the flags and the device are ignored by all
 * three.
 */
package ru.daltator.core.settingsModels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects
import ru.daltator.core.enums.DeviceType

@JsonClass(generateAdapter = true)
class UserProfileQS () {
    @Json(name = "userID")
    var userID: Int? = null
    @Json(name = "userKey")
    var userKey: String? = null
    @Json(name = "userName")
    var userName: String? = null
    @Json(name = "userEmail")
    var userEmail: String? = null
    /**
     * The Kotlin name differs from the JSON key: this property is read and written as `pictureID`.
     */
    @Json(name = "pictureID")
    var picture: Long? = null
    @Json(name = "userConfirmed")
    var userConfirmed: Boolean? = null
    @Json(name = "registeredBySocialAccount")
    var registeredBySocialAccount: Boolean? = null
    @Json(name = "userPoints")
    var userPoints: Int? = null
    /**
     * Non-null, so it holds "simple" until a value is assigned.
     */
    @Json(name = "userPermission")
    var userPermission: String = "simple"

    // устройство пользователя
    @Json(name = "userDevice")
    var userDevice: String = DeviceType.ANDROID.text

    // синхронизирован ли UUID для пуш уведомлений
    @Json(name = "isPushIdSynchronized")
    var isPushIdSynchronized: Boolean = false

    /**
     * Two profiles that differ only in fields outside the compared six, such as `picture` or
     * `isPushIdSynchronized`, are equal. The `javaClass` check rejects objects of any other class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as UserProfileQS
        return userID == other.userID && userName == other.userName && userEmail == other.userEmail
                && userKey == other.userKey && userPoints == other.userPoints
                && userPermission == other.userPermission
    }

    /**
     * Hashes the same six fields `equals` compares, so equal profiles get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            userID,
            userName,
            userEmail,
            userKey,
            userPoints,
            userPermission
        )
    }

    /**
     * The header reads "class User" even though the class is `UserProfileQS`.
     */
    override fun toString(): String {
        return "class User {\n" +
                "    userID: ${toIndentedString(userID)}\n" +
                "    userName: ${toIndentedString(userName)}\n" +
                "    userEmail: ${toIndentedString(userEmail)}\n" +
                "    userKey: ${toIndentedString(userKey)}\n" +
                "    userPoints: ${toIndentedString(userPoints)}\n" +
                "    userPermission: ${toIndentedString(userPermission)}\n" +
                "}"
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private fun toIndentedString(o: Any?): String {
        // A null value prints as "null". For multi-line values, each continuation line gains four
        // spaces, e.g. "a\nb" becomes "a\n    b".
        return o?.toString()?.replace("\n", "\n    ")?: "null"
    }
}
