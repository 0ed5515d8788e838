package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Отношения
 */
@JsonClass(generateAdapter = true)
class Relationship {
    /**
     * Идентификатор отношений
     */
    @Json(name = "relationshipID")
    var relationshipID: Int? = null
    /**
     * Имя отношений
     */
    @Json(name = "relationshipName")
    var relationshipName: String? = null
}
