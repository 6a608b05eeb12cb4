/*
 * Converts TraktListMutationSummaryDto to and from JSON, reading updated_at as a nullable String
 * and item_count as a nullable boxed Int. fromJson records in a bitmask which keys it saw. If
 * either key is missing, it falls back to the cached reflective defaults constructor. toJson
 * writes both names in order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListMutationSummaryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktListMutationSummaryDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "updated_at",
            "item_count",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "updatedAt",
        )

    /**
     * javaObjectType asks for the boxed Integer adapter, so item_count can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "itemCount",
        )

    @Volatile
    private var constructorRef: Constructor<TraktListMutationSummaryDto>? = null

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("TraktListMutationSummaryDto").append(')')
        }

    override fun fromJson(reader: JsonReader): TraktListMutationSummaryDto {
        var updatedAt: String? = null
        var itemCount: Int? = null
        // Bit 1 marks updated_at and bit 2 marks item_count; reading a key clears its bit, even
        // when the value is an explicit null.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    itemCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
            }
        }

        reader.endObject()
        // -1 with both bits cleared is -4. If only updated_at arrived, the mask is -2 and bit 2
        // stays set, so the defaults constructor gives itemCount its default of null.
        if (mask == -4) {
            return TraktListMutationSummaryDto(
                updatedAt = updatedAt,
                itemCount = itemCount,
            )
        }

        // Some fields were absent: let the defaults constructor fill them from the mask.
        val localConstructor = constructorRef
            ?: TraktListMutationSummaryDto::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // Stored so that later calls skip the reflective lookup.
                constructorRef = it
            }

        // The arguments follow the synthetic constructor's parameter list: the two fields, the int
        // mask, then null for the marker parameter.
        return localConstructor.newInstance(
            updatedAt,
            itemCount,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TraktListMutationSummaryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.name("item_count")
        nullableIntAdapter.toJson(writer, value.itemCount)
        writer.endObject()
    }
}
