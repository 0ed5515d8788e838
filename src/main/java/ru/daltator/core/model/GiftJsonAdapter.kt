/*
 * Converts Gift objects to and from JSON objects with fourteen keys. fromJson reads known keys
 * into locals and clears one bit of mask0 per key it finds. It then calls Gift's Kotlin
 * default-argument constructor through reflection, passing every local plus the mask. That
 * constructor applies Gift's declared defaults for each parameter whose bit is still set. The
 * constructor lookup is cached in constructorRef after the first parse. toJson writes all fourteen
 * keys in a fixed order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftJsonAdapter(moshi: Moshi) : JsonAdapter<Gift>() {
  @Volatile
  private var constructorRef: Constructor<Gift>? = null

  /**
   * The index of each name matches the bit cleared in mask0: index 0 clears bit 0 and index 13
   * clears bit 13.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("giftID", "orgID", "giftImageMapID",
      "giftImageArID", "giftType", "giftOrgName", "giftName", "giftDescription", "giftDateMapEnd",
      "giftDateUserEnd", "giftDateMapStart", "giftStatus", "locationID", "point")

  /**
   * The name argument does not limit use: this Int? adapter is used only for giftID but is
   * resolved like the others.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "giftID")

  /**
   * One shared Long? adapter covers the six Long properties.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "orgID")

  /**
   * One shared String? adapter covers the seven String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "giftOrgName")

  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Gift").append(')')
  }

  override fun fromJson(reader: JsonReader): Gift {
    var giftID: Int? = null
    var orgID: Long? = null
    var giftImageMapID: Long? = null
    var giftImageArID: Long? = null
    var giftType: Long? = null
    var giftOrgName: String? = null
    var giftName: String? = null
    var giftDescription: String? = null
    var giftDateMapEnd: String? = null
    var giftDateUserEnd: String? = null
    var giftDateMapStart: String? = null
    var giftStatus: String? = null
    var locationID: Long? = null
    var point: Long? = null
    // A cleared bit marks a property read from JSON; set bits use the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key present with a null value still clears its bit, so an explicit null overrides a
      // non-null default in Gift.
      when (reader.selectName(options)) {
        0 -> {
          giftID = nullableIntAdapter.fromJson(reader)
          // Worked example: if only giftID and orgID appear, mask0 = -1 and 0xfffffffe and
          // 0xfffffffd = 0xfffffffc. Bits 2 to 13 stay set, so those twelve parameters take Gift's
          // defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          orgID = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          giftImageMapID = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          giftImageArID = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          giftType = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          giftOrgName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          giftName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          giftDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          giftDateMapEnd = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          giftDateUserEnd = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          giftDateMapStart = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          giftStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          locationID = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          point = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The types must match Gift's constructor parameters in order: fourteen boxed values, then a
    // primitive int mask, then the marker. If Gift's primary constructor changes, this list and
    // the newInstance arguments must change with it, or getDeclaredConstructor throws
    // NoSuchMethodException on the first parse.
    val localConstructor: Constructor<Gift> = this.constructorRef
        ?: Gift::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
            Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The final null fills the marker parameter. Exceptions thrown inside Gift's constructor
    // arrive wrapped in InvocationTargetException.
    return localConstructor.newInstance(
        giftID,
        orgID,
        giftImageMapID,
        giftImageArID,
        giftType,
        giftOrgName,
        giftName,
        giftDescription,
        giftDateMapEnd,
        giftDateUserEnd,
        giftDateMapStart,
        giftStatus,
        locationID,
        point,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Gift?) {
    // This adapter rejects null. Callers that need null output must use nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to their adapters, so whether they appear as null is
    // decided by the writer's settings.
    writer.beginObject()
    writer.name("giftID")
    nullableIntAdapter.toJson(writer, value.giftID)
    writer.name("orgID")
    nullableLongAdapter.toJson(writer, value.orgID)
    writer.name("giftImageMapID")
    nullableLongAdapter.toJson(writer, value.giftImageMapID)
    writer.name("giftImageArID")
    nullableLongAdapter.toJson(writer, value.giftImageArID)
    writer.name("giftType")
    nullableLongAdapter.toJson(writer, value.giftType)
    writer.name("giftOrgName")
    nullableStringAdapter.toJson(writer, value.giftOrgName)
    writer.name("giftName")
    nullableStringAdapter.toJson(writer, value.giftName)
    writer.name("giftDescription")
    nullableStringAdapter.toJson(writer, value.giftDescription)
    writer.name("giftDateMapEnd")
    nullableStringAdapter.toJson(writer, value.giftDateMapEnd)
    writer.name("giftDateUserEnd")
    nullableStringAdapter.toJson(writer, value.giftDateUserEnd)
    writer.name("giftDateMapStart")
    nullableStringAdapter.toJson(writer, value.giftDateMapStart)
    writer.name("giftStatus")
    nullableStringAdapter.toJson(writer, value.giftStatus)
    writer.name("locationID")
    nullableLongAdapter.toJson(writer, value.locationID)
    writer.name("point")
    nullableLongAdapter.toJson(writer, value.point)
    writer.endObject()
  }
}
