/*
 * Holds an interest's id and name for JSON; isChoice is transient, so serialization leaves it out.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json

import java.io.Serializable

data class Interest(
        @Json(name = "id")
        var id: Int?            = null,
        @Json(name = "name")
        var name: String?       = null,
        @Transient
        var isChoice: Boolean   = false

) : Serializable
