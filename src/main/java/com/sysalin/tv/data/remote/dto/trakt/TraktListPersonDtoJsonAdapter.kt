/*
 * Converts TraktListPersonDto to and from a JSON object with the keys "name" and "ids", passing
 * each value to an adapter obtained from the Moshi instance. fromJson records which keys appeared
 * in a bit mask. When both keys appeared it calls the plain constructor. Otherwise it calls a
 * cached reflective constructor that takes the mask. toJson always writes both keys in a fixed
 * order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListPersonDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListPersonDto>() {
    /**
     * selectName returns 0 for "name", 1 for "ids" and -1 for any other key, so the order here
     * must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "ids")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<TraktListPersonDto>? = null

    /**
     * The capacity of 40 is the exact length of "GeneratedJsonAdapter(TraktListPersonDto)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TraktListPersonDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktListPersonDto {
        var name: String? = null
        var ids: TraktIdsDto? = null
        // All bits start set. Bit 0 is cleared when "name" is read and bit 1 when "ids" is read,
        // even if the JSON value is null. A repeated key overwrites the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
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

        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, so both keys appeared. If only "name" is
        // present, the mask is 0xFFFFFFFE and the else branch runs.
        return if (mask == 0xFFFFFFFC.toInt()) {
            TraktListPersonDto(
                name = name,
                ids = ids,
            )
        } else {
            // Some properties were absent: use the synthetic constructor so their defaults apply.
            val constructor = constructorRef ?: TraktListPersonDto::class.java.getDeclaredConstructor(
                String::class.java,
                TraktIdsDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // A set bit in the mask, such as bit 1 when "ids" was absent, makes that parameter
            // take its declared default. The trailing null fills the marker parameter.
            constructor.newInstance(
                name,
                ids,
                mask,
                null,
            )
        }
    }

    /**
     * Both names are written even when a property is null; the writer decides how a null value
     * appears.
     */
    override fun toJson(writer: JsonWriter, value_: TraktListPersonDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            name("ids")
            nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
            endObject()
        }
    }
}
