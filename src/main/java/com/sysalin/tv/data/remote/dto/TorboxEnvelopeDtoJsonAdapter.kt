/*
 * Moshi adapter for TorboxEnvelopeDto<T>, built with exactly one Type argument that decides how
 * the "data" field is parsed, while Boolean and String adapters handle the other three keys.
 * fromJson clears one mask bit per key it sees. When all four were seen it uses the constructor
 * directly. Otherwise it calls the cached reflective default-arguments constructor with the mask,
 * so missing keys fall back to null defaults. toJson always emits all four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class TorboxEnvelopeDtoJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>,
) : JsonAdapter<TorboxEnvelopeDto<T>>() {
    /**
     * The single entry in types is the concrete type bound to T, e.g. TorboxTorrentDataDto when
     * parsing TorboxEnvelopeDto<TorboxTorrentDataDto>; any other count is rejected before the
     * adapters below index types[0].
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "success",
            "data",
            "error",
            "detail",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    /**
     * Delegates to whatever adapter Moshi has for the actual T, so nested objects in "data" go
     * through their own adapters.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<TorboxEnvelopeDto<T>>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("TorboxEnvelopeDto").append(')')
        }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): TorboxEnvelopeDto<T> {
        var success: Boolean? = null
        var data: T? = null
        var error: String? = null
        var detail: String? = null
        // Bits 0 to 3 stand for success, data, error and detail, in the same order as options.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    detail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means the low four bits are all cleared, so every key was present; e.g. a
        // body with only "success" and "data" leaves the mask at 0xfffffffc and goes to the
        // reflective branch.
        return if (mask0 == 0xfffffff0.toInt()) {
            TorboxEnvelopeDto(
                success = success,
                data = data,
                error = error,
                detail = detail,
            )
        } else {
            // T is erased at runtime, so the data parameter is looked up as Any and the unchecked
            // cast restores the generic type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                (TorboxEnvelopeDto::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ) as Constructor<TorboxEnvelopeDto<T>>).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, and each set bit in mask0
            // tells the constructor to use the default for that parameter.
            localConstructor.newInstance(
                success,
                data,
                error,
                detail,
                mask0,
                /*DefaultConstructorMarker*/null,
            )
        }
    }

    /**
     * Null fields are passed to their adapters rather than skipped, so the output always has the
     * same four keys.
     */
    override fun toJson(writer: JsonWriter, value_: TorboxEnvelopeDto<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }
}
