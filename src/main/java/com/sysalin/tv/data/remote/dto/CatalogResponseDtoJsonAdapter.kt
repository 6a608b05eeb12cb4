/*
 * Converts CatalogResponseDto to and from JSON with Moshi, reading only the metas key and skipping
 * all others. A JSON null for metas fails the read. When metas is absent, a reflective
 * constructor, cached in constructorRef, is called instead, so the property gets its declared
 * empty-list default.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CatalogResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("metas")
    private val listOfNullableMetaPreviewDtoAdapter: JsonAdapter<List<MetaPreviewDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, MetaPreviewDto::class.java), emptySet(), "metas")

    @Volatile
    private var constructorRef: Constructor<CatalogResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CatalogResponseDto)"

    override fun fromJson(reader: JsonReader): CatalogResponseDto {
        var metas: List<MetaPreviewDto>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    metas = listOfNullableMetaPreviewDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metas", "metas", reader)
                    // Clears bit 0 to mark metas as supplied; a null list has already thrown on
                    // the line above, so a changed mask means metas is non-null, which the cast
                    // below relies on.
                    mask0 = 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            CatalogResponseDto(metas as List<MetaPreviewDto>)
        } else {
            // Reached only when metas never appeared: mask stays -1 with bit 0 set, so the
            // constructor falls back to emptyList().
            val constructor = constructorRef ?: CatalogResponseDto::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            constructor.newInstance(metas, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CatalogResponseDto?) {
        // Null values are refused; wrap the adapter with nullSafe() to allow them.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("metas")
        listOfNullableMetaPreviewDtoAdapter.toJson(writer, value.metas)
        writer.endObject()
    }
}
