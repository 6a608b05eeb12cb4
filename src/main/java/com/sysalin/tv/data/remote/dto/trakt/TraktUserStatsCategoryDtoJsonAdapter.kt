/*
 * Converts TraktUserStatsCategoryDto to and from JSON with Moshi, reading watched and minutes
 * through one shared nullable Int adapter. fromJson clears one mask bit per key seen. It calls the
 * primary constructor when both keys appeared; otherwise it calls a default-arguments constructor,
 * found once by reflection and cached in constructorRef. toJson writes both keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktUserStatsCategoryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktUserStatsCategoryDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("watched", "minutes")

    /**
     * This adapter serves both keys, since both are nullable Int values.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "watched")

    @Volatile
    private var constructorRef: Constructor<TraktUserStatsCategoryDto>? = null

    override fun fromJson(reader: JsonReader): TraktUserStatsCategoryDto {
        var watched: Int? = null
        var minutes: Int? = null
        // Example: JSON with only watched clears bit 0, giving -2. Bit 1 stays set, so minutes
        // takes its default through the reflective constructor.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    watched = nullableIntAdapter.fromJson(reader)
                    mask = mask and -2
                }

                1 -> {
                    minutes = nullableIntAdapter.fromJson(reader)
                    mask = mask and -3
                }
            }
        }

        reader.endObject()

        // At -4, bits 0 and 1 are clear, so both keys were read.
        if (mask == -4) {
            return TraktUserStatsCategoryDto(watched = watched, minutes = minutes)
        }

        val localConstructor = constructorRef
            ?: TraktUserStatsCategoryDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        return localConstructor.newInstance(watched, minutes, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TraktUserStatsCategoryDto?) {
        // Null input is rejected; callers that write nullable values wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("watched")
        nullableIntAdapter.toJson(writer, value_.watched)
        writer.name("minutes")
        nullableIntAdapter.toJson(writer, value_.minutes)
        writer.endObject()
    }

    /**
     * 47 is the exact length: 22 for the prefix and parenthesis plus 25 for the class name.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TraktUserStatsCategoryDto").append(')')
    }
}
