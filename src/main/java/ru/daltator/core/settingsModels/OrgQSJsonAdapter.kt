/*
 * Converts JSON objects to `OrgQS` instances and back using Moshi. `fromJson` matches each key
 * against `options` and hands the value to a typed delegate adapter. For every key it reads, it
 * clears one bit in `mask0`. It then calls a cached `OrgQS` constructor, found by reflection, that
 * takes this mask, so any field absent from the JSON gets the class's default value. `toJson`
 * writes all twelve keys in a fixed order through the same delegate adapters.
 */
package ru.daltator.core.settingsModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrgQSJsonAdapter(moshi: Moshi) : JsonAdapter<OrgQS>() {
    /**
     * The position of each name here is the index `selectName` returns (0 is `userID`, 11 is
     * `isPushIdSynchronized`), and the `when` branches and mask bits in `fromJson` must follow the
     * same order. The JSON key `orgID` maps to the property `orgId`.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userID",
        "userKey",
        "orgID",
        "orgKey",
        "userEmail",
        "userLogin",
        "orgMoney",
        "orgLogoId",
        "orgStatus",
        "hasAgent",
        "isAgent",
        "isPushIdSynchronized")

    /**
     * The nullable delegates pass JSON null through as null. Null results from `stringAdapter`,
     * `longAdapter` and `booleanAdapter` are rejected in `fromJson`.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "userID")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userKey")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "orgKey")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "orgMoney")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "orgLogoId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasAgent")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isPushIdSynchronized")

    /**
     * The capacity 27 equals the length of the text built here.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("OrgQS").append(')')
    }

    @Volatile private var constructorRef: Constructor<OrgQS>? = null

    override fun fromJson(reader: JsonReader): OrgQS {
        var userID: Int? = null
        var userKey: String? = null
        var orgId: Int? = null
        var orgKey: String? = null
        var userEmail: String? = null
        var userLogin: String? = null
        var orgMoney: Double? = null
        // The 0L and false here are placeholders only: if the key is absent, its mask bit stays
        // set and the constructor substitutes the class default instead.
        var orgLogoId: Long = 0L
        var orgStatus: String? = null
        var hasAgent: Boolean? = null
        var isAgent: Boolean? = null
        var isPushIdSynchronized: Boolean = false
        // Starts with all 32 bits set, and bit i is cleared when option i is read. Example: JSON
        // holding only `userKey` and `orgMoney` clears bits 1 and 6, giving 0xFFFFFFBD.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown value too, so the reader stays positioned on the next
                    // name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null replaces the default
                    // instead of falling back to it.
                    userID = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    // A JSON null here throws `JsonDataException` naming the property and the
                    // reader's path.
                    userKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userKey",
                            "userKey", reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    orgId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> {
                    orgKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }
                4 -> {
                    userEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffefL.toInt()
                }
                5 -> {
                    userLogin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdfL.toInt()
                }
                6 -> {
                    orgMoney = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbfL.toInt()
                }
                7 -> {
                    orgLogoId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orgLogoId",
                            "orgLogoId", reader)
                    mask0 = mask0 and 0xffffff7fL.toInt()
                }
                8 -> {
                    orgStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeffL.toInt()
                }
                9 -> {
                    hasAgent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdffL.toInt()
                }
                10 -> {
                    isAgent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbffL.toInt()
                }
                11 -> {
                    isPushIdSynchronized = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPushIdSynchronized", "isPushIdSynchronized",
                                    reader)
                    mask0 = mask0 and 0xfffff7ffL.toInt()
                }
            }
        }
        // Must run before building the object so that a malformed or unterminated object fails
        // first.
        reader.endObject()
        // The parameter types must match exactly, with primitive `Long` and `Boolean` for the
        // non-null fields, then the `Int` mask and the marker class. Otherwise
        // `getDeclaredConstructor` throws `NoSuchMethodException`.
        val localConstructor = constructorRef ?: OrgQS::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java,
                Double::class.javaObjectType, Long::class.javaPrimitiveType, String::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        // `mask0` tells the constructor which arguments to ignore in favour of defaults, and null
        // fills the marker parameter.
        return localConstructor.newInstance(
                userID,
                userKey,
                orgId,
                orgKey,
                userEmail,
                userLogin,
                orgMoney,
                orgLogoId,
                orgStatus,
                hasAgent,
                isAgent,
                isPushIdSynchronized,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: OrgQS?) {
        // Wrapping this adapter with `nullSafe()` writes null instead of throwing.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written each time. Null values go through the nullable adapters, and the
        // writer's `serializeNulls` setting decides whether those pairs appear.
        writer.name("userID")
        nullableIntAdapter.toJson(writer, value.userID)
        writer.name("userKey")
        stringAdapter.toJson(writer, value.userKey)
        writer.name("orgID")
        nullableIntAdapter.toJson(writer, value.orgId)
        writer.name("orgKey")
        nullableStringAdapter.toJson(writer, value.orgKey)
        writer.name("userEmail")
        nullableStringAdapter.toJson(writer, value.userEmail)
        writer.name("userLogin")
        nullableStringAdapter.toJson(writer, value.userLogin)
        writer.name("orgMoney")
        nullableDoubleAdapter.toJson(writer, value.orgMoney)
        writer.name("orgLogoId")
        longAdapter.toJson(writer, value.orgLogoId)
        writer.name("orgStatus")
        nullableStringAdapter.toJson(writer, value.orgStatus)
        writer.name("hasAgent")
        nullableBooleanAdapter.toJson(writer, value.hasAgent)
        writer.name("isAgent")
        nullableBooleanAdapter.toJson(writer, value.isAgent)
        writer.name("isPushIdSynchronized")
        booleanAdapter.toJson(writer, value.isPushIdSynchronized)
        writer.endObject()
    }
}
