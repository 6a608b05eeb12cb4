/*
 * Reads and writes SeriesGraphSeasonRatingsDto as JSON through Moshi, passing the episodes array
 * to a list adapter that resolves each element's adapter from the Moshi instance. fromJson records
 * in mask whether the episodes key appeared. It calls the primary constructor when the key
 * appeared and a reflectively found, cached defaults constructor when it did not.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeriesGraphSeasonRatingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesGraphSeasonRatingsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("episodes")

    /**
     * Built from a parameterized List type so that Moshi can resolve the adapter for
     * SeriesGraphEpisodeRatingDto elements.
     */
    private val nullableListOfSeriesGraphEpisodeRatingDtoAdapter: JsonAdapter<List<SeriesGraphEpisodeRatingDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SeriesGraphEpisodeRatingDto::class.java),
            emptySet(),
            "episodes"
        )

    @Volatile
    private var constructorRef: Constructor<SeriesGraphSeasonRatingsDto>? = null

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("SeriesGraphSeasonRatingsDto").append(')')
        }

    override fun fromJson(reader: JsonReader): SeriesGraphSeasonRatingsDto {
        var episodes: List<SeriesGraphEpisodeRatingDto>? = null
        // Bit 0 is cleared when "episodes" is present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Assigning -2 directly clears bit 0; a repeated episodes key keeps the last array
                // read.
                0 -> { episodes = nullableListOfSeriesGraphEpisodeRatingDtoAdapter.fromJson(reader); mask = -2 }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -2 means the key appeared, even with a JSON null; an absent key leaves -1 and takes the
        // defaults constructor, which gives episodes its null default.
        if (mask == -2) {
            return SeriesGraphSeasonRatingsDto(episodes)
        }
        val localConstructor = this.constructorRef
            ?: SeriesGraphSeasonRatingsDto::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that identifies this defaults constructor.
        return localConstructor.newInstance(episodes, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SeriesGraphSeasonRatingsDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("episodes"); nullableListOfSeriesGraphEpisodeRatingDtoAdapter.toJson(writer, value_.episodes)
        writer.endObject()
    }
}
