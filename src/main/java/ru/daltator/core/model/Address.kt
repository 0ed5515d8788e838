/*
 * Serializable Moshi model of an address with an id, a locality and a value, whose JSON form is
 * handled by the generated AddressJsonAdapter. equals compares all three fields, but hashCode uses
 * only locality and value. The two still agree, because equal objects always share those two
 * fields.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Objects

@JsonClass(generateAdapter = true)
class Address : Serializable {
    @Json(name = "addressID")
    var addressID: Long? = null

    @Json(name = "addressLocality")
    var addressLocality: String? = null

    @Json(name = "addressValue")
    var addressValue: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val address = other as Address
        return addressID == address.addressID &&
                addressValue == address.addressValue &&
                addressLocality == address.addressLocality
    }

    /**
     * Leaves out addressID, so addresses that differ only by id land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return Objects.hash(addressValue, addressLocality)
    }

    override fun toString(): String {
        // Gives the locality and then the value, for example "Town, Main 1"; a null field prints
        // as "null".
        return "$addressLocality, $addressValue"
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private fun toIndentedString(o: Any?): String {
        return o?.toString()?.replace("\n", "\n    ") ?: "null"
    }
}
