/*
 * Converts GiftUsedNotification objects to and from JSON objects with the keys first_time_bonus,
 * point and type. fromJson fills local variables from these keys in any order, skips unknown keys
 * and then copies the values onto a fresh GiftUsedNotification. toJson writes all three keys in
 * the same order as options. The boolean is handled apart from the nullable fields because it
 * can't hold null.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GiftUsedNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<GiftUsedNotification>() {
    private val options: JsonReader.Options = JsonReader.Options.of("first_time_bonus", "point",
            "type")

    /**
     * A primitive boolean adapter is used because first_time_bonus is a non-null Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "first_time_bonus")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "point")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "type")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GiftUsedNotification").append(')') }

    override fun fromJson(reader: JsonReader): GiftUsedNotification {
        // No _set flag is needed here, because a null is never stored from JSON, so a null local
        // can only mean the key was absent.
        var first_time_bonus: Boolean? = null
        var point: Int? = null
        var type: String? = null
        var point_set = false
        var type_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for this key fails with an error naming first_time_bonus instead of
                // being stored.
                0 -> first_time_bonus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first_time_bonus", "first_time_bonus", reader)
                1 -> {
                    point = nullableIntAdapter.fromJson(reader)
                    point_set = true
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    type_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GiftUsedNotification().apply {
            // For example, {"point": 5} gives point 5, type null and first_time_bonus false from
            // the class default.
            this.first_time_bonus = first_time_bonus ?: this.first_time_bonus
            this.point = if (point_set) point else this.point
            this.type = if (type_set) type else this.type
        }

    }

    /**
     * A null value throws NullPointerException, and callers that need nulls must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: GiftUsedNotification?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first_time_bonus")
        booleanAdapter.toJson(writer, value.first_time_bonus)
        writer.name("point")
        nullableIntAdapter.toJson(writer, value.point)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
