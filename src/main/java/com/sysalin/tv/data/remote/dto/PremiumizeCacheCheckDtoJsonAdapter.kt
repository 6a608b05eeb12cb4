/*
 * Converts between JSON objects and PremiumizeCacheCheckDto with Moshi. fromJson reads three
 * strings and three lists through delegate adapters and records each key it sees by clearing a bit
 * in a mask. If all six keys appear, it calls the constructor directly; otherwise it calls the
 * reflected Kotlin defaults constructor with the mask. toJson writes all six keys back in the same
 * order. The options list, the when branches and the mask bits share one index order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumizeCacheCheckDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumizeCacheCheckDto>() {
    /**
     * The index selectName returns from this list picks both the branch and the mask bit below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "message",
        "code",
        "response",
        "filename",
        "filesize",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Types.newParameterizedType builds the full List<Boolean> type, so Moshi returns a list
     * adapter with Boolean elements rather than a raw one.
     */
    private val nullableListOfBooleanAdapter: JsonAdapter<List<Boolean>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType), emptySet(), "response")

    /**
     * Using String as the element type allows null elements, matching List<String?> in the DTO.
     * filesize below does the same with a boxed Long.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "filename")

    private val nullableListOfNullableLongAdapter: JsonAdapter<List<Long?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "filesize")

    @Volatile
    private var constructorRef: Constructor<PremiumizeCacheCheckDto>? = null

    override fun fromJson(reader: JsonReader): PremiumizeCacheCheckDto {
        var status: String? = null
        var message: String? = null
        var code: String? = null
        var response: List<Boolean>? = null
        var filename: List<String?>? = null
        var filesize: List<Long?>? = null
        // A cleared bit marks a field that was present in the JSON; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognized key yields -1 and is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    response = nullableListOfBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    filename = nullableListOfNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    filesize = nullableListOfNullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()

        // All six keys present clears six bits, giving 0xffffffc0. If only response appears, only
        // bit 3 clears and mask0 is 0xfffffff7, so the reflective path fills the other five
        // properties with their null defaults.
        if (mask0 == 0xffffffc0.toInt()) {
            return PremiumizeCacheCheckDto(
                status = status,
                message = message,
                code = code,
                response = response,
                filename = filename,
                filesize = filesize,
            )
        }

        var constructor = constructorRef
        if (constructor == null) {
            // The list types erase to a raw List here. The trailing int and marker are the mask
            // and marker parameters of Kotlin's defaults constructor, so any change to the DTO's
            // properties needs a matching change to this list.
            constructor = PremiumizeCacheCheckDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }

        // Every default in the DTO is null, so this produces the same values as the direct call
        // would with the missing fields left null.
        return constructor.newInstance(
            status, message, code, response, filename, filesize, mask0, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PremiumizeCacheCheckDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("response")
        nullableListOfBooleanAdapter.toJson(writer, value_.response)
        writer.name("filename")
        nullableListOfNullableStringAdapter.toJson(writer, value_.filename)
        writer.name("filesize")
        nullableListOfNullableLongAdapter.toJson(writer, value_.filesize)
        writer.endObject()
    }

    /**
     * 45 is the exact length of GeneratedJsonAdapter(PremiumizeCacheCheckDto): 21 + 23 + 1.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("PremiumizeCacheCheckDto").append(')') }
}
