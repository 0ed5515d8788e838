/*
 * Carries the backpack result from JSON: a nullable Int userGiftID and a String userGiftKey, both
 * null by default.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class PutGiftInBackpackResponse : Serializable {
  @Json(name = "userGiftID")
  var userGiftID: Int? = null

  @Json(name = "userGiftKey")
  var userGiftKey: String? = null
}
