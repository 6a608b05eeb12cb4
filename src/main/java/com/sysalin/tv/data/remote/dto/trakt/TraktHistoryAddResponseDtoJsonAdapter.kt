/*
 * Reads and writes TraktHistoryAddResponseDto as a JSON object with the keys "added" and
 * "not_found". Each value is passed to a nested adapter taken from the Moshi instance. fromJson
 * records in a bit mask which keys it saw, then builds the object with the plain constructor or
 * with a defaulting constructor cached in constructorRef.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryAddResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktHistoryAddResponseDto>() {
    /**
     * The defaulting constructor is looked up on the first decode that lacks a key and is reused
     * after that; it is volatile so that a value cached by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<TraktHistoryAddResponseDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("added", "not_found")

    private val nullableTraktHistoryRemoveCountDtoAdapter: JsonAdapter<TraktHistoryRemoveCountDto?> =
        moshi.adapter(TraktHistoryRemoveCountDto::class.java, emptySet(), "added")

    private val nullableTraktHistoryAddNotFoundDtoAdapter: JsonAdapter<TraktHistoryAddNotFoundDto?> =
        moshi.adapter(TraktHistoryAddNotFoundDto::class.java, emptySet(), "notFound")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("TraktHistoryAddResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktHistoryAddResponseDto {
        var added: TraktHistoryRemoveCountDto? = null
        var notFound: TraktHistoryAddNotFoundDto? = null
        // Every bit starts set, and reading a key clears its bit (bit 0 for added, bit 1 for
        // not_found), so an explicit JSON null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    added = nullableTraktHistoryRemoveCountDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    notFound = nullableTraktHistoryAddNotFoundDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // When both keys are seen the mask is 0xfffffffc and the plain constructor is used. With
        // only "added" the mask is 0xfffffffe, so bit 1 stays set and the defaulting constructor
        // below fills notFound.
        return if (mask0 == 0xfffffffc.toInt()) {
            TraktHistoryAddResponseDto(
                added = added,
                notFound = notFound
            )
        } else {
            val localConstructor: Constructor<TraktHistoryAddResponseDto> = this.constructorRef ?:
                TraktHistoryAddResponseDto::class.java.getDeclaredConstructor(TraktHistoryRemoveCountDto::class.java,
	            TraktHistoryAddNotFoundDto::class.java, Int::class.javaPrimitiveType,
	            Util.DEFAULT_CONSTRUCTOR_MARKER).apply { this@TraktHistoryAddResponseDtoJsonAdapter.constructorRef = this }
            localConstructor.newInstance(
                added,
                notFound,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws here, and both keys are always named in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: TraktHistoryAddResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("added")
        nullableTraktHistoryRemoveCountDtoAdapter.toJson(writer, value_.added)
        writer.name("not_found")
        nullableTraktHistoryAddNotFoundDtoAdapter.toJson(writer, value_.notFound)
        writer.endObject()
    }
}
