/*
 * Reads and writes SeriesGraphEpisodeRatingDto as JSON through Moshi, passing each property to a
 * nullable Int, Double or String adapter obtained once from the Moshi instance. fromJson collects
 * the five properties in whatever order their keys appear and records in a bit mask which keys
 * were seen. When all five appear it calls the primary constructor; otherwise it calls a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes the five keys in a
 * fixed order and rejects a null value.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeriesGraphEpisodeRatingDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesGraphEpisodeRatingDto>() {
    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for
     * season_number through 4 for tconst, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("season_number", "episode_number", "vote_average", "name", "tconst")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "seasonNumber")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "voteAverage")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Looked up on first need and shared across threads; two threads may both perform the lookup,
     * but each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SeriesGraphEpisodeRatingDto>? = null

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("SeriesGraphEpisodeRatingDto").append(')')
        }

    override fun fromJson(reader: JsonReader): SeriesGraphEpisodeRatingDto {
        var seasonNumber: Int? = null
        var episodeNumber: Int? = null
        var voteAverage: Double? = null
        var name: String? = null
        var tconst: String? = null
        // One bit per property, cleared when the property is present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the object overwrites the earlier value, since each branch just
            // reassigns its local variable.
            when (reader.selectName(options)) {
                0 -> { seasonNumber = nullableIntAdapter.fromJson(reader); mask = mask and (1 shl 0).inv() }
                1 -> { episodeNumber = nullableIntAdapter.fromJson(reader); mask = mask and (1 shl 1).inv() }
                2 -> { voteAverage = nullableDoubleAdapter.fromJson(reader); mask = mask and (1 shl 2).inv() }
                3 -> { name = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 3).inv() }
                4 -> { tconst = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 4).inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key appeared (even with a JSON
        // null). Example: if only "name" is absent, bit 3 stays set and mask is -24, so the
        // reflective path below runs.
        if (mask == -32) {
            return SeriesGraphEpisodeRatingDto(seasonNumber, episodeNumber, voteAverage, name, tconst)
        }
        // The looked-up signature is the five property types followed by an int mask and the
        // marker type, which selects the constructor that applies defaults.
        val localConstructor = this.constructorRef
            ?: SeriesGraphEpisodeRatingDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in mask tell that constructor which parameters take their declared default
        // (null here) instead of the value passed.
        return localConstructor.newInstance(seasonNumber, episodeNumber, voteAverage, name, tconst, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SeriesGraphEpisodeRatingDto?) {
        // A null value is refused here; writing one requires wrapping this adapter with nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("season_number"); nullableIntAdapter.toJson(writer, value_.seasonNumber)
        writer.name("episode_number"); nullableIntAdapter.toJson(writer, value_.episodeNumber)
        writer.name("vote_average"); nullableDoubleAdapter.toJson(writer, value_.voteAverage)
        writer.name("name"); nullableStringAdapter.toJson(writer, value_.name)
        writer.name("tconst"); nullableStringAdapter.toJson(writer, value_.tconst)
        writer.endObject()
    }
}
