/*
 * Converts TraktListMutationNotFoundDto to and from JSON, using one list adapter per key that is
 * resolved from Moshi when the adapter is built. Reading walks the object once and records in a
 * bitmask which keys appeared. If all five keys appeared, it calls the plain constructor. If any
 * key was missing, it calls the Kotlin defaults constructor, found by reflection and cached, and
 * passes the mask so missing fields take their declared defaults. Writing emits all five names in
 * a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListMutationNotFoundDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktListMutationNotFoundDto>() {

    /**
     * The order of these names fixes the indexes that selectName returns, so the when branches in
     * fromJson must follow the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "movies",
            "shows",
            "seasons",
            "episodes",
            "people",
        )

    /**
     * The third argument only names the field in Moshi error messages; the adapter itself reads
     * and writes a List of TraktMovieDto.
     */
    private val nullableListOfTraktMovieDtoAdapter: JsonAdapter<List<TraktMovieDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TraktMovieDto::class.java,
            ),
            emptySet(),
            "movies",
        )

    private val nullableListOfTraktShowDtoAdapter: JsonAdapter<List<TraktShowDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TraktShowDto::class.java,
            ),
            emptySet(),
            "shows",
        )

    private val nullableListOfTraktListSeasonDtoAdapter: JsonAdapter<List<TraktListSeasonDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TraktListSeasonDto::class.java,
            ),
            emptySet(),
            "seasons",
        )

    private val nullableListOfTraktEpisodeDtoAdapter: JsonAdapter<List<TraktEpisodeDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TraktEpisodeDto::class.java,
            ),
            emptySet(),
            "episodes",
        )

    private val nullableListOfTraktListPersonDtoAdapter: JsonAdapter<List<TraktListPersonDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TraktListPersonDto::class.java,
            ),
            emptySet(),
            "people",
        )

    /**
     * Cache for the defaults constructor; concurrent first calls may each do the lookup, and
     * volatile publishes whichever one is stored.
     */
    @Volatile
    private var constructorRef: Constructor<TraktListMutationNotFoundDto>? = null

    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("TraktListMutationNotFoundDto").append(')')
        }

    override fun fromJson(reader: JsonReader): TraktListMutationNotFoundDto {
        var movies: List<TraktMovieDto>? = null
        var shows: List<TraktShowDto>? = null
        var seasons: List<TraktListSeasonDto>? = null
        var episodes: List<TraktEpisodeDto>? = null
        var people: List<TraktListPersonDto>? = null
        // Starts with every bit set, and reading a key clears its bit (movies 1, shows 2, seasons
        // 4, episodes 8, people 16); a bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are both skipped so the reader stays
            // on the next name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    movies = nullableListOfTraktMovieDtoAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, so that counts as
                    // present.
                    mask = mask and (1.inv())
                }

                1 -> {
                    shows = nullableListOfTraktShowDtoAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    seasons = nullableListOfTraktListSeasonDtoAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    episodes = nullableListOfTraktEpisodeDtoAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }

                4 -> {
                    people = nullableListOfTraktListPersonDtoAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
            }
        }

        reader.endObject()
        // -1 with all five bits cleared is -32. For example, if only movies and people are
        // present, -1 and not 1 and not 16 gives -18, which takes the reflective path.
        if (mask == -32) {
            return TraktListMutationNotFoundDto(
                movies,
                shows,
                seasons,
                episodes,
                people,
            )
        }

        // Some fields were absent: let the defaults constructor fill them from the mask.
        val localConstructor = constructorRef
            ?: TraktListMutationNotFoundDto::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorRef = it
            }

        // The trailing null fills the marker parameter that sets the synthetic defaults
        // constructor apart from the ordinary one.
        return localConstructor.newInstance(
            movies,
            shows,
            seasons,
            episodes,
            people,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TraktListMutationNotFoundDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Names go out in declaration order, and each value goes to the matching list adapter.
        writer.beginObject()
        writer.name("movies")
        nullableListOfTraktMovieDtoAdapter.toJson(writer, value.movies)
        writer.name("shows")
        nullableListOfTraktShowDtoAdapter.toJson(writer, value.shows)
        writer.name("seasons")
        nullableListOfTraktListSeasonDtoAdapter.toJson(writer, value.seasons)
        writer.name("episodes")
        nullableListOfTraktEpisodeDtoAdapter.toJson(writer, value.episodes)
        writer.name("people")
        nullableListOfTraktListPersonDtoAdapter.toJson(writer, value.people)
        writer.endObject()
    }
}
