/*
 * Maps TraktListShowRequestItemDto to and from a JSON object with the keys "title", "year" and
 * "ids". Three delegate adapters from Moshi handle the String, boxed Int and TraktIdsDto values.
 * fromJson builds a three-bit presence mask while it reads. It then picks the plain constructor
 * only when every key was seen; otherwise it uses a lazily cached reflective constructor that
 * applies the null defaults to the missing fields. toJson always emits all three keys in
 * declaration order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListShowRequestItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListShowRequestItemDto>() {
    /**
     * Indexes 0, 1 and 2 here correspond to the when branches in fromJson, so reordering the names
     * would misassign values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "year", "ids")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "year")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    /**
     * The constructor lookup is costly, so it is done at most once per race and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<TraktListShowRequestItemDto>? = null

    /**
     * 49 is the exact length of "GeneratedJsonAdapter(TraktListShowRequestItemDto)".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TraktListShowRequestItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktListShowRequestItemDto {
        var title: String? = null
        var year: Int? = null
        var ids: TraktIdsDto? = null
        // Bits 0, 1 and 2 stand for title, year and ids. Each starts set and is cleared when its
        // key is read, even with a null value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names outside the options list return -1 and are skipped with their values. A
            // duplicated known key keeps only its last value.
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    year = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF8 means all three bits are cleared. If the item has title and year but no ids,
        // the mask is 0xFFFFFFFC, which does not match. The else branch then runs and ids takes
        // its default.
        return if (mask == 0xFFFFFFF8.toInt()) {
            TraktListShowRequestItemDto(
                title = title,
                year = year,
                ids = ids,
            )
        } else {
            // Some properties were absent: use the synthetic constructor so their defaults apply.
            val constructor = constructorRef ?: TraktListShowRequestItemDto::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                TraktIdsDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The mask's remaining set bits select which arguments are replaced by defaults; the
            // final null fills the marker slot.
            constructor.newInstance(
                title,
                year,
                ids,
                mask,
                null,
            )
        }
    }

    /**
     * A null item throws. Null fields are still named, and the delegate adapters decide how their
     * nulls are written.
     */
    override fun toJson(writer: JsonWriter, value_: TraktListShowRequestItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            name("year")
            nullableIntAdapter.toJson(writer, value_.year)
            name("ids")
            nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
            endObject()
        }
    }
}
