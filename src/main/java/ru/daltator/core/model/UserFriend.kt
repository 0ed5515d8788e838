/*
 * Holds an image ID, name, user ID and user name bound to JSON keys of the same names; every
 * property is nullable, starts null, and the class is Java-serializable.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class UserFriend : Serializable {
    @Json(name = "imageID") var imageID: Long? = null
    @Json(name = "name") var name: String? = null
    @Json(name = "userID") var userID: Int? = null
    @Json(name = "userName") var userName: String? = null
}
