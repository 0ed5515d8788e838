/*
 * Serializable set of nullable gift cost figures with a cost ID and region ID, filled by Moshi
 * from the JSON keys named in the annotations.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class GiftCost : Serializable {

    @Json(name = "costId")
    var costId: Int? = null

    @Json(name = "lockedGiftCost")
    var lockedGiftCost: Double? = null

    /**
     * The JSON key is "regionID" while the property is regionId.
     */
    @Json(name = "regionID")
    var regionId: Int? = null

    @Json(name = "simpleGiftCost")
    var simpleGiftCost: Double? = null

    @Json(name = "supertargetGiftCost")
    var supertargetGiftCost: Double? = null

    @Json(name = "targetGiftCost")
    var targetGiftCost: Double? = null

}
