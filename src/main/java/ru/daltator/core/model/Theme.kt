/*
 * Mutable theme model with an integer ID and a string value, mapped to JSON keys of the same
 * names. Its fluent setters return the same instance so calls can be chained. equals, hashCode and
 * the multi-line toString all use both fields.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

/**
 * Тема
 */

@Suppress("PropertyName", "ConstructorParameterNaming")
@JsonClass(generateAdapter = true)
class Theme {

    @Json(name = "themeID")
    var themeID: Int? = null

    @Json(name = "themeValue")
    var themeValue: String? = null

    @Suppress("unused", "MemberVisibilityCanBePrivate")
    fun themeID(themeID: Int?): Theme {
        this.themeID = themeID
        return this
    }

    @Suppress("unused")
    fun themeValue(themeValue: String): Theme {
        this.themeValue = themeValue
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The exact class is compared rather than using an is-check, so a subclass instance never
        // equals a Theme.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val theme = other as Theme
        return themeID == theme.themeID && themeValue == theme.themeValue
    }

    override fun hashCode(): Int {
        return Objects.hash(themeID, themeValue)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("class Theme {\n")

        sb.append("    themeID: ").append(toIndentedString(themeID)).append("\n")
        sb.append("    themeValue: ").append(toIndentedString(themeValue)).append("\n")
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
