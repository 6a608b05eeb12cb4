/*
 * Reads and writes SubtitleResponseDto, whose only JSON key is "subtitles". The list adapter is
 * requested from Moshi for List<SubtitleItemDto>, so each element is parsed by the adapter Moshi
 * supplies for SubtitleItemDto. fromJson clears a single mask bit when the key is present. Without
 * the key, it builds the object through a cached reflective constructor so the default applies.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubtitleResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubtitleResponseDto>() {
    /**
     * selectName returns 0 for "subtitles" and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("subtitles")

    private val nullableListOfSubtitleItemDtoAdapter: JsonAdapter<List<SubtitleItemDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SubtitleItemDto::class.java),
            emptySet(),
            "subtitles"
        )

    @Volatile
    private var constructorRef: Constructor<SubtitleResponseDto>? = null

    override fun fromJson(reader: JsonReader): SubtitleResponseDto {
        var subtitles: List<SubtitleItemDto>? = null
        // The bit is cleared when the property was present; a set bit falls back to the default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subtitles = nullableListOfSubtitleItemDtoAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                -1 -> {
                    // Unknown keys have both their name and value skipped so parsing continues at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A mask of -2 means the key was read, even if its value was JSON null; an empty object,
        // or one with only unknown keys, leaves -1.
        if (mask == -2) {
            return SubtitleResponseDto(subtitles = subtitles)
        }

        // This is looked up once with the List type, the Int mask and Moshi's marker type, then
        // reused.
        val localConstructor: Constructor<SubtitleResponseDto> = constructorRef
            ?: SubtitleResponseDto::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // With mask -1 the passed null is ignored and subtitles takes its declared default.
        return localConstructor.newInstance(subtitles, mask, null)
    }

    /**
     * A null value is refused; a null list is written through the nullable list adapter.
     */
    override fun toJson(writer: JsonWriter, value: SubtitleResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subtitles")
        nullableListOfSubtitleItemDtoAdapter.toJson(writer, value.subtitles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubtitleResponseDto)"
}
