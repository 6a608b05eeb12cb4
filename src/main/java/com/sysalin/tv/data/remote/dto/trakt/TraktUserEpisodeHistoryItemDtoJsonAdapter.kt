/*
 * Converts JSON objects with the keys id, watched_at, action, show and episode to and from
 * TraktUserEpisodeHistoryItemDto. fromJson matches each key against a fixed option list and hands
 * its value to a type adapter taken from the Moshi instance. It records in a bit mask which keys
 * appeared. If all five appeared, it calls the primary constructor. Otherwise it calls a
 * default-arguments constructor, found once by reflection and cached. toJson writes the five keys
 * in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktUserEpisodeHistoryItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktUserEpisodeHistoryItemDto>() {
    /**
     * Each name's position here is the index that selectName returns, so the branch numbers in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "watched_at", "action", "show", "episode")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * This adapter serves both watched_at and action, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "watchedAt")

    private val nullableTraktShowDtoAdapter: JsonAdapter<TraktShowDto?> =
        moshi.adapter(TraktShowDto::class.java, emptySet(), "show")

    private val nullableTraktEpisodeDtoAdapter: JsonAdapter<TraktEpisodeDto?> =
        moshi.adapter(TraktEpisodeDto::class.java, emptySet(), "episode")

    @Volatile
    private var constructorRef: Constructor<TraktUserEpisodeHistoryItemDto>? = null

    override fun fromJson(reader: JsonReader): TraktUserEpisodeHistoryItemDto {
        var id: Long? = null
        var watchedAt: String? = null
        var action: String? = null
        var show: TraktShowDto? = null
        var episode: TraktEpisodeDto? = null
        // The mask starts with all bits set, and reading key i clears bit i even when the value is
        // JSON null. Example: reading only id and show gives -1 and -2 and -9 = -10, so the bits
        // for watched_at, action and episode stay set.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, and a repeated known key overwrites the earlier
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask = mask and -2
                }

                1 -> {
                    watchedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }

                2 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    show = nullableTraktShowDtoAdapter.fromJson(reader)
                    mask = mask and -9
                }

                4 -> {
                    episode = nullableTraktEpisodeDtoAdapter.fromJson(reader)
                    mask = mask and -17
                }
            }
        }

        reader.endObject()

        // At -32, bits 0 to 4 are clear, so all five keys were read and no defaults are needed.
        if (mask == -32) {
            return TraktUserEpisodeHistoryItemDto(id, watchedAt, action, show, episode)
        }

        val localConstructor = constructorRef
            ?: TraktUserEpisodeHistoryItemDto::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                TraktShowDto::class.java,
                TraktEpisodeDto::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // Parameters whose mask bit is still set take their declared defaults; the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(id, watchedAt, action, show, episode, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TraktUserEpisodeHistoryItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("watched_at")
        nullableStringAdapter.toJson(writer, value_.watchedAt)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("show")
        nullableTraktShowDtoAdapter.toJson(writer, value_.show)
        writer.name("episode")
        nullableTraktEpisodeDtoAdapter.toJson(writer, value_.episode)
        writer.endObject()
    }

    /**
     * 52 is the exact length: 21 for the prefix, 30 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("TraktUserEpisodeHistoryItemDto").append(')')
    }
}
