/*
 * Reads and writes TraktHiddenItemDto as JSON for Moshi. fromJson reads each known key through a
 * delegate adapter obtained from Moshi at construction and tracks the keys it has seen in a
 * bitmask. A full set of keys goes to the primary constructor, and anything less goes to a
 * reflected defaults constructor cached in constructorRef. toJson writes hidden_at, type, show and
 * movie in that order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHiddenItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktHiddenItemDto>() {

    // Cached defaults constructor, used when some fields are missing from the JSON
    @Volatile
    private var constructorRef: Constructor<TraktHiddenItemDto>? = null

    /**
     * The indexes are hidden_at 0, type 1, show 2, movie 3; only hidden_at has a JSON name that
     * differs from its property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hidden_at", "type", "show", "movie",
    )
    /**
     * One String adapter serves both hiddenAt and type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hiddenAt")
    private val nullableTraktShowDtoAdapter: JsonAdapter<TraktShowDto?> =
        moshi.adapter(TraktShowDto::class.java, emptySet(), "show")
    private val nullableTraktMovieDtoAdapter: JsonAdapter<TraktMovieDto?> =
        moshi.adapter(TraktMovieDto::class.java, emptySet(), "movie")

    override fun toString(): String = "GeneratedJsonAdapter(TraktHiddenItemDto)"

    override fun fromJson(reader: JsonReader): TraktHiddenItemDto {
        // All bits are set at the start; hidden_at clears 1, type 2, show 4 and movie 8.
        var maskBits = -1
        var _hiddenAt: String? = null
        var _type: String? = null
        var _show: TraktShowDto? = null
        var _movie: TraktMovieDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the four are skipped together with any nested value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _hiddenAt = nullableStringAdapter.fromJson(reader)
                    maskBits = maskBits and 0x00000001.inv()
                }
                1 -> {
                    _type = nullableStringAdapter.fromJson(reader)
                    maskBits = maskBits and 0x00000002.inv()
                }
                2 -> {
                    // show and movie are read independently, so one object may carry both, either
                    // or neither.
                    _show = nullableTraktShowDtoAdapter.fromJson(reader)
                    maskBits = maskBits and 0x00000004.inv()
                }
                3 -> {
                    _movie = nullableTraktMovieDtoAdapter.fromJson(reader)
                    maskBits = maskBits and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // For example, JSON with only type and show leaves 0xfffffff9, with bits 1 and 8 still
        // set, so hiddenAt and movie fall back to null through the else branch.
        if (maskBits == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return TraktHiddenItemDto(
                hiddenAt = _hiddenAt,
                type = _type,
                show = _show,
                movie = _movie,
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This lookup runs only while constructorRef is null. The trailing Int and marker
                // parameters belong to Kotlin's defaults-constructor form.
                localConstructor = TraktHiddenItemDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, TraktShowDto::class.java, TraktMovieDto::class.java,
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
            }
            // maskBits picks which arguments are replaced by their declared defaults, and the
            // marker slot is always null.
            val _result = localConstructor.newInstance(
                _hiddenAt,
                _type,
                _show,
                _movie,
                maskBits,
                null,
            )
            return _result
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktHiddenItemDto?) {
        // Null input throws, and the message says to wrap the adapter with nullSafe to allow it.
        // Null properties are dropped unless the writer serializes nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hidden_at")
        nullableStringAdapter.toJson(writer, value_.hiddenAt)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("show")
        nullableTraktShowDtoAdapter.toJson(writer, value_.show)
        writer.name("movie")
        nullableTraktMovieDtoAdapter.toJson(writer, value_.movie)
        writer.endObject()
    }
}
