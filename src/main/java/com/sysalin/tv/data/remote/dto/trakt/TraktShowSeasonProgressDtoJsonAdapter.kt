/*
 * Converts TraktShowSeasonProgressDto to and from a JSON object keyed number and episodes, using
 * the same key mask scheme as the show-level adapter. Known keys are decoded through delegate
 * adapters and unknown ones are skipped. A full set of keys uses the plain constructor, and any
 * missing key uses the reflected defaults constructor. toJson requires a non-null value.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktShowSeasonProgressDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktShowSeasonProgressDto>() {
    /**
     * Looked up on first need and reused afterwards; a race only repeats the lookup, and volatile
     * publishes the stored reference to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TraktShowSeasonProgressDto>? = null

    /**
     * Positions 0 and 1 are the selectName results handled in fromJson, so the key order and the
     * when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "episodes")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "number")
    private val nullableListOfTraktShowEpisodeProgressDtoAdapter: JsonAdapter<List<TraktShowEpisodeProgressDto>?> = moshi.adapter<List<TraktShowEpisodeProgressDto>?>(
        Types.newParameterizedType(List::class.java, TraktShowEpisodeProgressDto::class.java), emptySet(), "episodes")

    override fun fromJson(reader: JsonReader): TraktShowSeasonProgressDto {
        var number: Int? = null
        var episodes: List<TraktShowEpisodeProgressDto>? = null
        // Each cleared bit marks a property read from JSON; set bits take the constructor's defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key given as JSON null still clears its bit, so null is passed explicitly instead
            // of the default. -1 marks any other key, whose name and value are both skipped.
            when (reader.selectName(this.options)) {
                0 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    episodes = nullableListOfTraktShowEpisodeProgressDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. Example: JSON with only number leaves the mask
        // at -1 & ~1 = -2, with bit 1 still set, so the reflected constructor fills episodes with
        // its declared default, null.
        if (mask == -4) {
            return TraktShowSeasonProgressDto(
                number = number,
                episodes = episodes,
            )
        }
        // The parameter list matches Kotlin's synthetic defaults constructor: the two properties,
        // an int mask and a DefaultConstructorMarker, which is passed as null below.
        val localConstructor: Constructor<TraktShowSeasonProgressDto> = this.constructorRef
            ?: TraktShowSeasonProgressDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(number, episodes, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TraktShowSeasonProgressDto?,
    ) {
        // A null input throws here; callers that wrap the adapter with nullSafe() get null written
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("episodes")
        nullableListOfTraktShowEpisodeProgressDtoAdapter.toJson(writer, value_.episodes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktShowSeasonProgressDto)"
}
