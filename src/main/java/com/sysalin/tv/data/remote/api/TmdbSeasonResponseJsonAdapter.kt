/*
 * Converts a JSON object with the keys "season_number" and "episodes" to and from
 * TmdbSeasonResponse. It reads the number with a nullable Int adapter and the list with a
 * List<TmdbEpisode> adapter obtained from Moshi. fromJson records each key it sees in a two-bit
 * mask. It then uses either the plain constructor or a cached reflective one that fills in
 * defaults for missing keys, and toJson writes both keys back.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbSeasonResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbSeasonResponse>() {

    @Volatile
    private var constructorRef: Constructor<TmdbSeasonResponse>? = null

    /**
     * Indexes 0 and 1 match the when branches and the mask bits 0x1 and 0x2.
     */
    private val options = JsonReader.Options.of("season_number", "episodes")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "seasonNumber")
    private val nullableListOfTmdbEpisodeAdapter = moshi.adapter<List<TmdbEpisode>?>(
        Types.newParameterizedType(List::class.java, TmdbEpisode::class.java),
        emptySet(),
        "episodes"
    )

    override fun fromJson(reader: JsonReader): TmdbSeasonResponse {
        var seasonNumber: Int? = null
        var episodes: List<TmdbEpisode>? = null
        // A cleared bit marks an optional property that was present in the JSON
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    seasonNumber = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    episodes = nullableListOfTmdbEpisodeAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, so both keys appeared. {"season_number":2} alone
        // leaves the mask at -3, which goes to the synthetic constructor with bit 1 set, so
        // episodes takes its default.
        if (mask == -4) {
            return TmdbSeasonResponse(seasonNumber = seasonNumber, episodes = episodes)
        }

        // Some properties were absent: the synthetic constructor applies their defaults
        val localConstructor = this.constructorRef ?: TmdbSeasonResponse::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // The arguments must follow the lookup above: seasonNumber, episodes, the mask, then null
        // for the marker. Unknown keys skipped in the loop never change the mask.
        return localConstructor.newInstance(seasonNumber, episodes, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbSeasonResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("season_number")
        nullableIntAdapter.toJson(writer, value_.seasonNumber)
        writer.name("episodes")
        nullableListOfTmdbEpisodeAdapter.toJson(writer, value_.episodes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbSeasonResponse)"
}
