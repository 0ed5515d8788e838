/*
 * Holds the userID and userKey pair, org name, full name, address, phone, TIN and OGRN values,
 * image and banner as Long numbers, an Address list and a description, every field nullable and
 * defaulting to null.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.daltator.core.model.Address

@JsonClass(generateAdapter = true)
class ChangeOrgRequest {

    @Json(name = "userID")
    var userID: Int? = null

    @Json(name = "userKey")
    var userKey: String? = null

    @Json(name = "orgName")
    var orgName: String? = null

    @Json(name = "orgFullName")
    var orgFullName: String? = null

    @Json(name = "orgAddress")
    var orgAddress: String? = null

    @Json(name = "orgPhone")
    var orgPhone: String? = null

    @Json(name = "orgTIN")
    var orgTIN: Long? = null

    @Json(name = "orgOGRN")
    var orgOGRN: Long? = null

    @Json(name = "image")
    var image: Long? = null

    @Json(name = "banner")
    var banner: Long? = null

    @Json(name = "addresses")
    var addresses: List<Address>? = null

    /**
     * The JSON key is description while the property is orgDescription, and the adapter keeps this
     * mapping in both directions.
     */
    @Json(name = "description")
    var orgDescription: String? = null
}
