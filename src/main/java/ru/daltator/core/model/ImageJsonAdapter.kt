/*
 * Converts Image objects to and from JSON objects with the keys imageCategory, imageID and
 * imageType. fromJson reads these keys in any order into local variables, skips unknown keys and
 * copies onto a new Image only the fields that were present. toJson writes all three keys in the
 * same order as options.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {
    /**
     * The positions 0 to 2 in this list are the branch numbers in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageCategory", "imageID",
            "imageType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "imageCategory")

    /**
     * One Long adapter serves both imageID and imageType.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "imageID")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Image").append(')') }

    override fun fromJson(reader: JsonReader): Image {
        var imageCategory: String? = null
        var imageID: Long? = null
        var imageType: Long? = null
        // These flags separate an absent key from an explicit null. Because every Image field
        // already starts as null, both cases end with null here.
        var imageCategory_set = false
        var imageID_set = false
        var imageType_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    imageCategory = nullableStringAdapter.fromJson(reader)
                    imageCategory_set = true
                }
                1 -> {
                    imageID = nullableLongAdapter.fromJson(reader)
                    imageID_set = true
                }
                2 -> {
                    imageType = nullableLongAdapter.fromJson(reader)
                    imageType_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Image().apply {
            this.imageCategory = if (imageCategory_set) imageCategory else this.imageCategory
            this.imageID = if (imageID_set) imageID else this.imageID
            this.imageType = if (imageType_set) imageType else this.imageType
        }
    }

    /**
     * A null value throws NullPointerException rather than writing JSON null, so callers that need
     * nulls must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Image?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageCategory")
        nullableStringAdapter.toJson(writer, value.imageCategory)
        writer.name("imageID")
        nullableLongAdapter.toJson(writer, value.imageID)
        writer.name("imageType")
        nullableLongAdapter.toJson(writer, value.imageType)
        writer.endObject()
    }
}
