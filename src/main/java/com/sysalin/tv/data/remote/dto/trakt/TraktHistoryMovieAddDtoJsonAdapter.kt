/*
 * Converts JSON objects to and from TraktHistoryMovieAddDto through Moshi. fromJson reads title,
 * year, ids and watched_at by their index in options, decodes each with a delegate adapter fetched
 * once from Moshi, and clears a mask bit for each key seen. With all four keys present it calls
 * the primary constructor; otherwise it calls Kotlin's synthetic defaults constructor by
 * reflection, cached in constructorRef. toJson writes the four properties under the same names.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryMovieAddDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktHistoryMovieAddDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "year", "ids", "watched_at",
    )
    /**
     * Reused for both title and watched_at.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "year")
    private val nullableTraktIdsDtoAdapter = moshi.adapter<TraktIdsDto?>(TraktIdsDto::class.java, emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<TraktHistoryMovieAddDto>? = null

    override fun toString() = "GeneratedJsonAdapter(TraktHistoryMovieAddDto)"

    override fun fromJson(reader: JsonReader): TraktHistoryMovieAddDto {
        reader.beginObject()
        var title: String? = null
        var year: Int? = null
        var ids: TraktIdsDto? = null
        var watchedAt: String? = null
        // Bits 0 to 3 track title, year, ids and watched_at; a bit still set marks a parameter
        // left to its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { title = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFE.toInt() }
                1 -> { year = nullableIntAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { ids = nullableTraktIdsDtoAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { watchedAt = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means the low four bits are all cleared, so every key was read, including any
        // with a JSON null value.
        if (mask == 0xFFFFFFF0.toInt()) {
            return TraktHistoryMovieAddDto(title, year, ids, watchedAt)
        }
        val ctor = constructorRef ?: TraktHistoryMovieAddDto::class.java.getDeclaredConstructor(
            String::class.java, Int::class.javaObjectType,
            TraktIdsDto::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: a body with only ids gives mask 0xFFFFFFFB, so title, year and watchedAt take
        // their declared default of null.
        return ctor.newInstance(title, year, ids, watchedAt, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TraktHistoryMovieAddDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four names are written; null values are kept or dropped according to the writer's
        // serializeNulls setting.
        writer.name("title"); nullableStringAdapter.toJson(writer, value_.title)
        writer.name("year"); nullableIntAdapter.toJson(writer, value_.year)
        writer.name("ids"); nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.name("watched_at"); nullableStringAdapter.toJson(writer, value_.watchedAt)
        writer.endObject()
    }
}
