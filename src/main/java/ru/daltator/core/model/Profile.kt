/*
 * Holds one user's profile as ten nullable mutable properties, each mapped by @Json to a JSON key
 * that sometimes differs from the property name, such as "name" for profileName.
 * ProfileJsonAdapter reads and writes those keys. equals and hashCode cover the same ten
 * properties, so equal profiles hash alike, and toString prints them one per line.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

/**
 * Полный профиль пользователя
 */
@JsonClass(generateAdapter = true)
class Profile {
   /**
   * Идентификатор профиля
   */
  @Json(name = "profileID")
  var profileID: Int? = null
  /**
   * Идентификатор пользователя
   */
  @Json(name = "userID")
  var userID: Long? = null
  /**
   * Идентификатор автарки, привязанной к пользователю
   */
  @Json(name = "pictureID")
  var pictureId: Long? = null
  /**
   * Имя
   */
  @Json(name = "name")
   var profileName: String? = null
  /**
   * Номер телефона
   */
  @Json(name = "phone")
  var profilePhone: String? = null
  /**
   * Идентификатор пола
   */
  @Json(name = "gender")
  var profileGender: Int? = null
  /**
   * Идентификаторы интересов
   */
  @Json(name = "interestList")
   var profileInterestList: List<Int>? = ArrayList()
  /**
   * Дата рождения
   */
  @Json(name = "birthDate")
  var profileBirthday: String? = null
  /**
   * Признак привязки Facebook к профилю
   */
  @Json(name = "facebook")
  var profileFacebook: Boolean? = null
  /**
   * Признак привязки VK к профилю
   */
  @Json(name = "vk")
   var profileVK: Boolean? = null
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    // Comparing javaClass instead of using an is check means an instance of a subclass never
    // equals a plain Profile, even with the same values.
    if (other == null || javaClass != other.javaClass) {
      return false
    }
    val profile = other as Profile
    // List equality goes element by element, so two profiles whose interest lists both hold [1, 2]
    // are equal even when the lists are different objects. A null list equals only another null
    // list.
    return profileID == profile.profileID && userID == profile.userID && pictureId == profile.pictureId && profileName == profile.profileName && profilePhone == profile.profilePhone && profileGender == profile.profileGender && profileInterestList == profile.profileInterestList && profileBirthday == profile.profileBirthday && profileFacebook == profile.profileFacebook && profileVK == profile.profileVK
  }

  /**
   * Objects.hash accepts nulls, and since every property is a var, the result follows the current
   * values rather than those at construction.
   */
  override fun hashCode(): Int {
    return Objects.hash(profileID, userID, pictureId, profileName, profilePhone, profileGender,
        profileInterestList, profileBirthday, profileFacebook, profileVK)
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("class Profile {\n")

    sb.append("    profileID: ").append(toIndentedString(profileID)).append("\n")
    sb.append("    userID: ").append(toIndentedString(userID)).append("\n")
    // The label here reads pictureID, matching the JSON key, while the property itself is
    // pictureId.
    sb.append("    pictureID: ").append(toIndentedString(pictureId)).append("\n")
    sb.append("    profileName: ").append(toIndentedString(profileName)).append("\n")
    sb.append("    profilePhone: ").append(toIndentedString(profilePhone)).append("\n")
    sb.append("    profileGender: ").append(toIndentedString(profileGender)).append("\n")
    sb.append("    profileInterestList: ").append(toIndentedString(profileInterestList)).append("\n")
    sb.append("    profileBirthday: ").append(toIndentedString(profileBirthday)).append("\n")
    sb.append("    profileFacebook: ").append(toIndentedString(profileFacebook)).append("\n")
    sb.append("    profileVK: ").append(toIndentedString(profileVK)).append("\n")
    sb.append("}")
    return sb.toString()
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private fun toIndentedString(o: Any?): String {
    // A multi-line value, such as a nested object's toString, gets four extra spaces after each
    // line break so it stays under its label. A null value prints as the text null.
    return if (o == null) {
      "null"
    } else o.toString().replace("\n", "\n    ")
  }

}
