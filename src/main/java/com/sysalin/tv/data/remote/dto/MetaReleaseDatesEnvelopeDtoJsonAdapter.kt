/*
 * Reads and writes MetaReleaseDatesEnvelopeDto as a JSON object with a single results key.
 * fromJson takes the list from that key and decodes each element with the adapter Moshi provides
 * for MetaReleaseDateCountryDto. It skips any other key. toJson always writes the results key,
 * even when the list is null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MetaReleaseDatesEnvelopeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaReleaseDatesEnvelopeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    /**
     * The adapter is built from a parameterized List type, so each element goes through the
     * country DTO adapter rather than becoming a raw map.
     */
    private val nullableListOfMetaReleaseDateCountryDtoAdapter:
            JsonAdapter<List<MetaReleaseDateCountryDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        MetaReleaseDateCountryDto::class.java), emptySet(), "results")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("MetaReleaseDatesEnvelopeDto").append(')') }

    override fun fromJson(reader: JsonReader): MetaReleaseDatesEnvelopeDto {
        var results: List<MetaReleaseDateCountryDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> results = nullableListOfMetaReleaseDateCountryDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other key is consumed and dropped, so extra fields never fail the parse.
                    reader.skipValue()
                }
            }
        }
        // endObject requires the closing brace, so a truncated object throws here.
        reader.endObject()
        return MetaReleaseDatesEnvelopeDto(
            results = results
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaReleaseDatesEnvelopeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        nullableListOfMetaReleaseDateCountryDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
