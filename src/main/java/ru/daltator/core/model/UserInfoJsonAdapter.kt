/*
 * Converts a UserInfo to and from a JSON object with the keys "device", "location" and "user",
 * handing each nested value to an adapter from the supplied Moshi instance. Reading consumes the
 * object in one pass and records which keys appeared. Only then does it build a fresh UserInfo and
 * overwrite just those properties. Writing emits all three keys in a fixed order and passes each
 * property to its nested adapter, null or not.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * The position of each name is the number selectName returns, so this list must stay in step
     * with the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("device", "location", "user")

    private val nullableUserDeviceAdapter: JsonAdapter<UserDevice?> =
        moshi.adapter(UserDevice::class.java, emptySet(), "device")

    private val nullableUserLocationAdapter: JsonAdapter<UserLocation?> =
        moshi.adapter(UserLocation::class.java, emptySet(), "location")

    private val nullableUserAdapter: JsonAdapter<User?> =
        moshi.adapter(User::class.java, emptySet(), "user")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): UserInfo? {
        // Each flag separates an explicit JSON null from a missing key: {"device":null} sets
        // device to null, while {} leaves the value UserInfo() gives it.
        var device: UserDevice? = null
        var deviceSet = false
        var location: UserLocation? = null
        var locationSet = false
        var user: User? = null
        var userSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    device = nullableUserDeviceAdapter.fromJson(reader)
                    deviceSet = true
                }
                1 -> {
                    location = nullableUserLocationAdapter.fromJson(reader)
                    locationSet = true
                }
                2 -> {
                    user = nullableUserAdapter.fromJson(reader)
                    userSet = true
                }
                -1 -> {
                    // Unknown keys are skipped name and value together, which keeps the reader on
                    // the next key; a repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserInfo().apply {
            this.device = if (deviceSet) device else this.device
            this.location = if (locationSet) location else this.location
            this.user = if (userSet) user else this.user
        }
    }

    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        // Null is rejected rather than written, so callers that may hold null need the nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        nullableUserDeviceAdapter.toJson(writer, value.device)
        writer.name("location")
        nullableUserLocationAdapter.toJson(writer, value.location)
        writer.name("user")
        nullableUserAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
