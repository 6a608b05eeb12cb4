/*
 * Converts SubtitleItemDto to and from a JSON object with five keys, all optional and all
 * nullable. fromJson reads each known key into a local, clears that key's bit in a mask, and skips
 * unknown keys; an explicit JSON null clears the bit just as a value does. If every key was seen,
 * it calls the primary constructor. Otherwise it passes the mask to a cached reflective
 * constructor, so absent properties take their defaults. toJson writes every key in the same order
 * as options.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubtitleItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubtitleItemDto>() {
    /**
     * The indices 0 to 4 returned by selectName follow this order and match both the when branches
     * and the mask bits 1, 2, 4, 8 and 16.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "url", "lang", "language", "headers")

    /**
     * A single nullable String adapter is shared by id, url, lang and language.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "headers"
        )

    @Volatile
    private var constructorRef: Constructor<SubtitleItemDto>? = null

    override fun fromJson(reader: JsonReader): SubtitleItemDto {
        var id: String? = null
        var url: String? = null
        var lang: String? = null
        var language: String? = null
        var headers: Map<String, String>? = null
        // A bit is cleared for each property that was present; set bits fall back to defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; its bit is already cleared, so the mask
            // is unchanged.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    lang = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                // language is stored apart from lang, and neither value replaces the other.
                3 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    headers = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    // An unknown key's name and value are both consumed so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing all five bits gives -1 - 31 = -32. For example, an object without "language"
        // and "headers" leaves bits 8 and 16 set (-1 - 1 - 2 - 4 = -8), so the reflective path
        // fills those two with their defaults.
        if (mask == -32) {
            return SubtitleItemDto(
                id = id,
                url = url,
                lang = lang,
                language = language,
                headers = headers,
            )
        }

        // The lookup uses the five property types, the Int mask and Moshi's marker type; the
        // result is kept in constructorRef.
        val localConstructor: Constructor<SubtitleItemDto> = constructorRef
            ?: SubtitleItemDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(id, url, lang, language, headers, mask, null)
    }

    /**
     * A null value is refused; every nullable property is written through its nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: SubtitleItemDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value.lang)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)
        writer.name("headers")
        nullableMapOfStringStringAdapter.toJson(writer, value.headers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubtitleItemDto)"
}
