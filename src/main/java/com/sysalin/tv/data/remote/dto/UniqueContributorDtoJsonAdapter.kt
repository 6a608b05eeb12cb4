/*
 * Reads and writes UniqueContributorDto JSON with three string fields and four integer fields. Two
 * shared nullable adapters handle them. fromJson collects each recognised field into a local and
 * skips unknown names with their values. It then builds the DTO from all seven locals. toJson
 * writes every field name in a fixed order, whether or not the value is null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UniqueContributorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UniqueContributorDto>() {
    /**
     * Positions 0 to 6 in this list are the indices that the when branches in fromJson rely on, so
     * the order must stay in step.
     */
    private val options: Options = Options.of("name", "avatar", "profile", "mobile", "tv", "web", "total")

    /**
     * One String adapter serves name, avatar and profile. "name" is only the label passed to
     * Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType asks for the boxed Integer type. This single adapter serves mobile, tv, web
     * and total.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "mobile")

    override fun toString(): String = "GeneratedJsonAdapter(${"UniqueContributorDto"})"

    override fun fromJson(reader: JsonReader): UniqueContributorDto {
        var localName: String? = null
        var localAvatar: String? = null
        var localProfile: String? = null
        var localMobile: Int? = null
        var localTv: Int? = null
        var localWeb: Int? = null
        var localTotal: Int? = null
        reader.beginObject()
        // A field missing from the JSON and one given as null both leave its local null. If a name
        // repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> localName = nullableStringAdapter.fromJson(reader)
                1 -> localAvatar = nullableStringAdapter.fromJson(reader)
                2 -> localProfile = nullableStringAdapter.fromJson(reader)
                3 -> localMobile = nullableIntAdapter.fromJson(reader)
                4 -> localTv = nullableIntAdapter.fromJson(reader)
                5 -> localWeb = nullableIntAdapter.fromJson(reader)
                6 -> localTotal = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property defaults to null, and absent fields are already null. Passing all seven
        // directly therefore matches the defaults, so no mask or reflective constructor is needed.
        return UniqueContributorDto(
            name = localName,
            avatar = localAvatar,
            profile = localProfile,
            mobile = localMobile,
            tv = localTv,
            web = localWeb,
            total = localTotal,
        )
    }

    override fun toJson(writer: JsonWriter, value: UniqueContributorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its value is null. The JsonWriter's serializeNulls
        // setting decides whether such null pairs reach the output.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("profile")
        nullableStringAdapter.toJson(writer, value.profile)
        writer.name("mobile")
        nullableIntAdapter.toJson(writer, value.mobile)
        writer.name("tv")
        nullableIntAdapter.toJson(writer, value.tv)
        writer.name("web")
        nullableIntAdapter.toJson(writer, value.web)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
