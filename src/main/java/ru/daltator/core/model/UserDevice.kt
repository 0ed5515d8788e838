/*
 * Holds a device's operating system, brand and model as nullable strings, each mapped to a JSON
 * key of the same name.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Устройство пользователя
 */
@Suppress("PropertyName")
@JsonClass(generateAdapter = true)
class UserDevice {

    @Json(name = "userDeviceOS")
    var userDeviceOS: String? = null

    @Json(name = "userDeviceBrand")
    var userDeviceBrand: String? = null

    @Json(name = "userDeviceModel")
    var userDeviceModel: String? = null

}
