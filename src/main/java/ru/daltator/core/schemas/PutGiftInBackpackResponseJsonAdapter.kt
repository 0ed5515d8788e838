/*
 * Maps PutGiftInBackpackResponse to and from a two-key JSON object, using an Int adapter for
 * userGiftID and a String adapter for userGiftKey. Reading records which keys appeared and assigns
 * only those onto a new instance. Writing emits both keys in option order.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for PutGiftInBackpackResponse.
 */
class PutGiftInBackpackResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PutGiftInBackpackResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userGiftID", "userGiftKey")
  /**
   * The boxed Int lets JSON null map to null. A number that cannot be represented exactly as an
   * Int makes the read fail rather than wrap.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "userGiftID")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),"userGiftKey")


  override fun toString(): String {
    // 47 = 21 + 25 + 1 characters of the resulting text.
    return buildString(47) {
      append("GeneratedJsonAdapter(").append("PutGiftInBackpackResponse").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): PutGiftInBackpackResponse? {
    var userGiftID: Int? = null
    var userGiftKey: String? = null

    var userGiftIDSet = 0
    var userGiftKeySet = 0

    with(reader) {
      this.beginObject()

      while (this.hasNext()) {
        when (selectName(options)) {
          -1 -> {
            this.skipName()
            this.skipValue()
          }
          0 -> {
            userGiftID = nullableIntAdapter.fromJson(this)
            userGiftIDSet = 1
          }
          1 -> {
            userGiftKey = nullableStringAdapter.fromJson(this)
            userGiftKeySet = 1
          }
        }
      }

      this.endObject()
    }

    return PutGiftInBackpackResponse().apply {
      this.userGiftID = if (userGiftIDSet == 0) this.userGiftID else userGiftID
      this.userGiftKey = if (userGiftKeySet == 0) this.userGiftKey else userGiftKey
    }
  }

  override fun toJson(writer: JsonWriter, value: PutGiftInBackpackResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are passed on to the child adapters, so whether they appear as null or are
    // dropped follows the writer's serializeNulls setting.
    writer.beginObject()
    with(writer) {
      name("userGiftID")
      nullableIntAdapter.toJson(this, value.userGiftID)
      name("userGiftKey")
      nullableStringAdapter.toJson(this, value.userGiftKey)
    }
    writer.endObject()
  }
}
