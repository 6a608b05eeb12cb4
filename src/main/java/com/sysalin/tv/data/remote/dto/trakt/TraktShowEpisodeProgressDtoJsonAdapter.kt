/*
 * Converts TraktShowEpisodeProgressDto to and from JSON with Moshi. fromJson matches the three
 * keys by index against options, reads each value with a delegate adapter, clears one mask bit for
 * each key seen and skips unknown keys. When all three keys were present it calls the primary
 * constructor; otherwise it calls the cached synthetic defaults constructor with the mask. toJson
 * writes the three properties under the same keys.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktShowEpisodeProgressDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktShowEpisodeProgressDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number",
        "completed", "last_watched_at")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "number")

    /**
     * The boxed Boolean type lets a JSON null come back as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "completed")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lastWatchedAt")

    @Volatile
    private var constructorRef: Constructor<TraktShowEpisodeProgressDto>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TraktShowEpisodeProgressDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktShowEpisodeProgressDto {
        reader.beginObject()
        var number: Int? = null
        var completed: Boolean? = null
        var lastWatchedAt: String? = null
        // Bits 0, 1 and 2 are cleared as number, completed and last_watched_at are read. With all
        // three present the mask is -1 and ~0x7, which is -8.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present null still clears the bit, so it overrides the default.
                    number = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    completed = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    lastWatchedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present: use the primary constructor; otherwise let the
        // defaults constructor fill in the missing ones.
        return if (mask == -8) {
            TraktShowEpisodeProgressDto(
                number = number,
                completed = completed,
                lastWatchedAt = lastWatchedAt,
            )
        } else {
            // The parameter types must match the synthetic constructor: the three property types,
            // then the Int mask and the marker.
            val localConstructor = constructorRef ?:
            TraktShowEpisodeProgressDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Boolean::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // For example, JSON with only number gives a mask of -2, so bits 1 and 2 stay set and
            // completed and lastWatchedAt take their defaults.
            localConstructor.newInstance(number, completed, lastWatchedAt, mask, null)
        }
    }

    /**
     * A null value is rejected here; nullable use needs nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: TraktShowEpisodeProgressDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("number"); nullableIntAdapter.toJson(writer, value_.number)
        writer.name("completed"); nullableBooleanAdapter.toJson(writer, value_.completed)
        writer.name("last_watched_at"); nullableStringAdapter.toJson(writer, value_.lastWatchedAt)
        writer.endObject()
    }
}
