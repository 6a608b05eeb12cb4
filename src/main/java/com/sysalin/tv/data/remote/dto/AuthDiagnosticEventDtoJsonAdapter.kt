/*
 * Converts JSON objects to and from AuthDiagnosticEventDto for Moshi. fromJson reads the object's
 * keys once, matches each against the options table and stores the value in a local. It also
 * records in an Int bitmask which of the fields with defaults arrived. After the object closes it
 * calls the primary constructor directly when none are missing; otherwise it calls a cached
 * synthetic constructor through reflection, which fills in defaults using that mask. toJson writes
 * all eleven keys in a fixed order through the same delegate adapters, which are built once and
 * shared by every call.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AuthDiagnosticEventDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AuthDiagnosticEventDto>() {

    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson match on. Reordering or inserting a name means renumbering those branches and their
     * mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "timeMs", "elapsedMs", "endpoint", "method", "url", "request", "response", "network", "exception", "detail")

    /**
     * The adapter for type is the only non-null String delegate. longAdapter serves both timeMs
     * and elapsedMs, and nullableStringAdapter serves endpoint, method and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timeMs")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "endpoint")

    private val nullableAuthDiagnosticRequestDtoAdapter: JsonAdapter<AuthDiagnosticRequestDto?> = moshi.adapter(AuthDiagnosticRequestDto::class.java, emptySet(), "request")

    private val nullableAuthDiagnosticResponseDtoAdapter: JsonAdapter<AuthDiagnosticResponseDto?> = moshi.adapter(AuthDiagnosticResponseDto::class.java, emptySet(), "response")

    private val nullableAuthDiagnosticNetworkDtoAdapter: JsonAdapter<AuthDiagnosticNetworkDto?> = moshi.adapter(AuthDiagnosticNetworkDto::class.java, emptySet(), "network")

    private val nullableAuthDiagnosticExceptionDtoAdapter: JsonAdapter<AuthDiagnosticExceptionDto?> = moshi.adapter(AuthDiagnosticExceptionDto::class.java, emptySet(), "exception")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "detail")

    /**
     * Holds the synthetic constructor once it has been looked up. Two threads racing may each look
     * it up, but both store an equivalent Constructor, so the cache only saves repeated
     * reflection.
     */
    @Volatile
    private var constructorRef: Constructor<AuthDiagnosticEventDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"AuthDiagnosticEventDto"})"

    override fun fromJson(reader: JsonReader): AuthDiagnosticEventDto {
        reader.beginObject()
        // Starts with all 32 bits set. Branches 3 to 10 clear bit 3 to bit 10 as each field with a
        // default is read, so bits still set mark fields the JSON never named. Bits 0 to 2 belong
        // to the required fields and are never cleared.
        var mask = -1
        var type: String? = null
        var timeMs: Long? = null
        var elapsedMs: Long? = null
        var endpoint: String? = null
        var method: String? = null
        var url: String? = null
        var request: AuthDiagnosticRequestDto? = null
        var response: AuthDiagnosticResponseDto? = null
        var network: AuthDiagnosticNetworkDto? = null
        var exception: AuthDiagnosticExceptionDto? = null
        var detail: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A required field given as JSON null fails here with unexpectedNull, while an
                // absent one fails later with missingProperty. If a key repeats, the last value
                // wins.
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                1 -> {
                    timeMs = longAdapter.fromJson(reader)
                    if (timeMs == null) {
                        throw Util.unexpectedNull("timeMs", "timeMs", reader)
                    }
                }

                2 -> {
                    elapsedMs = longAdapter.fromJson(reader)
                    if (elapsedMs == null) {
                        throw Util.unexpectedNull("elapsedMs", "elapsedMs", reader)
                    }
                }

                3 -> {
                    endpoint = nullableStringAdapter.fromJson(reader)
                    // Bit 3 (value 8) is cleared even when the value read is null, so an explicit
                    // null replaces the constructor default instead of falling back to it.
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    method = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    request = nullableAuthDiagnosticRequestDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    response = nullableAuthDiagnosticResponseDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    network = nullableAuthDiagnosticNetworkDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    exception = nullableAuthDiagnosticExceptionDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    detail = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF807 is -1 with bits 3 through 10 (together 0x7F8, or 2040) cleared, which happens
        // only when all eight fields with defaults were present. If, for example, only url was
        // missing, bit 5 stays set, mask is 0xFFFFF827 and the reflective path runs.
        if (mask == 0xFFFFF807.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AuthDiagnosticEventDto(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                timeMs = timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader),
                elapsedMs = elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs", reader),
                endpoint = endpoint,
                method = method,
                url = url,
                request = request,
                response = response,
                network = network,
                exception = exception,
                detail = detail,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<AuthDiagnosticEventDto> =
                this.constructorRef ?:
                AuthDiagnosticEventDto::class.java.getDeclaredConstructor(String::class.java,
                java.lang.Long.TYPE, java.lang.Long.TYPE, String::class.java, String::class.java,
                String::class.java, AuthDiagnosticRequestDto::class.java,
                AuthDiagnosticResponseDto::class.java, AuthDiagnosticNetworkDto::class.java,
                AuthDiagnosticExceptionDto::class.java, Map::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is the synthetic constructor's extra Int argument: each still-set bit among
            // 3 to 10 makes Kotlin use that parameter's default instead of the null passed here.
            // Required fields are still checked first.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader),
                elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs", reader),
                endpoint,
                method,
                url,
                request,
                response,
                network,
                exception,
                detail,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthDiagnosticEventDto?) {
        // A null value is rejected rather than written; wrap the adapter with nullSafe() to allow
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, the nullable ones included. Whether a null value actually appears
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("timeMs")
        longAdapter.toJson(writer, value_.timeMs)
        writer.name("elapsedMs")
        longAdapter.toJson(writer, value_.elapsedMs)
        writer.name("endpoint")
        nullableStringAdapter.toJson(writer, value_.endpoint)
        writer.name("method")
        nullableStringAdapter.toJson(writer, value_.method)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("request")
        nullableAuthDiagnosticRequestDtoAdapter.toJson(writer, value_.request)
        writer.name("response")
        nullableAuthDiagnosticResponseDtoAdapter.toJson(writer, value_.response)
        writer.name("network")
        nullableAuthDiagnosticNetworkDtoAdapter.toJson(writer, value_.network)
        writer.name("exception")
        nullableAuthDiagnosticExceptionDtoAdapter.toJson(writer, value_.exception)
        writer.name("detail")
        nullableMapOfStringStringAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }
}
