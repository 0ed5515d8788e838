package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Информация об организации
 */
@JsonClass(generateAdapter = true)
class OrgInfo (
    /**
     * Наименование
     */
    @Json(name = "orgName")
    var orgName: String? = null,
    /**
     * Описание организации
     */
    @Json(name = "orgDescription")
    var orgDescription: String? = null,
    /**
     * Ссылка на файл с логотипом
     */
    @Json(name = "orgLogo")
    var orgLogo: Long? = null,
    /**
     * Ссылка на файл с баннером
     */
    @Json(name = "orgBanner")
    var orgBanner: Long? = null,
    /**
     * Адреса организации
     */
    @Json(name = "orgAddresses")
    var orgAddresses: List<Address>? = null
) : Serializable
