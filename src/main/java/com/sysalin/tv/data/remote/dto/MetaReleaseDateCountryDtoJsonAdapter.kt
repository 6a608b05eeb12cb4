/*
 * Reads and writes MetaReleaseDateCountryDto as a JSON object with the keys iso_3166_1 and
 * release_dates, handing the string and the list of MetaReleaseDateDto to adapters obtained from
 * the Moshi instance. iso31661 is required: fromJson throws when its key is absent or its value is
 * null. release_dates may be absent or null, and unknown keys are skipped.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MetaReleaseDateCountryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaReleaseDateCountryDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "iso_3166_1",
        "release_dates"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "iso31661"
    )

    private val nullableListOfMetaReleaseDateDtoAdapter: JsonAdapter<List<MetaReleaseDateDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            MetaReleaseDateDto::class.java
        ),
        emptySet(),
        "releaseDates"
    )

    override fun fromJson(reader: JsonReader): MetaReleaseDateCountryDto {
        var iso31661: String? = null
        var releaseDates: List<MetaReleaseDateDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once, while an absent key is caught only after the
                // object closes.
                0 -> iso31661 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso31661", "iso_3166_1", reader)
                1 -> releaseDates = nullableListOfMetaReleaseDateDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Calling the constructor directly is enough because the only defaulted property,
        // releaseDates, defaults to null, the same value its local keeps when the key is absent.
        return MetaReleaseDateCountryDto(
            iso31661 = iso31661 ?: throw Util.missingProperty("iso31661", "iso_3166_1", reader),
            releaseDates = releaseDates
        )
    }

    override fun toJson(writer: JsonWriter, value: MetaReleaseDateCountryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("iso_3166_1")
        stringAdapter.toJson(writer, value.iso31661)
        writer.name("release_dates")
        nullableListOfMetaReleaseDateDtoAdapter.toJson(writer, value.releaseDates)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MetaReleaseDateCountryDto)"
    }
}
