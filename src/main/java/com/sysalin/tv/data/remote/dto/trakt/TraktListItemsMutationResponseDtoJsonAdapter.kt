/*
 * Converts a list-item change response between JSON and TraktListItemsMutationResponseDto. The
 * response has five nullable parts: added, existing and deleted counts, a not_found part and a
 * list summary. fromJson walks the object's keys once and hands each known value to a nested
 * adapter taken from Moshi at construction. It builds the DTO only after the object closes. toJson
 * writes the same five keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TraktListItemsMutationResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktListItemsMutationResponseDto>() {
    /**
     * selectName returns the position in this table (0 added, 1 existing, 2 deleted, 3 not_found,
     * 4 list), so the when branches in fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("added", "existing", "deleted", "not_found", "list")
    /**
     * One adapter serves added, existing and deleted, because all three hold the same count type.
     */
    private val nullableTraktListMutationCountDtoAdapter: JsonAdapter<TraktListMutationCountDto?> = moshi.adapter(TraktListMutationCountDto::class.java, emptySet(), "added")
    private val nullableTraktListMutationNotFoundDtoAdapter: JsonAdapter<TraktListMutationNotFoundDto?> = moshi.adapter(TraktListMutationNotFoundDto::class.java, emptySet(), "notFound")
    private val nullableTraktListMutationSummaryDtoAdapter: JsonAdapter<TraktListMutationSummaryDto?> = moshi.adapter(TraktListMutationSummaryDto::class.java, emptySet(), "list")
    override fun fromJson(reader: JsonReader): TraktListItemsMutationResponseDto {
        var added: TraktListMutationCountDto? = null
        var existing: TraktListMutationCountDto? = null
        var deleted: TraktListMutationCountDto? = null
        var notFound: TraktListMutationNotFoundDto? = null
        var list: TraktListMutationSummaryDto? = null
        reader.beginObject()
        // A key never seen leaves its variable null, so an empty object yields a DTO with every
        // part null, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> added = nullableTraktListMutationCountDtoAdapter.fromJson(reader)
                1 -> existing = nullableTraktListMutationCountDtoAdapter.fromJson(reader)
                2 -> deleted = nullableTraktListMutationCountDtoAdapter.fromJson(reader)
                3 -> notFound = nullableTraktListMutationNotFoundDtoAdapter.fromJson(reader)
                4 -> list = nullableTraktListMutationSummaryDtoAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is dropped together with its value, so reading goes on with
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TraktListItemsMutationResponseDto(
            added = added,
            existing = existing,
            deleted = deleted,
            notFound = notFound,
            list = list
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktListItemsMutationResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null parts still get their key written; the writer's serializeNulls setting decides
        // whether they appear as null or are left out.
        writer.name("added")
        nullableTraktListMutationCountDtoAdapter.toJson(writer, value_.added)
        writer.name("existing")
        nullableTraktListMutationCountDtoAdapter.toJson(writer, value_.existing)
        writer.name("deleted")
        nullableTraktListMutationCountDtoAdapter.toJson(writer, value_.deleted)
        writer.name("not_found")
        nullableTraktListMutationNotFoundDtoAdapter.toJson(writer, value_.notFound)
        writer.name("list")
        nullableTraktListMutationSummaryDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * Capacity 55 is 21 + 33 + 1, the lengths of the three appended pieces.
     */
    override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter("); append("TraktListItemsMutationResponseDto"); append(')') }
}
