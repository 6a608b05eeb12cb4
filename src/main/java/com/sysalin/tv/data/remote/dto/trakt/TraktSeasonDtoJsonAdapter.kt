/*
 * Moshi adapter that reads and writes TraktSeasonDto by handing each field to a nested adapter
 * taken from the given Moshi. fromJson records which keys appeared in a bitmask. It then builds
 * the object through the plain constructor or through the default-argument constructor, which is
 * looked up by reflection once and cached. toJson writes the three keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktSeasonDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktSeasonDto>() {
    /**
     * The index order here must match branches 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "number",
            "ids",
            "episodes",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    private val nullableListOfTraktEpisodeDtoAdapter: JsonAdapter<List<TraktEpisodeDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TraktEpisodeDto::class.java), emptySet(), "episodes")

    @Volatile
    private var constructorRef: Constructor<TraktSeasonDto>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TraktSeasonDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktSeasonDto {
        var number: Int? = null
        var ids: TraktIdsDto? = null
        var episodes: List<TraktEpisodeDto>? = null
        // All bits start set, and each key found clears its own bit (number 1, ids 2, episodes 4),
        // so any bit still set marks a parameter left to its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    episodes = nullableListOfTraktEpisodeDtoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name is
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8, meaning every key was present; an explicit JSON
        // null still clears its bit.
        return if (mask == -8) {
            TraktSeasonDto(
                number,
                ids,
                episodes
            )
        } else {
            // Example: if only "number" is present, mask is -2, so ids and episodes take their
            // declared defaults through the synthetic constructor, whose last argument is the
            // marker slot, passed as null.
            @Suppress("UncheckedCast")
            val localConstructor: Constructor<TraktSeasonDto> = this.constructorRef ?:
                TraktSeasonDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, TraktIdsDto::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                number,
                ids,
                episodes,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktSeasonDto?) {
        if (value_ == null) {
            // Null input is rejected here; wrapping this adapter with nullSafe() allows it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("ids")
        nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.name("episodes")
        nullableListOfTraktEpisodeDtoAdapter.toJson(writer, value_.episodes)
        writer.endObject()
    }
}
