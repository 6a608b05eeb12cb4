/*
 * Converts between JSON objects and TraktWatchedShowSeasonDto, matching the keys number and
 * episodes and handing their values to Moshi adapters. It uses the same mask scheme as the
 * show-item adapter: one bit per key, the plain constructor when both keys appear, and a cached
 * reflective defaults constructor otherwise.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TraktWatchedShowSeasonDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktWatchedShowSeasonDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number", "episodes")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "number")

    private val nullableListOfTraktWatchedShowEpisodeDtoAdapter:
        JsonAdapter<List<TraktWatchedShowEpisodeDto>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, TraktWatchedShowEpisodeDto::class.java), emptySet(), "episodes")

    @Volatile
    private var constructorRef: Constructor<TraktWatchedShowSeasonDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TraktWatchedShowSeasonDto)"

    override fun fromJson(reader: JsonReader): TraktWatchedShowSeasonDto {
        var number: Int? = null
        var episodes: List<TraktWatchedShowEpisodeDto>? = null
        // Bit 0x1 tracks number and bit 0x2 tracks episodes; both start set and are cleared when
        // their key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    episodes = nullableListOfTraktWatchedShowEpisodeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                -1 -> {
                    // Keys other than number and episodes are skipped along with their values,
                    // including nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x0003.inv() equals -4, reached only when both keys appeared.
        if (mask0 == 0x0003.inv()) {
            return TraktWatchedShowSeasonDto(
                number = number,
                episodes = episodes,
            )
        } else {
            // Example: JSON with only number leaves mask0 = -2 (~0x1), so the still-set bit 0x2
            // tells the constructor to use the default null for episodes.
            val localConstructor = constructorRef ?:
            TraktWatchedShowSeasonDto::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ) .also { constructorRef = it }
        // The null is the marker argument that the defaults constructor requires.
        return localConstructor.newInstance(
            number,
            episodes,
            mask0,
            null
        ) }
    }

    override fun toJson(writer: JsonWriter, value_: TraktWatchedShowSeasonDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are named in a fixed order; null values are emitted or dropped according to
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)

        writer.name("episodes")
        nullableListOfTraktWatchedShowEpisodeDtoAdapter.toJson(writer, value_.episodes)

        writer.endObject()
    }
}
