/*
 * Reads and writes an Agent as a JSON object keyed agentID, creationDate and deleted. fromJson
 * collects the values in any order, skips unknown keys and tracks in a bitmask which keys
 * appeared. It then passes that mask to a cached reflected constructor, so absent keys take the
 * class defaults. toJson always writes all three keys.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentJsonAdapter(moshi: Moshi) : JsonAdapter<Agent>() {

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Agent").append(')')
    }

    /**
     * selectName returns the index of the matched key in this list, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "agentID",
        "creationDate",
        "deleted"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "agentId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "creationDate")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "deleted")

    @Volatile
    private var constructorRef: Constructor<Agent>? = null

    override fun fromJson(reader: JsonReader): Agent {
        var agentId: Int? = null
        var creationDate: String? = null
        var deleted: Boolean? = null
        // Each matched key clears its bit, and a bit still set means use the default. With only
        // agentID and deleted present, -1 & ~1 & ~4 gives 0xFFFFFFFA, so creationDate defaults. A
        // key holding JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    agentId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    creationDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    deleted = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Parameter types must match the constructor exactly, ending in the Int mask and Kotlin's
        // default-arguments marker; the trailing null passed below fills that marker.
        val localConstructor: Constructor<Agent> = this.constructorRef ?:
        Agent::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            agentId,
            creationDate,
            deleted,
            mask0,
            null
        )
    }

    /**
     * A null value is refused; wrap the adapter in nullSafe to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Agent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("agentID")
        nullableIntAdapter.toJson(writer, value.agentId)
        writer.name("creationDate")
        nullableStringAdapter.toJson(writer, value.creationDate)
        writer.name("deleted")
        nullableBooleanAdapter.toJson(writer, value.deleted)
        writer.endObject()
    }
}
