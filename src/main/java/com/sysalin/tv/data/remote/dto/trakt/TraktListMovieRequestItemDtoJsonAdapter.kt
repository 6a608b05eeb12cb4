/*
 * Converts TraktListMovieRequestItemDto to and from a JSON object with title, year and ids keys.
 * Each key is read and written through its own nullable adapter, obtained from Moshi once at
 * construction. fromJson accepts the keys in any order and builds the DTO after the object ends.
 * toJson always emits all three keys in fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TraktListMovieRequestItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktListMovieRequestItemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "year", "ids")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * javaObjectType requests the boxed Integer adapter, so year can hold null instead of being
     * forced to a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "year")
    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> = moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")
    override fun fromJson(reader: JsonReader): TraktListMovieRequestItemDto {
        var title: String? = null
        var year: Int? = null
        var ids: TraktIdsDto? = null
        reader.beginObject()
        // A missing key leaves its field null, an unknown key is skipped with its value, and a
        // repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> year = nullableIntAdapter.fromJson(reader)
                2 -> ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TraktListMovieRequestItemDto(
            title = title,
            year = year,
            ids = ids
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktListMovieRequestItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields keep their key here; the writer's serializeNulls setting decides whether
        // they are emitted.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("year")
        nullableIntAdapter.toJson(writer, value_.year)
        writer.name("ids")
        nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    /**
     * Capacity 50 is 21 + 28 + 1, the lengths of the three appended pieces.
     */
    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter("); append("TraktListMovieRequestItemDto"); append(')') }
}
