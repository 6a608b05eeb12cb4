/*
 * Reads and writes TraktEpisodeDto as JSON for Moshi. fromJson walks the object's keys once and
 * hands each known key to a delegate adapter taken from Moshi at construction. It also clears one
 * bit for each key it sees. If all four keys appeared it calls the primary constructor; otherwise
 * it calls the cached defaults constructor, so absent properties take their declared defaults.
 * toJson writes the four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktEpisodeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktEpisodeDto>() {

    // Cached defaults constructor, used when some fields are missing from the JSON
    @Volatile
    private var constructorRef: Constructor<TraktEpisodeDto>? = null

    /**
     * The order fixes what selectName returns: title 0, season 1, number 2, ids 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "season", "number", "ids",
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Shared by season and number, and the boxed Integer type lets a JSON null be read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "season")
    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    override fun toString(): String = "GeneratedJsonAdapter(TraktEpisodeDto)"

    override fun fromJson(reader: JsonReader): TraktEpisodeDto {
        // Each key found clears its bit (title 1, season 2, number 4, ids 8), and any bits still
        // set mark properties that take their defaults.
        var maskBits = -1
        var _title: String? = null
        var _season: Int? = null
        var _number: Int? = null
        var _ids: TraktIdsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped along with their whole value, so reading
                    // resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _title = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, and a repeated key overwrites
                    // the earlier value.
                    maskBits = maskBits and 0x00000001.inv()
                }
                1 -> {
                    _season = nullableIntAdapter.fromJson(reader)
                    maskBits = maskBits and 0x00000002.inv()
                }
                2 -> {
                    _number = nullableIntAdapter.fromJson(reader)
                    maskBits = maskBits and 0x00000004.inv()
                }
                3 -> {
                    _ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                    maskBits = maskBits and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // For example, JSON with only title and season leaves 0xfffffffc, with bits 4 and 8 still
        // set, so the else branch runs.
        if (maskBits == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return TraktEpisodeDto(
                title = _title,
                season = _season,
                number = _number,
                ids = _ids,
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is the four property types plus an Int mask and a marker, which is
                // the shape of Kotlin's defaults constructor. Concurrent first calls may each look
                // it up.
                localConstructor = TraktEpisodeDto::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, TraktIdsDto::class.java,
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
            }
            val _result = localConstructor.newInstance(
                _title,
                _season,
                _number,
                _ids,
                maskBits,
                null,
            )
            return _result
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktEpisodeDto?) {
        // A null value throws rather than writing JSON null. Whether null-valued keys appear in
        // the output depends on the writer's serializeNulls setting.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("season")
        nullableIntAdapter.toJson(writer, value_.season)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("ids")
        nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }
}
