/*
 * Maps ProxyHeadersDto to and from a JSON object with the keys request and response, each a
 * string-to-string map. fromJson tracks which of the two keys appeared in a two-bit mask. The mask
 * then picks either the plain constructor or the cached default-argument constructor.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProxyHeadersDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProxyHeadersDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("request", "response")

    /**
     * One adapter serves both properties because they share the Map<String, String> type.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "request",
        )

    @Volatile
    private var constructorRef: Constructor<ProxyHeadersDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProxyHeadersDto)"

    override fun fromJson(reader: JsonReader): ProxyHeadersDto {
        reader.beginObject()
        var request: Map<String, String>? = null
        var response: Map<String, String>? = null
        // Bit 1 stands for request and bit 2 for response; a bit still set after the loop means
        // that key was absent.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    request = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    response = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // -4 means both keys were read. A body with only response leaves mask = -1 & ~2 = -3, so
        // request takes its null default.
        if (mask == -4) {
            return ProxyHeadersDto(
                request = request,
                response = response,
            )
        }

        // Looked up once, with the two erased Map parameters plus the mask and marker slots, then
        // reused.
        val constructor = constructorRef ?: ProxyHeadersDto::class.java.getDeclaredConstructor(
            Map::class.java,
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        return constructor.newInstance(request, response, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProxyHeadersDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are always written, even when a map is null.
        writer.beginObject()
        writer.name("request")
        nullableMapOfStringStringAdapter.toJson(writer, value_.request)
        writer.name("response")
        nullableMapOfStringStringAdapter.toJson(writer, value_.response)
        writer.endObject()
    }
}
