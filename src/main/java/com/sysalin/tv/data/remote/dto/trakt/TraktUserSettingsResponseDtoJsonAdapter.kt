/*
 * Reads and writes TraktUserSettingsResponseDto through Moshi, handing the single user key to a
 * TraktUserDto adapter. fromJson uses a one-bit mask to record whether user appeared. If it did,
 * fromJson calls the primary constructor; otherwise it calls a default-arguments constructor,
 * found by reflection and cached. toJson always writes the user key.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktUserSettingsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktUserSettingsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user")

    private val nullableTraktUserDtoAdapter: JsonAdapter<TraktUserDto?> =
        moshi.adapter(TraktUserDto::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<TraktUserSettingsResponseDto>? = null

    override fun fromJson(reader: JsonReader): TraktUserSettingsResponseDto {
        var user: TraktUserDto? = null
        // Bit 0 is cleared whenever user is read, even as JSON null, so an explicit null and a
        // missing key are told apart.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    user = nullableTraktUserDtoAdapter.fromJson(reader)
                    mask = mask and -2
                }
            }
        }

        reader.endObject()

        // -2 means user was present. A missing key leaves -1, and the reflective constructor then
        // applies the declared default.
        if (mask == -2) {
            return TraktUserSettingsResponseDto(user)
        }

        val localConstructor = constructorRef
            ?: TraktUserSettingsResponseDto::class.java.getDeclaredConstructor(
                TraktUserDto::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        return localConstructor.newInstance(user, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TraktUserSettingsResponseDto?) {
        if (value_ == null) {
            // Null input is rejected here; callers that write nullable values must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        nullableTraktUserDtoAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    /**
     * 50 is the exact length: 22 for the prefix and parenthesis plus 28 for the class name.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TraktUserSettingsResponseDto").append(')')
    }
}
