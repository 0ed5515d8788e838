/*
 * Reads and writes BlockedUser as a JSON object whose keys, such as villainUserName, differ from
 * the property names. fromJson stores each recognised value in a local plus a flag recording that
 * its key appeared. It then creates a BlockedUser with the no-argument constructor and assigns
 * only the flagged properties, leaving the others at their initial values. toJson writes all six
 * keys in the order of the options list.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BlockedUserJsonAdapter(moshi: Moshi) : JsonAdapter<BlockedUser>() {

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BlockedUser").append(')')
    }

    /**
     * Branch numbers in fromJson are indexes into this list, which follows the key names rather
     * than the property order in BlockedUser.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "blackListID",
        "villainUserAvatar",
        "userID",
        "villainUserLogin",
        "villainUserName",
        "villainID"
    )

    /**
     * One Long adapter serves blackListID, villainUserAvatar, userID and villainID; the String
     * adapter serves both the login and the name.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType,emptySet(), "blackListId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "userLogin")

    override fun fromJson(reader: JsonReader): BlockedUser {
        var blackListId: Long? = null
        var villainUserAvatar: Long? = null
        var userID: Long? = null
        var villainUserLogin: String? = null
        var userName: String? = null
        var villainID: Long? = null
        // The flags separate an absent key from one sent as JSON null: both leave the local null,
        // but only the latter sets the flag and overwrites the property.
        var bliackListIdIsSet = false
        var userAvatarIsSet = false
        var userIDIsSet = false
        var userLoginIsSet = false
        var usernameIsSet = false
        var villainIDIsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    blackListId = nullableLongAdapter.fromJson(reader)
                    bliackListIdIsSet = true
                }
                1 -> {
                    villainUserAvatar = nullableLongAdapter.fromJson(reader)
                    userAvatarIsSet = true
                }
                2 -> {
                    userID = nullableLongAdapter.fromJson(reader)
                    userIDIsSet = true
                }
                3 -> {
                    villainUserLogin = nullableStringAdapter.fromJson(reader)
                    userLoginIsSet = true
                }
                4 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    usernameIsSet = true
                }
                5 -> {
                    villainID = nullableLongAdapter.fromJson(reader)
                    villainIDIsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val blackUser = BlockedUser()
        // An unflagged property keeps whatever the constructor gave it, which is null for every
        // field of BlockedUser. Given these null initializers, a missing key and an explicit null
        // yield the same object.
        blackUser.blackListId = if (bliackListIdIsSet) blackListId else blackUser.blackListId
        blackUser.userAvatar = if (userAvatarIsSet) villainUserAvatar else blackUser.userAvatar
        blackUser.userID = if (userIDIsSet) userID else blackUser.userID
        blackUser.userLogin = if (userLoginIsSet) villainUserLogin else blackUser.userLogin
        blackUser.userName = if (usernameIsSet) userName else blackUser.userName
        blackUser.villainID = if (villainIDIsSet) villainID else blackUser.villainID
        return blackUser
    }

    /**
     * A null value is refused; nullable fields still go through their adapters, which handle null
     * values.
     */
    override fun toJson(writer: JsonWriter, value: BlockedUser?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blackListID")
        nullableLongAdapter.toJson(writer, value.blackListId)
        writer.name("villainUserAvatar")
        nullableLongAdapter.toJson(writer, value.userAvatar)
        writer.name("userID")
        nullableLongAdapter.toJson(writer, value.userID)
        writer.name("villainUserLogin")
        nullableStringAdapter.toJson(writer, value.userLogin)
        writer.name("villainUserName")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.name("villainID")
        nullableLongAdapter.toJson(writer, value.villainID)
        writer.endObject()
    }
}
