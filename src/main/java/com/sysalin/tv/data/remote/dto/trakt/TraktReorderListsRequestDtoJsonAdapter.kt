/*
 * Converts a reorder request between JSON and its data class, which holds one required field,
 * rank, a list of Long IDs. Reading walks the object once, matches each key against a prebuilt
 * options table and hands the array to a List<Long> adapter. Writing emits only that one field.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TraktReorderListsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktReorderListsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rank")

    private val listOfLongAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(),
            "rank",
        )

    override fun fromJson(reader: JsonReader): TraktReorderListsRequestDto {
        var rank: List<Long>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for rank fails here, before the missing-property check at the
                // end of the object.
                0 ->
                    rank =
                        listOfLongAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rank", "rank", reader)
                -1 -> {
                    // Keys other than rank are consumed along with their values, so extra fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If rank never appeared, this throws, so an empty object {} is rejected.
        return TraktReorderListsRequestDto(
            rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktReorderListsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        listOfLongAdapter.toJson(writer, value_.rank)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktReorderListsRequestDto)"
}
