/*
 * Converts MetaReleaseDateDto to and from a JSON object keyed by the @Json names. fromJson
 * collects each known key into a local variable and skips unknown keys. It builds the DTO only
 * after the object closes. toJson writes all six keys in a fixed order and passes null fields to
 * the delegate adapters unchanged. The delegate adapters come from the Moshi instance passed in,
 * so their handling of nulls and type mismatches is set there.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MetaReleaseDateDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaReleaseDateDto>() {
    /**
     * The key order here fixes the indexes that selectName returns in fromJson: 0 is
     * certification, up to 5 for type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("certification", "descriptors",
        "iso_639_1", "note", "release_date", "type")

    /**
     * The four string fields share this one String adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "certification")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "descriptors")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can come back as null rather than
     * fail as a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "type")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MetaReleaseDateDto").append(')') }

    override fun fromJson(reader: JsonReader): MetaReleaseDateDto {
        var certification: String? = null
        var descriptors: List<String>? = null
        var iso6391: String? = null
        var note: String? = null
        var releaseDate: String? = null
        var type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, because each match overwrites the
            // local variable.
            when (reader.selectName(options)) {
                0 -> certification = nullableStringAdapter.fromJson(reader)
                1 -> descriptors = nullableListOfStringAdapter.fromJson(reader)
                2 -> iso6391 = nullableStringAdapter.fromJson(reader)
                3 -> note = nullableStringAdapter.fromJson(reader)
                4 -> releaseDate = nullableStringAdapter.fromJson(reader)
                5 -> type = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue after skipName discards the whole value, including any nested
                    // arrays or objects, so parsing resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the JSON stay null, which matches the DTO's defaults.
        return MetaReleaseDateDto(
            certification = certification,
            descriptors = descriptors,
            iso6391 = iso6391,
            note = note,
            releaseDate = releaseDate,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaReleaseDateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("certification")
        nullableStringAdapter.toJson(writer, value_.certification)
        writer.name("descriptors")
        nullableListOfStringAdapter.toJson(writer, value_.descriptors)
        writer.name("iso_639_1")
        nullableStringAdapter.toJson(writer, value_.iso6391)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.name("release_date")
        nullableStringAdapter.toJson(writer, value_.releaseDate)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
