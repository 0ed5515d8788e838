/*
 * Maps ChangeInterestsBody to and from a JSON object whose only recognised key is interests, an
 * integer array handled by a list adapter taken from Moshi at construction. Any other key is
 * skipped while reading.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChangeInterestsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeInterestsBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("interests")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType), emptySet(), "interests")

    /**
     * 41 is the exact result length: 21 for the prefix, 19 for ChangeInterestsBody and 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(41).apply {
        append("GeneratedJsonAdapter(").append("ChangeInterestsBody").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): ChangeInterestsBody {
        var interests: List<Int>? = null
        var deferred_interests = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    interests = nullableListOfIntAdapter.fromJson(reader)
                    deferred_interests = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Calling skipValue after skipName also consumes the unknown key's value,
                    // which leaves the reader on the next name or at the end of the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChangeInterestsBody().apply {
            // The constructor default is null, so an absent key and an explicit null both leave
            // interests null.
            this.interests = if (deferred_interests) interests else this.interests
        }
    }

    override fun toJson(writer: JsonWriter, value: ChangeInterestsBody?) {
        // Writing null is rejected with an exception instead of emitting a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("interests")
            nullableListOfIntAdapter.toJson(writer, value.interests)
            endObject()
        }
    }
}
