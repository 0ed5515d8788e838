package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Уведомление об изменении состояния организации
 *
 * @property org Информация об измененной организации
 * @property type Тип изменения
 */
@JsonClass(generateAdapter = true)
class OrgStatusNotification : Serializable {

    /**
     * OrgSimpleInfo is itself Serializable, so this class stays Java-serializable when org is set.
     */
    @Json(name = "org")
    var org: OrgSimpleInfo? = null

    @Json(name = "type")
    var type: String? = null
}
