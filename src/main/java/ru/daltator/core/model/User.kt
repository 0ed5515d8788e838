/*
 * Mutable user model mapped to JSON keys of the same names, holding ID, name, email, key, points,
 * two flags and a permission string. userPermission is non-null and starts as "simple", and every
 * other property starts as null. equals, hashCode and toString each cover six properties and leave
 * out registeredBySocialAccount and userConfirmed, so two users that differ only in those flags
 * compare equal and hash alike.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

/**
 * Пользователь
 */

@Suppress("PropertyName", "ConstructorParameterNaming")
@JsonClass(generateAdapter = true)
class User {

    @Json(name = "registeredBySocialAccount")
    var registeredBySocialAccount: Boolean? = null

    @Json(name = "userConfirmed")
    var userConfirmed: Boolean? = null

    @Json(name = "userEmail")
    var userEmail: String? = null

    @Json(name = "userID")
    var userID: Int? = null

    @Json(name = "userKey")
    var userKey: String? = null

    @Json(name = "userName")
    var userName: String? = null

    @Json(name = "userPoints")
    var userPoints: Int? = null

    /**
     * Declared non-null, so any code that assigns it must supply a string.
     */
    @Json(name = "userPermission")
    var userPermission: String = "simple"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The exact class is compared rather than using an is-check, so a subclass instance never
        // equals a User.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val user = other as User
        return (userID == user.userID && userName == user.userName && userEmail == user.userEmail && userKey == user.userKey
                && userPoints == user.userPoints && userPermission == user.userPermission)
    }

    override fun hashCode(): Int {
        return Objects.hash(userID, userName, userEmail, userKey, userPoints, userPermission)
    }

    /**
     * Prints the same six properties that equals compares, one per line. userKey and userEmail
     * appear in full, and the two flags are not printed.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("class User {\n")
        sb.append("    userID: ").append(toIndentedString(userID)).append("\n")
        sb.append("    userName: ").append(toIndentedString(userName)).append("\n")
        sb.append("    userEmail: ").append(toIndentedString(userEmail)).append("\n")
        sb.append("    userKey: ").append(toIndentedString(userKey)).append("\n")
        sb.append("    userPoints: ").append(toIndentedString(userPoints)).append("\n")
        sb.append("    userPermission: ").append(toIndentedString(userPermission)).append("\n")
        sb.append("}")
        return sb.toString()
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private fun toIndentedString(o: Any?): String {
        return if (o == null) {
            "null"
        } else o.toString().replace("\n", "\n    ")
    }

}
