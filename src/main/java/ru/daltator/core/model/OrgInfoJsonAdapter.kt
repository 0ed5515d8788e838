/*
 * Converts OrgInfo to and from a JSON object with the five keys in options. Reading stores each
 * value in a local variable and clears one bit of a mask per key found. It then builds the object
 * through a reflected constructor that gives absent keys OrgInfo's default values, and caches that
 * constructor in constructorRef. Writing emits all five properties in a fixed order through the
 * same per-type delegate adapters.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrgInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrgInfo>() {
    /**
     * Key order fixes the index selectName returns, and the when branches in fromJson depend on
     * it, so reordering keys here means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orgName", "orgDescription",
            "orgLogo", "orgBanner", "orgAddresses")

    /**
     * One delegate serves both String properties; the name passed labels only this lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orgName")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "orgLogo")

    private val nullableListOfAddressAdapter: JsonAdapter<List<Address>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java),
            emptySet(), "orgAddresses")

    /**
     * Set on the first fromJson call and reused afterwards; if threads race on that first call,
     * each one just repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OrgInfo>? = null

    override fun fromJson(reader: JsonReader): OrgInfo {
        var orgName: String? = null
        var orgDescription: String? = null
        var orgLogo: Long? = null
        var orgBanner: Long? = null
        var orgAddresses: List<Address>? = null
        // Bit i set means constructor parameter i takes its default; -1 starts with every bit set,
        // and each key read clears its own bit, even when its JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orgName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffeL).toInt()
                }
                1 -> {
                    orgDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffdL).toInt()
                }
                2 -> {
                    orgLogo = nullableLongAdapter.fromJson(reader)
                    // Example: if orgLogo is the only key in the input, mask0 ends as 0xfffffffb,
                    // so the other four parameters keep their defaults.
                    mask0 = mask0 and (0xfffffffbL).toInt()
                }
                3 -> {
                    orgBanner = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffff7L).toInt()
                }
                4 -> {
                    orgAddresses = nullableListOfAddressAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffefL).toInt()
                }
                -1 -> {
                    // Unknown keys are consumed with their values so the loop can continue to the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Looks up the overload taking the five properties plus an Int mask and a marker, the form
        // Kotlin uses to apply default parameter values.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<OrgInfo>? = this.constructorRef ?:
                OrgInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
        // The trailing null fills the marker slot.
        val orgInfoResult = localConstructor!!.newInstance(orgName,
                orgDescription, orgLogo, orgBanner,
                orgAddresses, mask0,
                null)
        return orgInfoResult
    }

    override fun toJson(writer: JsonWriter, value: OrgInfo?) {
        // Null is rejected instead of written; callers who want JSON null wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orgName")
        nullableStringAdapter.toJson(writer, value.orgName)
        writer.name("orgDescription")
        nullableStringAdapter.toJson(writer, value.orgDescription)
        writer.name("orgLogo")
        nullableLongAdapter.toJson(writer, value.orgLogo)
        writer.name("orgBanner")
        nullableLongAdapter.toJson(writer, value.orgBanner)
        writer.name("orgAddresses")
        nullableListOfAddressAdapter.toJson(writer, value.orgAddresses)
        writer.endObject()
    }

    /**
     * Capacity 29 equals the length of the text built.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("OrgInfo").append(')') }
}
