/*
 * Converts between JSON objects and TraktHistoryAddNotFoundDto, moving the four list properties
 * movies, shows, seasons and episodes through element adapters that Moshi supplies once, in the
 * constructor. fromJson walks the object key by key and records in a bit mask which keys appeared.
 * It then builds the object with the plain constructor when all four appeared, and otherwise with
 * a reflectively found constructor that receives the mask. toJson writes the four names in a fixed
 * order and requires a non-null value.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryAddNotFoundDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktHistoryAddNotFoundDto>() {
    /**
     * The order sets the index that selectName returns: movies 0, shows 1, seasons 2, episodes 3.
     * These indexes must match the when branches and the bit that each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "movies",
        "shows",
        "seasons",
        "episodes"
    )

    private val nullableListOfTraktMovieDtoAdapter: JsonAdapter<List<TraktMovieDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TraktMovieDto::class.java), emptySet(),
            "movies")

    private val nullableListOfTraktShowDtoAdapter: JsonAdapter<List<TraktShowDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TraktShowDto::class.java), emptySet(),
            "shows")

    private val nullableListOfTraktHistorySeasonAddDtoAdapter:
        JsonAdapter<List<TraktHistorySeasonAddDto>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, TraktHistorySeasonAddDto::class.java), emptySet(), "seasons")

    private val nullableListOfTraktEpisodeDtoAdapter: JsonAdapter<List<TraktEpisodeDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TraktEpisodeDto::class.java), emptySet(),
            "episodes")

    @Volatile
    private var constructorRef: Constructor<TraktHistoryAddNotFoundDto>? = null

    /**
     * Capacity 48 is the exact length: 21 characters of prefix, 26 of type name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("TraktHistoryAddNotFoundDto").append(')') }

    override fun fromJson(reader: JsonReader): TraktHistoryAddNotFoundDto {
        var movies: List<TraktMovieDto>? = null
        var shows: List<TraktShowDto>? = null
        var seasons: List<TraktHistorySeasonAddDto>? = null
        var episodes: List<TraktEpisodeDto>? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and the key is skipped with its value. A key that
            // appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property gets null
                    // instead of its default.
                    movies = nullableListOfTraktMovieDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    shows = nullableListOfTraktShowDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    seasons = nullableListOfTraktHistorySeasonAddDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    episodes = nullableListOfTraktEpisodeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only when all four bits are cleared. Example: with only
        // movies and episodes present, the mask is 0xfffffff6; bits 1 and 2 stay set, so shows and
        // seasons fall to the else branch.
        if (mask0 == 0xfffffff0.toInt()) {
            return TraktHistoryAddNotFoundDto(
                movies = movies,
                shows = shows,
                seasons = seasons,
                episodes = episodes
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<TraktHistoryAddNotFoundDto> =
                this.constructorRef ?: TraktHistoryAddNotFoundDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace, and the trailing null
            // fills the marker parameter.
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

    override fun toJson(writer: JsonWriter, `value`: TraktHistoryAddNotFoundDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its list is null. Moshi's writer drops a name whose
        // value is null unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("movies")
        this.nullableListOfTraktMovieDtoAdapter.toJson(writer, value.movies)
        writer.name("shows")
        this.nullableListOfTraktShowDtoAdapter.toJson(writer, value.shows)
        writer.name("seasons")
        this.nullableListOfTraktHistorySeasonAddDtoAdapter.toJson(writer, value.seasons)
        writer.name("episodes")
        this.nullableListOfTraktEpisodeDtoAdapter.toJson(writer, value.episodes)
        writer.endObject()
    }
}
