/*
 * Converts TraktHistoryEpisodeAddDto to and from a JSON object with the keys "number", "ids" and
 * "watched_at", using nested adapters for Int, TraktIdsDto and String. fromJson tracks which keys
 * are present in a bit mask and picks either the plain constructor or a cached reflective
 * defaulting constructor. toJson writes all three keys in order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryEpisodeAddDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktHistoryEpisodeAddDto>() {
    @Volatile
    private var constructorRef: Constructor<TraktHistoryEpisodeAddDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("number", "ids", "watched_at")

    /**
     * The boxed Integer type is used so that a JSON null decodes to null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
	    emptySet(), "number")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
	    emptySet(), "watchedAt")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TraktHistoryEpisodeAddDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktHistoryEpisodeAddDto {
        var number: Int? = null
        var ids: TraktIdsDto? = null
        var watchedAt: String? = null
        // Bits 0, 1 and 2 stand for number, ids and watched_at. Each starts set and is cleared
        // when its key is read, even if the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    watchedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // When all three keys are read the mask is 0xfffffff8. If watched_at is missing the mask
        // is 0xfffffffc, so bit 2 stays set and the defaulting constructor supplies watchedAt.
        // Because every default here is null, the values match what the plain constructor would
        // get.
        return if (mask0 == 0xfffffff8.toInt()) {
            TraktHistoryEpisodeAddDto(
                number = number,
                ids = ids,
                watchedAt = watchedAt
            )
        } else {
            // The constructor is found from the three field types, an int for the mask and the
            // marker type, then kept in constructorRef; concurrent first calls may each look it
            // up.
            val localConstructor: Constructor<TraktHistoryEpisodeAddDto> = this.constructorRef ?:
                TraktHistoryEpisodeAddDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
	            TraktIdsDto::class.java, String::class.java, Int::class.javaPrimitiveType,
	            Util.DEFAULT_CONSTRUCTOR_MARKER).apply { this@TraktHistoryEpisodeAddDtoJsonAdapter.constructorRef = this }
            localConstructor.newInstance(
                number,
                ids,
                watchedAt,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws, and each key is named even when its field is null.
     */
    override fun toJson(writer: JsonWriter, value_: TraktHistoryEpisodeAddDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("ids")
        nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.name("watched_at")
        nullableStringAdapter.toJson(writer, value_.watchedAt)
        writer.endObject()
    }
}
