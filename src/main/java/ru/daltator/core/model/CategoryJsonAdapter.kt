/*
 * Converts Category objects to and from JSON objects with four keys. The value of each key goes
 * through a nullable adapter that is looked up once from the Moshi instance when the adapter is
 * built. fromJson matches each name against the options table by index and notes which keys
 * appeared. It then copies only those keys onto a new Category. toJson writes all four keys in a
 * fixed order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {

    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson: 0 categoryID, 1 categoryImage, 2 categoryName, 3 images.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "categoryID", "categoryImage", "categoryName",
        "images"
    )
    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null can be read and written
     * instead of a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "categoryID")
    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter<Image?>(Image::class.java, emptySet(), "categoryImage")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "categoryName")
    /**
     * The parameterized List<Image> type makes each array element go through the Image adapter.
     */
    private val nullableListOfImageAdapter: JsonAdapter<List<Image>?> =
        moshi.adapter<List<Image>?>(
            Types.newParameterizedType(List::class.java, Image::class.java),
            emptySet(),
            "images"
        )

    override fun toString(): String {
        // A capacity of 30 is exactly the length of "GeneratedJsonAdapter(Category)": 20 + 1 + 8 +
        // 1.
        val sb = java.lang.StringBuilder(30)
        sb.append("GeneratedJsonAdapter").append('(').append("Category").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Category {
        var categoryID: Int? = null
        var categoryImage: Image? = null
        var categoryName: String? = null
        var images: List<Image>? = null
        reader.beginObject()
        // These flags tell an absent key apart from an explicit null. For example,
        // {"categoryName": null} sets the flag and assigns null, while a missing key leaves the
        // property untouched.
        var categoryID_isSet = false
        var categoryImage_isSet = false
        var categoryName_isSet = false
        var images_isSet = false
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name it does not know.
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    categoryID = nullableIntAdapter.fromJson(reader)
                    categoryID_isSet = true
                }
                1 -> {
                    categoryImage = nullableImageAdapter.fromJson(reader)
                    categoryImage_isSet = true
                }
                2 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    categoryName_isSet = true
                }
                3 -> {
                    images = nullableListOfImageAdapter.fromJson(reader)
                    images_isSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The Category is built only after parsing, because it has only a no-arg constructor and
        // mutable properties that are set one by one.
        val result = Category()
        if (categoryID_isSet) {
            result.categoryID = categoryID
        }
        if (categoryImage_isSet) {
            result.categoryImage = categoryImage
        }
        if (categoryName_isSet) {
            result.categoryName = categoryName
        }
        if (images_isSet) {
            result.images = images
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        // Passing null throws here, so a nullable value must go through nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are written every time, whether or not they were present when the object
        // was read.
        writer.beginObject()
        writer.name("categoryID")
        nullableIntAdapter.toJson(writer, value.categoryID)
        writer.name("categoryImage")
        nullableImageAdapter.toJson(writer, value.categoryImage)
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, value.categoryName)
        writer.name("images")
        nullableListOfImageAdapter.toJson(writer, value.images)
        writer.endObject()
    }
}
