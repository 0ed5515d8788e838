/*
 * Serializable holder of a target's ID and name, mapped to the JSON keys "id" and "name". The name
 * starts as an empty string.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Suppress("PropertyName", "ConstructorParameterNaming")
@JsonClass(generateAdapter = true)
class TargetSimple : Serializable {

    @Json(name = "id")
    var targetID: Long? = null

    @Json(name = "name")
    var targetName: String? = ""

}
