/*
 * Response holding a Long userID and a String userKey, both nullable, and usable with Java
 * serialization.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class ChangePasswordResponse : Serializable {

    @Json(name = "userID")
    var userID: Long? = null

    @Json(name = "userKey")
    var userKey: String? = null
}
