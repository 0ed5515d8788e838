/*
 * Converts Location objects to and from JSON objects through Moshi, handing each of the seven keys
 * to a per-type adapter resolved from the Moshi instance. Reading collects the values into locals
 * and clears one bit of a Kotlin default-argument mask for each key seen. It then calls Location's
 * synthetic defaults constructor by reflection, so absent keys take Location's own defaults. That
 * constructor is looked up on the first read and cached. Writing emits all seven keys in a fixed
 * order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {

    /**
     * The order fixes the indices selectName returns: 0 is locationID through 6 for giftAddress,
     * matching the when branches below.
     */
    private val options = JsonReader.Options.of("locationID", "giftID", "giftLongitude", "giftLatitude",
        "giftCount", "giftCollected", "giftAddress")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "locationID")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "giftID")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "giftLongitude")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "giftCount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "giftAddress")

    /**
     * Filled on the first fromJson. Volatile so other threads see the stored value; racing threads
     * each store the result of the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Location>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Location)"

    override fun fromJson(reader: JsonReader): Location {
        var locationID: Int? = null
        var giftID: Long? = null
        var giftLongitude = 0.0
        var giftLatitude = 0.0
        var giftCount = 0L
        var giftCollected = 0L
        var giftAddress: String? = null
        // All bits start set, meaning every constructor parameter uses its default, and each key
        // read clears its bit. Bit 1 is never cleared, so the second parameter, passed as null,
        // always takes its default. Example: input with only locationID and giftCount gives -1 and
        // ~0x1 and ~0x20 = 0xFFFFFFDE.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    locationID = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFF_FFFEU.toInt()
                }
                1 -> {
                    giftID = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFF_FFFBU.toInt()
                }
                2 -> {
                    // Longitude, latitude, count and collected may not be null: a null from the
                    // delegate adapter throws with the field name and JSON path. A repeated key
                    // overwrites the earlier value.
                    giftLongitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftLongitude",
                        "giftLongitude", reader)
                    mask = mask and 0xFFFF_FFF7U.toInt()
                }
                3 -> {
                    giftLatitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftLatitude",
                        "giftLatitude", reader)
                    mask = mask and 0xFFFF_FFEFU.toInt()
                }
                4 -> {
                    giftCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftCount",
                        "giftCount", reader)
                    mask = mask and 0xFFFF_FFDFU.toInt()
                }
                5 -> {
                    giftCollected = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftCollected",
                        "giftCollected", reader)
                    mask = mask and 0xFFFF_FFBFU.toInt()
                }
                6 -> {
                    giftAddress = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFF_FF7FU.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types mirror Location's synthetic constructor: eight declared parameters,
        // then the int mask and the default-constructor marker.
        val localConstructor: Constructor<Location> = this.constructorRef ?:
        Location::class.java.getDeclaredConstructor(Int::class.javaObjectType, Long::class.javaObjectType,
            Long::class.javaObjectType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Locals for absent keys still hold 0.0, 0 or null here, but the constructor ignores them
        // because their mask bits stay set.
        return localConstructor.newInstance(locationID, null, giftID, giftLongitude, giftLatitude,
            giftCount, giftCollected, giftAddress, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Location?) {
        // Null is rejected rather than written, so callers must wrap the adapter with nullSafe to
        // write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("locationID")
        nullableIntAdapter.toJson(writer, value.locationID)
        writer.name("giftID")
        nullableLongAdapter.toJson(writer, value.giftID)
        writer.name("giftLongitude")
        doubleAdapter.toJson(writer, value.giftLongitude)
        writer.name("giftLatitude")
        doubleAdapter.toJson(writer, value.giftLatitude)
        writer.name("giftCount")
        longAdapter.toJson(writer, value.giftCount)
        writer.name("giftCollected")
        longAdapter.toJson(writer, value.giftCollected)
        writer.name("giftAddress")
        nullableStringAdapter.toJson(writer, value.giftAddress)
        writer.endObject()
    }
}
