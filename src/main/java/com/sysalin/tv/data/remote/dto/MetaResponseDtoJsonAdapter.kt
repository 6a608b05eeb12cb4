/*
 * Converts MetaResponseDto to and from a JSON object whose only known key is meta. fromJson hands
 * that value to Moshi's MetaDto adapter and skips every other key. If meta is missing, the result
 * holds null. toJson writes the meta key every time, whether or not the value is null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetaResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("meta")

    /**
     * The adapter is resolved once at construction, so the MetaDto lookup is not repeated on each
     * parse.
     */
    private val nullableMetaDtoAdapter: JsonAdapter<MetaDto?> = moshi.adapter(MetaDto::class.java,
        emptySet(), "meta")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MetaResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): MetaResponseDto {
        var meta: MetaDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> meta = nullableMetaDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop to consume the closing brace before the DTO is returned.
        reader.endObject()
        return MetaResponseDto(
            meta = meta
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        nullableMetaDtoAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }
}
