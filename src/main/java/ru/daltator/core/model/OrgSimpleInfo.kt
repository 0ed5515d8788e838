package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Простое описание организации
 *
 * @property orgID Идентификатор организации
 * @property orgStatus Статус организации
 */
@JsonClass(generateAdapter = true)
class OrgSimpleInfo : Serializable {

    /**
     * Because of the annotation, renaming the property keeps the JSON key "orgID" unchanged.
     */
    @Json(name = "orgID")
    var orgID: Int? = null

    @Json(name = "orgStatus")
    var orgStatus: String? = null
}
