/*
 * Reads and writes SubtitleDto as a JSON object with the keys "id", "url", "lang" and "headers",
 * taking each value's adapter from the Moshi instance passed in. fromJson walks the object once,
 * keeps each known value in a local, records in a bit mask which of id and headers appeared, and
 * skips unknown keys. When both were seen it calls the constructor directly. Otherwise it builds
 * the object through a cached reflective constructor that receives the mask. toJson writes all
 * four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubtitleDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubtitleDto>() {
    /**
     * selectName returns the index of a matched key in this list, so the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "url", "lang", "headers")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This is the same String type as nullableStringAdapter but declared non-null, so a JSON null
     * for url or lang is caught by the explicit checks in fromJson instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "headers"
        )

    @Volatile
    private var constructorRef: Constructor<SubtitleDto>? = null

    override fun fromJson(reader: JsonReader): SubtitleDto {
        var id: String? = null
        var url: String? = null
        var lang: String? = null
        var headers: Map<String, String>? = null
        // A bit is cleared for each optional property that was present; set bits fall back to defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already cleared, so the
            // mask does not change.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                // A JSON null for url or lang throws unexpectedNull here, while an absent key is
                // reported later by missingProperty.
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> lang = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lang", "lang", reader)
                3 -> {
                    headers = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                -1 -> {
                    // Keys not in options give -1; both the name and the value are skipped so the
                    // reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bit 0 (id) and bit 3 (headers) from -1 gives -1 - 1 - 8 = -10, so this path
        // runs only when both keys were present; with only url and lang the mask stays -1 and the
        // reflective path is taken.
        if (mask == -10) {
            return SubtitleDto(id, url ?: throw Util.missingProperty("url", "url", reader), lang ?: throw Util.missingProperty("lang", "lang", reader), headers)
        }

        // This constructor takes the four values plus the Int mask and Moshi's marker type; for
        // each defaulted parameter whose bit is still set, Kotlin uses its default instead of the
        // value passed.
        val localConstructor: Constructor<SubtitleDto> = constructorRef
            ?: SubtitleDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // url and lang are checked while the arguments are evaluated, so a missing required key
        // throws before any instance is created; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            url ?: throw Util.missingProperty("url", "url", reader),
            lang ?: throw Util.missingProperty("lang", "lang", reader),
            headers,
            mask,
            null
        )
    }

    /**
     * A null value is refused; id and headers may be null and are handed to their nullable
     * adapters.
     */
    override fun toJson(writer: JsonWriter, value: SubtitleDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("lang")
        stringAdapter.toJson(writer, value.lang)
        writer.name("headers")
        nullableMapOfStringStringAdapter.toJson(writer, value.headers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubtitleDto)"
}
