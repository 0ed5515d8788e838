/*
 * Holds one set of audience filters as a mutable data class: age, child-age and graduation-year
 * ranges, boolean flags for education, children and collection status, lists of integer ids, and
 * an optional distance. Moshi reads and writes it as JSON, and java.io.Serializable lets the same
 * object pass through Java serialization.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The generated adapter uses the constructor defaults when a key is missing, for example ageMin 0,
 * ageMax 100 and graduationYearFrom 1917. Because every property is nullable, an explicit JSON
 * null is kept as null. Some JSON keys differ from the property names, such as campaignName for
 * targetName.
 */
@JsonClass(generateAdapter = true)
data class TargetCriteria (
    @Json(name = "previousGiftID")
    var previousGiftID: Long? = null,
    @Json(name = "campaignName")
    var targetName: String? = "",
    @Json(name = "ageMin")
    var targetMinAge: Long? = 0,
    @Json(name = "ageMax")
    var targetMaxAge: Long? = 100,
    @Json(name = "gender")
    var gender: MutableList<Int>? = ArrayList(),
    @Json(name = "withHigherEducation")
    var withHigherEducation: Boolean? = false,
    @Json(name = "withoutHigherEducation")
    var withoutHigherEducation: Boolean? = false,
    @Json(name = "graduationYearFrom")
    var targetEducationStart: Long? = 1917,
    @Json(name = "graduationYearTill")
    var targetEducationEnd: Long? = 2019,
    @Json(name = "childAgeMin")
    var childAgeMin: Long? = 0,
    @Json(name = "childAgeMax")
    var childAgeMax: Long? = 100,
    @Json(name = "withChild")
    var withChild: Boolean? = false,
    @Json(name = "withoutChild")
    var withoutChild: Boolean? = false,
    @Json(name = "company")
    var company: MutableList<Int>? = ArrayList(),
    @Json(name = "currentCity")
    var currentCity: MutableList<Int>? = ArrayList(),
    @Json(name = "device")
    var device: MutableList<Int>? = ArrayList(),
    @Json(name = "faculty")
    var faculty: MutableList<Int>? = ArrayList(),
    @Json(name = "homeCity")
    var homeCity: MutableList<Int>? = ArrayList(),
    @Json(name = "interest")
    var interest: MutableList<Int>? = ArrayList(),
    @Json(name = "profession")
    var profession: MutableList<Int>? = ArrayList(),
    @Json(name = "relation")
    var relation: MutableList<Int>? = ArrayList(),
    @Json(name = "university")
    var university: MutableList<Int>? = ArrayList(),
    @Json(name = "uncollectedUser")
    var uncollectedUser: Boolean? = false,
    @Json(name = "collectedUser")
    var collectedUser: Boolean? = false,
    @Json(name = "collectedAndReceivedUser")
    var collectedAndReceivedUser: Boolean? = false,
    @Json(name = "distance")
    var distance: Long? = null

) : Serializable
