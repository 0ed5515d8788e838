/*
 * Converts UserLocation to and from a JSON object with "userLatitude" and "userLongitude", reading
 * both through one nullable Double adapter. fromJson remembers which keys it saw and sets only
 * those on a new UserLocation, so a missing key keeps the default. toJson always writes both keys
 * in that order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserLocationJsonAdapter(moshi: Moshi) : JsonAdapter<UserLocation>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("userLatitude", "userLongitude")

    /**
     * One adapter covers both coordinates; "userLatitude" here labels the lookup and does not
     * limit it to latitude.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::
        class.javaObjectType, emptySet(), "userLatitude")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserLocation").append(')') }

    override fun fromJson(reader: JsonReader): UserLocation? {
        var userLatitude: Double? = null
        // {"userLatitude":null} sets the flag and stores null, while an absent key leaves the flag
        // false and the default untouched.
        var userLatitudeSet = false
        var userLongitude: Double? = null
        var userLongitudeSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userLatitude = nullableDoubleAdapter.fromJson(reader)
                    userLatitudeSet = true
                }
                1 -> {
                    userLongitude = nullableDoubleAdapter.fromJson(reader)
                    userLongitudeSet = true
                }
                -1 -> {
                    // Any other key is skipped whole, so reading resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserLocation().apply {
            this.userLatitude = if (userLatitudeSet) userLatitude else this.userLatitude
            this.userLongitude = if (userLongitudeSet) userLongitude else this.userLongitude
        }
    }

    override fun toJson(writer: JsonWriter, value: UserLocation?) {
        // A null UserLocation cannot be written directly; it has to go through nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userLatitude")
        nullableDoubleAdapter.toJson(writer, value.userLatitude)
        writer.name("userLongitude")
        nullableDoubleAdapter.toJson(writer, value.userLongitude)
        writer.endObject()
    }
}
