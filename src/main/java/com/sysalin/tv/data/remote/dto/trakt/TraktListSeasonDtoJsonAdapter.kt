/*
 * Reads and writes TraktListSeasonDto as a JSON object with the keys "number" and "ids". Each
 * value goes through an Int or TraktIdsDto adapter taken from Moshi. fromJson clears one mask bit
 * per key it finds and ignores any key it does not know. A complete object goes straight to the
 * constructor. A partial one goes to a reflective constructor, looked up once and then cached, so
 * missing fields get their null defaults. toJson mirrors the read in the same key order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListSeasonDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListSeasonDto>() {
    /**
     * The position of each name here is the index that selectName returns; unmatched keys yield
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "ids")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    /**
     * Cached reflective constructor, shared by every fromJson call on this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<TraktListSeasonDto>? = null

    override fun toString(): String = buildString(40) {
        // A capacity of 40 matches "GeneratedJsonAdapter(TraktListSeasonDto)" exactly.
        append("GeneratedJsonAdapter(").append("TraktListSeasonDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktListSeasonDto {
        var number: Int? = null
        var ids: TraktIdsDto? = null
        // Bit 0 tracks "number" and bit 1 tracks "ids". Each is cleared once its key is read,
        // whatever the value.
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
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If both bits are cleared the mask equals 0xFFFFFFFC. For {"number":3} only bit 0 is
        // cleared, giving 0xFFFFFFFE. That takes the else branch, and ids ends up null.
        return if (mask == 0xFFFFFFFC.toInt()) {
            TraktListSeasonDto(
                number = number,
                ids = ids,
            )
        } else {
            // Some properties were absent: use the synthetic constructor so their defaults apply.
            val constructor = constructorRef ?: TraktListSeasonDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                TraktIdsDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            constructor.newInstance(
                number,
                ids,
                mask,
                null,
            )
        }
    }

    /**
     * Passing null throws instead of writing JSON null. Null properties still get their names
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: TraktListSeasonDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("number")
            nullableIntAdapter.toJson(writer, value_.number)
            name("ids")
            nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
            endObject()
        }
    }
}
