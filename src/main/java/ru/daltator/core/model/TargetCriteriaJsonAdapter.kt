/*
 * Converts TargetCriteria to and from a JSON object for Moshi, mapping 26 keys to constructor
 * parameters. Five of those keys differ from the property names: campaignName, ageMin, ageMax,
 * graduationYearFrom and graduationYearTill. fromJson reads each key by its index in options into
 * a local and records every key it sees in a bit mask. It then builds the object through the
 * Kotlin default-argument constructor, so keys that are not present keep their declared defaults.
 * That constructor is found by reflection once and cached in constructorRef, and toJson writes
 * every property back under the same keys.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TargetCriteriaJsonAdapter(moshi: Moshi) : JsonAdapter<TargetCriteria>() {
  /**
   * The index of each name is its case number in fromJson and the bit it clears in mask0, so this
   * order must match both the when branches and the constructor's parameter order. Inserting a key
   * in the middle shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("previousGiftID",
      "campaignName", "ageMin", "ageMax", "gender", "withHigherEducation",
      "withoutHigherEducation", "graduationYearFrom", "graduationYearTill", "childAgeMin",
      "childAgeMax", "withChild", "withoutChild", "company", "currentCity", "device", "faculty",
      "homeCity", "interest", "profession", "relation", "university", "uncollectedUser",
      "collectedUser", "collectedAndReceivedUser", "distance")

  /**
   * One adapter per value type is shared by every field of that type; the name passed is only the
   * first property that uses it.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "previousGiftID")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "targetName")

  /**
   * Built as a parameterized List of boxed Integer so that elements decode through Moshi's Int
   * handling; this one adapter serves all ten list fields.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Integer::class.javaObjectType), emptySet(), "gender")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "withHigherEducation")

  /**
   * Caches the reflective constructor lookup. Volatile makes one thread's stored value visible to
   * the others, and concurrent first calls may each look it up and store an equivalent
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TargetCriteria>? = null

  /**
   * Capacity 36 is the exact length: 21 for the prefix, 14 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TargetCriteria").append(')') }

  override fun fromJson(reader: JsonReader): TargetCriteria {
    var previousGiftID: Long? = null
    var targetName: String? = null
    var targetMinAge: Long? = null
    var targetMaxAge: Long? = null
    var gender: List<Int>? = null
    var withHigherEducation: Boolean? = null
    var withoutHigherEducation: Boolean? = null
    var targetEducationStart: Long? = null
    var targetEducationEnd: Long? = null
    var childAgeMin: Long? = null
    var childAgeMax: Long? = null
    var withChild: Boolean? = null
    var withoutChild: Boolean? = null
    var company: List<Int>? = null
    var currentCity: List<Int>? = null
    var device: List<Int>? = null
    var faculty: List<Int>? = null
    var homeCity: List<Int>? = null
    var interest: List<Int>? = null
    var profession: List<Int>? = null
    var relation: List<Int>? = null
    var university: List<Int>? = null
    var uncollectedUser: Boolean? = null
    var collectedUser: Boolean? = null
    var collectedAndReceivedUser: Boolean? = null
    var distance: Long? = null
    // mask0 starts with all 32 bits set, and reading the key at index i clears bit i. A set bit
    // tells the default-argument constructor to use the declared default, so an absent key keeps
    // its default while a key present with JSON null clears its bit and passes null. Example:
    // {"ageMin":18} clears only bit 2, giving 0xfffffffb, which is -5.
    var mask0 = -1
    // Throws if the next token does not start an object, so a JSON array or scalar is rejected
    // before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index in options of a matching key, or -1 for any other key. A
      // repeated key is read again and its later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // The unmatched name and its whole value, including any nested array or object, must
          // both be consumed before the next key can be selected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          previousGiftID = nullableLongAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0, and each following case clears the next bit, up to bit 25 for
          // distance.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // The JSON key campaignName fills targetName.
          targetName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // ageMin and ageMax fill targetMinAge and targetMaxAge.
          targetMinAge = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          targetMaxAge = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          gender = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          withHigherEducation = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          withoutHigherEducation = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // graduationYearFrom and graduationYearTill fill targetEducationStart and
          // targetEducationEnd.
          targetEducationStart = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          targetEducationEnd = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          childAgeMin = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          childAgeMax = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          withChild = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          withoutChild = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          company = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          currentCity = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          device = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          faculty = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          homeCity = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          interest = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          profession = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          relation = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          university = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          uncollectedUser = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          collectedUser = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          collectedAndReceivedUser = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          distance = nullableLongAdapter.fromJson(reader)
          // Bit 25 is the last bit used; bits 26 to 31 stay set and match no parameter. One Int
          // mask suffices because the 26 parameters are fewer than 32.
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        else -> {
        }
      }
    }
    // Consumes the closing brace, which the loop has reached because hasNext returned false.
    reader.endObject()
    // The signature looked up is the 26 boxed parameter types in constructor order, followed by
    // the int mask and the DefaultConstructorMarker. List is given raw because reflection sees
    // only the erased type. If TargetCriteria's constructor changes order or types, the lookup
    // throws NoSuchMethodException.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TargetCriteria> = this.constructorRef ?:
        TargetCriteria::class.java.getDeclaredConstructor(Long::class.javaObjectType,
        String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
        List::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
        Long::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
        List::class.java, List::class.java, List::class.java, List::class.java,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Long::class.javaObjectType, Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // Arguments follow the same order as the looked-up types. For any value whose mask bit is
    // still set, the constructor ignores the value and uses the default, and the trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(
        previousGiftID,
        targetName,
        targetMinAge,
        targetMaxAge,
        gender,
        withHigherEducation,
        withoutHigherEducation,
        targetEducationStart,
        targetEducationEnd,
        childAgeMin,
        childAgeMax,
        withChild,
        withoutChild,
        company,
        currentCity,
        device,
        faculty,
        homeCity,
        interest,
        profession,
        relation,
        university,
        uncollectedUser,
        collectedUser,
        collectedAndReceivedUser,
        distance,
        mask0,
          /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: TargetCriteria?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 26 keys in options order, using the names fromJson expects. For a null property,
    // the name and the null are dropped unless the writer has serializeNulls enabled, and on
    // reading back that key then takes the constructor default.
    writer.beginObject()
    writer.name("previousGiftID")
    nullableLongAdapter.toJson(writer, value.previousGiftID)
    writer.name("campaignName")
    nullableStringAdapter.toJson(writer, value.targetName)
    writer.name("ageMin")
    nullableLongAdapter.toJson(writer, value.targetMinAge)
    writer.name("ageMax")
    nullableLongAdapter.toJson(writer, value.targetMaxAge)
    writer.name("gender")
    nullableListOfIntAdapter.toJson(writer, value.gender)
    writer.name("withHigherEducation")
    nullableBooleanAdapter.toJson(writer, value.withHigherEducation)
    writer.name("withoutHigherEducation")
    nullableBooleanAdapter.toJson(writer, value.withoutHigherEducation)
    writer.name("graduationYearFrom")
    nullableLongAdapter.toJson(writer, value.targetEducationStart)
    writer.name("graduationYearTill")
    nullableLongAdapter.toJson(writer, value.targetEducationEnd)
    writer.name("childAgeMin")
    nullableLongAdapter.toJson(writer, value.childAgeMin)
    writer.name("childAgeMax")
    nullableLongAdapter.toJson(writer, value.childAgeMax)
    writer.name("withChild")
    nullableBooleanAdapter.toJson(writer, value.withChild)
    writer.name("withoutChild")
    nullableBooleanAdapter.toJson(writer, value.withoutChild)
    writer.name("company")
    nullableListOfIntAdapter.toJson(writer, value.company)
    writer.name("currentCity")
    nullableListOfIntAdapter.toJson(writer, value.currentCity)
    writer.name("device")
    nullableListOfIntAdapter.toJson(writer, value.device)
    writer.name("faculty")
    nullableListOfIntAdapter.toJson(writer, value.faculty)
    writer.name("homeCity")
    nullableListOfIntAdapter.toJson(writer, value.homeCity)
    writer.name("interest")
    nullableListOfIntAdapter.toJson(writer, value.interest)
    writer.name("profession")
    nullableListOfIntAdapter.toJson(writer, value.profession)
    writer.name("relation")
    nullableListOfIntAdapter.toJson(writer, value.relation)
    writer.name("university")
    nullableListOfIntAdapter.toJson(writer, value.university)
    writer.name("uncollectedUser")
    nullableBooleanAdapter.toJson(writer, value.uncollectedUser)
    writer.name("collectedUser")
    nullableBooleanAdapter.toJson(writer, value.collectedUser)
    writer.name("collectedAndReceivedUser")
    nullableBooleanAdapter.toJson(writer, value.collectedAndReceivedUser)
    writer.name("distance")
    nullableLongAdapter.toJson(writer, value.distance)
    writer.endObject()
  }
}
