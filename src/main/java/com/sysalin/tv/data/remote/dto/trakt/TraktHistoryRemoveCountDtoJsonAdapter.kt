/*
 * Converts JSON objects to and from TraktHistoryRemoveCountDto through Moshi. fromJson matches the
 * four count keys by index in options, decodes each with one shared Int adapter, and clears a mask
 * bit per key seen. With all four present it uses the primary constructor; otherwise it calls the
 * synthetic defaults constructor by reflection, cached in constructorRef. toJson writes the four
 * counts back under the same names.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryRemoveCountDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktHistoryRemoveCountDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "movies", "episodes", "shows", "seasons",
    )
    /**
     * One nullable Int adapter decodes and encodes all four counts.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "movies")

    @Volatile
    private var constructorRef: Constructor<TraktHistoryRemoveCountDto>? = null

    override fun toString() = "GeneratedJsonAdapter(TraktHistoryRemoveCountDto)"

    override fun fromJson(reader: JsonReader): TraktHistoryRemoveCountDto {
        reader.beginObject()
        var movies: Int? = null
        var episodes: Int? = null
        var shows: Int? = null
        var seasons: Int? = null
        // Bits 0 to 3 track movies, episodes, shows and seasons; a bit left set means that count
        // falls back to its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { movies = nullableIntAdapter.fromJson(reader); mask = mask and 0xFFFFFFFE.toInt() }
                1 -> { episodes = nullableIntAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { shows = nullableIntAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { seasons = nullableIntAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
            }
        }
        reader.endObject()
        // Reached only when all four keys were read, even if some held JSON null.
        if (mask == 0xFFFFFFF0.toInt()) {
            return TraktHistoryRemoveCountDto(movies, episodes, shows, seasons)
        }
        val ctor = constructorRef ?: TraktHistoryRemoveCountDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: {"movies": 2} leaves mask 0xFFFFFFFE, so episodes, shows and seasons fall back
        // to null.
        return ctor.newInstance(movies, episodes, shows, seasons, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TraktHistoryRemoveCountDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every count is written; a null count appears only if the writer serializes nulls.
        writer.name("movies"); nullableIntAdapter.toJson(writer, value_.movies)
        writer.name("episodes"); nullableIntAdapter.toJson(writer, value_.episodes)
        writer.name("shows"); nullableIntAdapter.toJson(writer, value_.shows)
        writer.name("seasons"); nullableIntAdapter.toJson(writer, value_.seasons)
        writer.endObject()
    }
}
