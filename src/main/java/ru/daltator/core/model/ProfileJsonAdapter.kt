/*
 * Reads and writes Profile as a JSON object with Moshi, translating between JSON keys such as
 * "pictureID" and "birthDate" and the properties pictureId and profileBirthday. fromJson walks the
 * object once and stores each recognised value in a local together with a flag. Only then does it
 * build a Profile and copy in the flagged values, so absent keys leave the class defaults
 * untouched. toJson writes all ten keys in the same order as options. Five delegate adapters,
 * fetched from the Moshi instance at construction, are shared between properties of the same type.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProfileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Profile>() {
  /**
   * selectName returns the position of the matched name in this list, so index 0 is pictureID and
   * 9 is userID. Reordering or inserting names means renumbering every branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pictureID", "birthDate",
      "facebook", "gender", "profileID", "interestList", "name", "phone", "vk", "userID")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "pictureId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "profileBirthday")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "profileFacebook")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "profileGender")

  /**
   * Types.newParameterizedType builds the List<Integer> type, so Moshi supplies a collection
   * adapter whose elements are read as boxed Int values.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "profileInterestList")

  /**
   * The capacity 29 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 7 for "Profile" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Profile").append(')') }

  override fun fromJson(reader: JsonReader): Profile {
    var pictureId: Long? = null
    var profileBirthday: String? = null
    var profileFacebook: Boolean? = null
    var profileGender: Int? = null
    var profileID: Int? = null
    var profileInterestList: List<Int>? = null
    var profileName: String? = null
    var profilePhone: String? = null
    var profileVK: Boolean? = null
    var userID: Long? = null

    // Each flag records that its key appeared, even with a null value. If a key repeats, the later
    // value overwrites the earlier one.
    var pictureId_isSet = false
    var profileBirthday_isSet = false
    var profileFacebook_isSet = false
    var profileGender_isSet = false
    var profileID_isSet = false
    var profileInterestList_isSet = false
    var profileName_isSet = false
    var profilePhone_isSet = false
    var profileVK_isSet = false
    var userID_isSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pictureId = nullableLongAdapter.fromJson(reader)
          pictureId_isSet = true
        }
        1 -> {
          profileBirthday = nullableStringAdapter.fromJson(reader)
          profileBirthday_isSet = true
        }
        2 -> {
          profileFacebook = nullableBooleanAdapter.fromJson(reader)
          profileFacebook_isSet = true
        }
        3 -> {
          profileGender = nullableIntAdapter.fromJson(reader)
          profileGender_isSet = true
        }
        4 -> {
          profileID = nullableIntAdapter.fromJson(reader)
          profileID_isSet = true
        }
        5 -> {
          profileInterestList = nullableListOfIntAdapter.fromJson(reader)
          profileInterestList_isSet = true
        }
        6 -> {
          profileName = nullableStringAdapter.fromJson(reader)
          profileName_isSet = true
        }
        7 -> {
          profilePhone = nullableStringAdapter.fromJson(reader)
          profilePhone_isSet = true
        }
        8 -> {
          profileVK = nullableBooleanAdapter.fromJson(reader)
          profileVK_isSet = true
        }
        9 -> {
          userID = nullableLongAdapter.fromJson(reader)
          userID_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are consumed whole, including nested objects or arrays, so the loop
          // stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after endObject, so a malformed document throws before any Profile
    // exists.
    return Profile().apply {
      this.pictureId = if (pictureId_isSet) pictureId else this.pictureId
      this.profileBirthday = if (profileBirthday_isSet) profileBirthday else this.profileBirthday
      this.profileFacebook = if (profileFacebook_isSet) profileFacebook else this.profileFacebook
      this.profileGender = if (profileGender_isSet) profileGender else this.profileGender
      this.profileID = if (profileID_isSet) profileID else this.profileID
      // Example: with no "interestList" key the property keeps its default empty ArrayList, while
      // "interestList": null sets it to null.
      this.profileInterestList = if (profileInterestList_isSet) profileInterestList else
          this.profileInterestList
      this.profileName = if (profileName_isSet) profileName else this.profileName
      this.profilePhone = if (profilePhone_isSet) profilePhone else this.profilePhone
      this.profileVK = if (profileVK_isSet) profileVK else this.profileVK
      this.userID = if (userID_isSet) userID else this.userID
    }
  }

  override fun toJson(writer: JsonWriter, value: Profile?) {
    if (value == null) {
      // Null is rejected here instead of being written as JSON null; nullSafe() wraps the adapter
      // to handle it.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pictureID")
    // Every name is written even when its value is null. Whether a null pair reaches the output
    // depends on the writer's serializeNulls setting.
    nullableLongAdapter.toJson(writer, value.pictureId)
    writer.name("birthDate")
    nullableStringAdapter.toJson(writer, value.profileBirthday)
    writer.name("facebook")
    nullableBooleanAdapter.toJson(writer, value.profileFacebook)
    writer.name("gender")
    nullableIntAdapter.toJson(writer, value.profileGender)
    writer.name("profileID")
    nullableIntAdapter.toJson(writer, value.profileID)
    writer.name("interestList")
    nullableListOfIntAdapter.toJson(writer, value.profileInterestList)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.profileName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.profilePhone)
    writer.name("vk")
    nullableBooleanAdapter.toJson(writer, value.profileVK)
    writer.name("userID")
    nullableLongAdapter.toJson(writer, value.userID)
    writer.endObject()
  }
}
