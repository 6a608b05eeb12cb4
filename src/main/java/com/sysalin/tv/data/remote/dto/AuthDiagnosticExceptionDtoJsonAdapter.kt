/*
 * Converts JSON objects to and from AuthDiagnosticExceptionDto for Moshi. fromJson reads keys in
 * any order into nullable locals and skips unknown names. It then checks that className,
 * causeChain and stackTrace were present before calling the constructor. toJson writes the four
 * keys in a fixed order. The data class declares no default values, so no bitmask or reflective
 * constructor is needed.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthDiagnosticExceptionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AuthDiagnosticExceptionDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("className", "message", "causeChain", "stackTrace")

    /**
     * Shared by className and stackTrace, both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "className")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "causeChain")

    override fun toString(): String = "GeneratedJsonAdapter(${"AuthDiagnosticExceptionDto"})"

    override fun fromJson(reader: JsonReader): AuthDiagnosticExceptionDto {
        reader.beginObject()
        var className: String? = null
        var message: String? = null
        var causeChain: List<String>? = null
        var stackTrace: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for className is rejected immediately with unexpectedNull, while a
                // missing key is caught only after the object ends.
                0 -> {
                    className = stringAdapter.fromJson(reader)
                    if (className == null) {
                        throw Util.unexpectedNull("className", "className", reader)
                    }
                }

                // message is the only nullable property here, so a null value and an absent key
                // both leave it null without an error.
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                }

                // An explicit null list fails here, but an empty array is accepted and gives an
                // empty causeChain.
                2 -> {
                    causeChain = listOfStringAdapter.fromJson(reader)
                    if (causeChain == null) {
                        throw Util.unexpectedNull("causeChain", "causeChain", reader)
                    }
                }

                3 -> {
                    stackTrace = stringAdapter.fromJson(reader)
                    if (stackTrace == null) {
                        throw Util.unexpectedNull("stackTrace", "stackTrace", reader)
                    }
                }
            }
        }
        reader.endObject()
        return AuthDiagnosticExceptionDto(
            className = className ?: throw Util.missingProperty("className", "className", reader),
            message = message,
            causeChain = causeChain ?: throw Util.missingProperty("causeChain", "causeChain", reader),
            stackTrace = stackTrace ?: throw Util.missingProperty("stackTrace", "stackTrace", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthDiagnosticExceptionDto?) {
        // A null value is rejected instead of written; call nullSafe() on this adapter to allow
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("className")
        stringAdapter.toJson(writer, value_.className)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("causeChain")
        listOfStringAdapter.toJson(writer, value_.causeChain)
        writer.name("stackTrace")
        stringAdapter.toJson(writer, value_.stackTrace)
        writer.endObject()
    }
}
