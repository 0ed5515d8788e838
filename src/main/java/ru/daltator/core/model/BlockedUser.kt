/*
 * Holds one blocked-user record whose property names differ from the JSON keys in each @Json
 * annotation; for example, userName is read from villainUserName. Every field starts null.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BlockedUser {
    @Json(name = "villainID")
    var villainID: Long? = null

    @Json(name = "villainUserName")
    var userName: String? = null

    @Json(name = "villainUserLogin")
    var userLogin: String? = null

    @Json(name = "villainUserAvatar")
    var userAvatar: Long? = null

    @Json(name = "userID")
    var userID: Long? = null

    @Json(name = "blackListID")
    var blackListId: Long? = null
}
