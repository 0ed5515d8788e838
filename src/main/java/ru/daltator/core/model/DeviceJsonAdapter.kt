/*
 * Converts a Device to and from a JSON object keyed "id", "os", "brand" and "model", handing each
 * value to Moshi's nullable Int or String adapter. Reading gathers the four values plus a bitmask
 * of which keys appeared. It then builds the Device through a reflected constructor that takes
 * that mask and a default-constructor marker, so the constructor can tell supplied parameters from
 * missing ones. The constructor is looked up on the first read and cached. Writing always emits
 * all four keys in the same order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {

    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for "id"
     * through 3 for "model", or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "os", "brand", "model")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "deviceID")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceOS")

    @Volatile
    private var constructorRef: Constructor<Device>? = null

    override fun toString(): String {
        val sb = StringBuilder(28)
        sb.append("GeneratedJsonAdapter(").append("Device").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Device {
        var deviceID: Int? = null
        var deviceOS: String? = null
        var deviceBrand: String? = null
        var deviceModel: String? = null

        // Starts with every bit set, and each key read clears its own bit (id bit 0, os bit 1,
        // brand bit 2, model bit 3). A body with only "os" and "model" leaves 0xFFFFFFF5, which is
        // -11.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceID = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFEL.toInt()
                }
                1 -> {
                    deviceOS = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFDL.toInt()
                }
                2 -> {
                    deviceBrand = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFBL.toInt()
                }
                3 -> {
                    deviceModel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7L.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Concurrent first calls may each reflect and store the constructor; each stores an equal
        // result, so the race only costs a repeated lookup.
        val localConstructor: Constructor<Device> = this.constructorRef ?:
            Device::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        return localConstructor.newInstance(
            deviceID,
            deviceOS,
            deviceBrand,
            deviceModel,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Device?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.deviceID)

        writer.name("os")
        nullableStringAdapter.toJson(writer, value.deviceOS)

        writer.name("brand")
        nullableStringAdapter.toJson(writer, value.deviceBrand)

        writer.name("model")
        nullableStringAdapter.toJson(writer, value.deviceModel)

        writer.endObject()
    }
}
