/*
 * Reads and writes TraktHistoryAddRequestDto as a JSON object with keys movies, shows, seasons and
 * episodes, each decoded by a list adapter that Moshi resolves when this adapter is built.
 * fromJson clears one mask bit per key it meets. If all four keys were seen, it calls the normal
 * constructor; otherwise it calls a cached reflective constructor, so that absent keys take their
 * declared null defaults. toJson writes all four keys in the same order and rejects a null value.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryAddRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktHistoryAddRequestDto>() {
    /**
     * Position in this list is the index selectName returns, and it also picks the mask bit:
     * movies is index 0 and bit 0, up to episodes at index 3 and bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "movies",
        "shows",
        "seasons",
        "episodes"
    )

    private val nullableListOfTraktHistoryMovieAddDtoAdapter:
        JsonAdapter<List<TraktHistoryMovieAddDto>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, TraktHistoryMovieAddDto::class.java), emptySet(), "movies")

    private val nullableListOfTraktHistoryShowAddDtoAdapter:
        JsonAdapter<List<TraktHistoryShowAddDto>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, TraktHistoryShowAddDto::class.java), emptySet(), "shows")

    private val nullableListOfTraktHistorySeasonAddDtoAdapter:
        JsonAdapter<List<TraktHistorySeasonAddDto>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, TraktHistorySeasonAddDto::class.java), emptySet(), "seasons")

    private val nullableListOfTraktHistoryEpisodeAddDtoAdapter:
        JsonAdapter<List<TraktHistoryEpisodeAddDto>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, TraktHistoryEpisodeAddDto::class.java), emptySet(), "episodes")

    @Volatile
    private var constructorRef: Constructor<TraktHistoryAddRequestDto>? = null

    /**
     * 47 equals 21 prefix characters, plus 25 for the type name, plus one for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("TraktHistoryAddRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): TraktHistoryAddRequestDto {
        var movies: List<TraktHistoryMovieAddDto>? = null
        var shows: List<TraktHistoryShowAddDto>? = null
        var seasons: List<TraktHistorySeasonAddDto>? = null
        var episodes: List<TraktHistoryEpisodeAddDto>? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is unknown, so both its name and its value are consumed to keep the
            // reader aligned. If a key repeats, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key clears its bit even when the value is JSON null, so an
                    // explicit null and an absent key both end up null here.
                    movies = nullableListOfTraktHistoryMovieAddDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    shows = nullableListOfTraktHistoryShowAddDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    seasons = nullableListOfTraktHistorySeasonAddDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    episodes = nullableListOfTraktHistoryEpisodeAddDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has bits 0 to 3 cleared. Example: JSON with only shows clears bit 1, giving
        // 0xfffffffd; that does not match, so the reflective path builds the object with movies,
        // seasons and episodes left at their null defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return TraktHistoryAddRequestDto(
                movies = movies,
                shows = shows,
                seasons = seasons,
                episodes = episodes
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<TraktHistoryAddRequestDto> =
                this.constructorRef ?: TraktHistoryAddRequestDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The parameters are the four lists, then the mask whose set bits name the defaulted
            // arguments, then null for the marker slot.
            return localConstructor.newInstance(
                movies,
                shows,
                seasons,
                episodes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: TraktHistoryAddRequestDto?) {
        // Nullable values must go through nullSafe(), which handles null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order no matter which were read. A null list is passed
        // through as JSON null, and the writer omits it unless serializeNulls is on.
        writer.beginObject()
        writer.name("movies")
        this.nullableListOfTraktHistoryMovieAddDtoAdapter.toJson(writer, value.movies)
        writer.name("shows")
        this.nullableListOfTraktHistoryShowAddDtoAdapter.toJson(writer, value.shows)
        writer.name("seasons")
        this.nullableListOfTraktHistorySeasonAddDtoAdapter.toJson(writer, value.seasons)
        writer.name("episodes")
        this.nullableListOfTraktHistoryEpisodeAddDtoAdapter.toJson(writer, value.episodes)
        writer.endObject()
    }
}
