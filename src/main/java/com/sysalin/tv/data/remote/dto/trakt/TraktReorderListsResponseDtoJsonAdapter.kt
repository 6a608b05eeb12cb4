/*
 * Reads and writes the JSON for the reorder reply, where both fields are optional. Parsing scans
 * the object once and routes each key through an options table to either a nullable Int adapter or
 * a nullable List<Long> adapter. It then builds the result from whatever it saw. Writing emits
 * both keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TraktReorderListsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktReorderListsResponseDto>() {
    /**
     * selectName returns 0 for updated, 1 for skipped_ids and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("updated", "skipped_ids")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi
            .adapter(Int::class.javaObjectType, emptySet(), "updated")

    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
        moshi
            .adapter(
                Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
                emptySet(),
                "skippedIds",
            )

    override fun fromJson(reader: JsonReader): TraktReorderListsResponseDto {
        var updated: Int? = null
        var skippedIds: List<Long>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Explicit nulls are accepted, so a null value and an absent key both leave the
                // field null.
                0 ->
                    updated = nullableIntAdapter.fromJson(reader)
                1 ->
                    skippedIds = nullableListOfLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} yields a reply with both fields null.
        return TraktReorderListsResponseDto(
            updated = updated,
            skippedIds = skippedIds,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktReorderListsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written in this fixed order whether or not the fields are set.
        writer.name("updated")
        nullableIntAdapter.toJson(writer, value_.updated)
        writer.name("skipped_ids")
        nullableListOfLongAdapter.toJson(writer, value_.skippedIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktReorderListsResponseDto)"
}
