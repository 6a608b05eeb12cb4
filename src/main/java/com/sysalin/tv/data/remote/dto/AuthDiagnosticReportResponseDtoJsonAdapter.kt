/*
 * Reads and writes AuthDiagnosticReportResponseDto, whose two string fields are both nullable and
 * optional. fromJson records in a bitmask which keys appeared. When both keys appear, it calls the
 * primary constructor. Otherwise it calls the Kotlin defaults constructor found by reflection, so
 * any missing key takes the class default. toJson writes both keys every time.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AuthDiagnosticReportResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthDiagnosticReportResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reportId", "id")

    /**
     * A single nullable adapter serves both fields, so a JSON null is accepted here instead of
     * raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reportId")

    /**
     * Holds the reflective constructor after the first lookup so later calls reuse it. Volatile
     * makes a reference stored by one thread visible to the others, although concurrent first
     * calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuthDiagnosticReportResponseDto>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AuthDiagnosticReportResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthDiagnosticReportResponseDto {
        var reportId: String? = null
        var id: String? = null
        // The mask starts with every bit set. Bit 0 stands for reportId and bit 1 for id, and each
        // bit is cleared when its key is read, even if the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reportId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, which means both keys appeared. If only id
        // appears, mask0 is 0xfffffffd (-3): bit 0 stays set, and the defaults constructor
        // supplies the default for reportId.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AuthDiagnosticReportResponseDto(
                reportId = reportId,
                id = id
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                AuthDiagnosticReportResponseDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask tells the constructor which parameters take their defaults. The final null
            // fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor.newInstance(
                reportId,
                id,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthDiagnosticReportResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reportId")
        nullableStringAdapter.toJson(writer, value_.reportId)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
