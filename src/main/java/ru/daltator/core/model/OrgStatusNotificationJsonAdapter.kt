/*
 * Converts OrgStatusNotification to and from a JSON object with the keys "org" and "type" using
 * Moshi. fromJson matches each key through options and hands the value to the adapter for that
 * property's type. It records which keys appeared, so only those overwrite the defaults of a
 * freshly constructed object. toJson always writes both keys in a fixed order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrgStatusNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrgStatusNotification>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("org", "type")

  private val nullableOrgSimpleInfoAdapter: JsonAdapter<OrgSimpleInfo?> =
      moshi.adapter(OrgSimpleInfo::class.java, emptySet(), "org")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OrgStatusNotification").append(')') }

  override fun fromJson(reader: JsonReader): OrgStatusNotification {
    var org: OrgSimpleInfo? = null
    var type: String? = null

    // The flags tell an absent key apart from an explicit JSON null. With "type": null the
    // property becomes null, while with no "type" key it keeps whatever OrgStatusNotification()
    // set.
    var org_isSet = false
    var type_isSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          org = nullableOrgSimpleInfoAdapter.fromJson(reader)
          org_isSet = true
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          type_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrgStatusNotification().apply {
      this.org = if (org_isSet) org else this.org
      this.type = if (type_isSet) type else this.type
    }
  }

  override fun toJson(writer: JsonWriter, value: OrgStatusNotification?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("org")
    nullableOrgSimpleInfoAdapter.toJson(writer, value.org)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
