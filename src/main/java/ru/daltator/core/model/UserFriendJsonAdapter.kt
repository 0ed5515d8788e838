/*
 * Converts UserFriend to and from a JSON object with Moshi. fromJson matches each key against the
 * options table by position and reads the value into a local through the boxed Long, String or Int
 * adapter obtained once in the constructor. It also records that the key was seen, and after the
 * object closes it builds a UserFriend and copies in only the seen values. toJson writes the four
 * keys in a fixed order through the same adapters. The options order and the when indices must
 * stay in step.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserFriendJsonAdapter(moshi: Moshi) : JsonAdapter<UserFriend>() {
  /**
   * Key order here fixes the numbers selectName returns, so imageID is 0 and userName is 3;
   * reordering requires renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageID", "name", "userID",
      "userName")

  /**
   * Boxed types let these adapters return null for a JSON null; the single String adapter below
   * serves both name and userName.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "imageID")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "userID")

  /**
   * Capacity 32 is the exact length of GeneratedJsonAdapter(UserFriend): 21 + 10 + 1 characters.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserFriend").append(')') }

  override fun fromJson(reader: JsonReader): UserFriend {
    var imageID: Long? = null
    var name: String? = null
    var userID: Int? = null
    var userName: String? = null
    // Seen flags separate a missing key from one given as null: a null value still sets its flag
    // and is copied, while an absent key leaves the property's initial value. A repeated key
    // overwrites the earlier local, so the last one wins.
    var imageID_set = false
    var name_set = false
    var userID_set = false
    var userName_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageID = nullableLongAdapter.fromJson(reader)
          imageID_set = true
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        2 -> {
          userID = nullableIntAdapter.fromJson(reader)
          userID_set = true
        }
        3 -> {
          userName = nullableStringAdapter.fromJson(reader)
          userName_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName above consumes it and this
          // drops the value whole, whether scalar, array or object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = UserFriend()
    if (imageID_set) {
      result.imageID = imageID
    }
    if (name_set) {
      result.name = name
    }
    if (userID_set) {
      result.userID = userID
    }
    if (userName_set) {
      result.userName = userName
    }
    return result
  }

  /**
   * Writes all four keys every time; null properties are passed to the writer, whose
   * serializeNulls setting decides whether those keys appear in the output.
   */
  override fun toJson(writer: JsonWriter, value: UserFriend?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageID")
    nullableLongAdapter.toJson(writer, value.imageID)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("userID")
    nullableIntAdapter.toJson(writer, value.userID)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value.userName)
    writer.endObject()
  }
}
