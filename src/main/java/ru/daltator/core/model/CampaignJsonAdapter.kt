/*
 * Reads and writes a Campaign as a JSON object with gift, locations, addresses and criteria,
 * handing each value to an adapter obtained from the Moshi instance. fromJson gathers values in
 * any order, skips unknown keys and builds a bitmask of which keys appeared. It then calls a
 * reflected constructor, looked up once and cached, that applies Campaign's defaults for absent
 * keys. toJson writes all four keys in a fixed order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CampaignJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign>() {

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Campaign").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "gift",
        "locations",
        "addresses",
        "criteria"
    )

    private val nullableGiftAdapter: JsonAdapter<Gift?> = moshi.adapter<Gift?>(Gift::class.java,
        emptySet(), "gift")

    /**
     * Types.newParameterizedType gives the full MutableList<Location> type, so Moshi picks an
     * adapter that converts each element as a Location; the addresses adapter does the same for
     * Long.
     */
    private val nullableMutableListOfLocationAdapter: JsonAdapter<MutableList<Location>?> =
        moshi.adapter<MutableList<Location>?>(Types.newParameterizedType(MutableList::class.java,
            Location::class.java), emptySet(), "locations")

    private val nullableMutableListOfLongAdapter: JsonAdapter<MutableList<Long>?> =
        moshi.adapter<MutableList<Long>?>(Types.newParameterizedType(MutableList::class.java,
            Long::class.javaObjectType), emptySet(), "addresses")

    private val nullableTargetCriteriaAdapter: JsonAdapter<TargetCriteria?> =
        moshi.adapter<TargetCriteria?>(TargetCriteria::class.java, emptySet(), "criteria")

    @Volatile
    private var constructorRef: Constructor<Campaign>? = null

    override fun fromJson(reader: JsonReader): Campaign {
        var gift: Gift? = null
        var locations: MutableList<Location>? = null
        var addresses: MutableList<Long>? = null
        var criteria: TargetCriteria? = null
        // Bit n stands for the nth option, and a cleared bit means the value was read. With only
        // gift and criteria present, the mask is -1 & ~1 & ~8 = 0xFFFFFFF6, so locations and
        // addresses use their defaults, which are null here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    gift = nullableGiftAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    locations = nullableMutableListOfLocationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    addresses = nullableMutableListOfLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> {
                    criteria = nullableTargetCriteriaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The argument types mirror Campaign's four parameters followed by the Int mask and the
        // default-arguments marker, which the trailing null below fills.
        val localConstructor: Constructor<Campaign> = this.constructorRef ?:
        Campaign::class.java.getDeclaredConstructor(Gift::class.java, MutableList::class.java,
            MutableList::class.java, TargetCriteria::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            gift,
            locations,
            addresses,
            criteria,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Campaign?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gift")
        nullableGiftAdapter.toJson(writer, value.gift)
        writer.name("locations")
        nullableMutableListOfLocationAdapter.toJson(writer, value.locations)
        writer.name("addresses")
        nullableMutableListOfLongAdapter.toJson(writer, value.addresses)
        writer.name("criteria")
        nullableTargetCriteriaAdapter.toJson(writer, value.criteria)
        writer.endObject()
    }
}
