/*
 * Converts between JSON objects and TraktCommentUserStatsDto, whose three keys all map to nullable
 * Ints read and written through one shared adapter. fromJson clears one mask bit for each key it
 * sees. It calls the constructor directly only when all three keys were present; otherwise it
 * passes the mask to a reflected constructor so that absent properties take their defaults. toJson
 * always writes all three keys.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktCommentUserStatsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktCommentUserStatsDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("rating", "play_count", "completed_count")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "rating")

    @Volatile
    private var constructorRef: Constructor<TraktCommentUserStatsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TraktCommentUserStatsDto)"

    override fun fromJson(reader: JsonReader): TraktCommentUserStatsDto {
        var rating: Int? = null
        var playCount: Int? = null
        var completedCount: Int? = null
        // Bit 0 is rating, bit 1 play_count and bit 2 completed_count. For {"rating":8} only bit 0
        // is cleared, giving 0xfffffffe, so the reflective path runs with play count and completed
        // count defaulted.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    rating = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    playCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    completedCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning every key appeared, possibly with a
        // null value.
        if (mask0 == 0xfffffff8.toInt()) {
            return TraktCommentUserStatsDto(
                rating = rating,
                playCount = playCount,
                completedCount = completedCount,
            )
        }

        // Cached in a volatile field so later calls skip the reflective lookup; concurrent first
        // calls may each look it up before one write wins.
        val constructor = constructorRef
            ?: TraktCommentUserStatsDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        return constructor.newInstance(
            rating,
            playCount,
            completedCount,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TraktCommentUserStatsDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("rating")
        nullableIntAdapter.toJson(writer, value.rating)
        writer.name("play_count")
        nullableIntAdapter.toJson(writer, value.playCount)
        writer.name("completed_count")
        nullableIntAdapter.toJson(writer, value.completedCount)
        writer.endObject()
    }
}
