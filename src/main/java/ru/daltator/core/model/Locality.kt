/*
 * Holds a locality's ID, value and radius as nullable properties that Moshi maps under the same
 * JSON names. Chained setters return the same instance for fluent building. Equality, hashing and
 * the multi-line toString all use exactly these three properties.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Objects

@JsonClass(generateAdapter = true)
class Locality {
    @Json(name = "localityID")
    var localityID: Int? = null

    @Json(name = "localityValue")
    var localityValue: String? = null

    @Json(name = "localityRadius")
    var localityRadius: Long? = null

    /**
     * Assigns the value and returns this so calls chain, e.g.
     * Locality().localityID(5).localityRadius(100L).
     */
    fun localityID(localityID: Int?): Locality {
        this.localityID = localityID
        return this
    }

    fun localityValue(localityValue: String): Locality {
        this.localityValue = localityValue
        return this
    }

    fun localityRadius(localityRadius: Long?): Locality {
        this.localityRadius = localityRadius
        return this
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        // Comparing runtime classes means an instance never equals an instance of a subclass, even
        // when all three values match.
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val locality = o as Locality
        return localityID == locality.localityID && localityValue == locality.localityValue && localityRadius == locality.localityRadius
    }

    override fun hashCode(): Int {
        return Objects.hash(localityID, localityValue, localityRadius)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("class Locality {\n")
        sb.append("    localityID: ").append(toIndentedString(localityID)).append("\n")
        sb.append("    localityValue: ").append(toIndentedString(localityValue)).append("\n")
        sb.append("    localityRadius: ").append(toIndentedString(localityRadius)).append("\n")
        sb.append("}")
        return sb.toString()
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private fun toIndentedString(o: Any?): String {
        // Null yields "null", and a value that prints as "a\nb" yields "a\n    b", so nested lines
        // sit under their field.
        return o?.toString()?.replace("\n", "\n    ") ?: "null"
    }
}
