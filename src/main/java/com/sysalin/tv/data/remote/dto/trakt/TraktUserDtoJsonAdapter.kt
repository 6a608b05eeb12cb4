/*
 * Reads and writes TraktUserDto JSON for Moshi. fromJson reads username and ids through nullable
 * delegates, skips unknown keys, and clears one mask bit for each known key it sees. When both
 * keys appeared, the ordinary constructor runs. Otherwise a cached reflective constructor fills in
 * the defaults for the missing keys. toJson writes both keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktUserDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktUserDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "username",
            "ids",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "username")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<TraktUserDto>? = null

    override fun fromJson(reader: JsonReader): TraktUserDto {
        var username: String? = null
        var ids: TraktIdsDto? = null

        reader.beginObject()
        // Bits still set mark parameters that fall back to their default values
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    // Bit 1 marks username; clearing it even for a JSON null keeps that explicit
                    // null instead of falling back to the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 1 and 2 cleared, meaning both keys were present. For example, sending
        // only username gives a mask of -2, which takes the reflective branch, and ids receives
        // its default.
        return if (mask == -4) {
            val norm = TraktUserDto(
                username,
                ids,
            )
            norm
        } else {
            // The synthetic constructor takes the two fields, the mask and a marker; the lookup
            // result is cached for later calls.
            val c = constructorRef ?: TraktUserDto::class.java.getDeclaredConstructor(
                String::class.java, TraktIdsDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            c.newInstance(
                username,
                ids,
                mask, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktUserDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("username"); nullableStringAdapter.toJson(writer, value_.username)
        writer.name("ids"); nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is 21 for the prefix, plus 12 for the type name, plus 1 for the closing parenthesis.
        return buildString(34) { append("GeneratedJsonAdapter(").append("TraktUserDto").append(')') }
    }
}
