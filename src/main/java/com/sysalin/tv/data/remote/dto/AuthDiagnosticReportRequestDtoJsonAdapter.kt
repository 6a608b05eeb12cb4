/*
 * Converts AuthDiagnosticReportRequestDto to and from a JSON object with twelve keys, all of which
 * are required and none of which may be null. Each field has a delegate adapter taken from the
 * Moshi instance once, at construction, and both directions reuse it; the three long fields share
 * one adapter. fromJson reads the keys in any order into local nullable variables, then builds the
 * object after endObject, so a JSON null or an absent key both end in an exception. toJson writes
 * every key in the same order as the options list.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthDiagnosticReportRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthDiagnosticReportRequestDto>() {
    /**
     * The order of names here fixes the indices that selectName returns in fromJson: index 0 is
     * schemaVersion and index 11 is rawLogs. Inserting or reordering a name here means renumbering
     * every branch of the when below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "schemaVersion",
            "startedAtMs",
            "endedAtMs",
            "elapsedMs",
            "app",
            "device",
            "environment",
            "flow",
            "terminal",
            "timeline",
            "exceptions",
            "rawLogs",
        )

    /**
     * The third argument is the field name Moshi uses in its error messages. It only labels the
     * lookup, so an adapter of the same type could serve other fields too.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "schemaVersion")

    /**
     * One adapter serves startedAtMs, endedAtMs and elapsedMs, even though it was looked up under
     * the first name only.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "startedAtMs")

    private val authDiagnosticAppDtoAdapter: JsonAdapter<AuthDiagnosticAppDto> =
        moshi.adapter(AuthDiagnosticAppDto::class.java, emptySet(), "app")

    private val authDiagnosticDeviceDtoAdapter: JsonAdapter<AuthDiagnosticDeviceDto> =
        moshi.adapter(AuthDiagnosticDeviceDto::class.java, emptySet(), "device")

    private val authDiagnosticEnvironmentDtoAdapter: JsonAdapter<AuthDiagnosticEnvironmentDto> =
        moshi.adapter(AuthDiagnosticEnvironmentDto::class.java, emptySet(), "environment")

    private val authDiagnosticFlowDtoAdapter: JsonAdapter<AuthDiagnosticFlowDto> =
        moshi.adapter(AuthDiagnosticFlowDto::class.java, emptySet(), "flow")

    private val authDiagnosticTerminalDtoAdapter: JsonAdapter<AuthDiagnosticTerminalDto> =
        moshi.adapter(AuthDiagnosticTerminalDto::class.java, emptySet(), "terminal")

    /**
     * Types.newParameterizedType builds the List<AuthDiagnosticEventDto> type at runtime, because
     * a plain class literal loses the element type to erasure.
     */
    private val listOfAuthDiagnosticEventDtoAdapter: JsonAdapter<List<AuthDiagnosticEventDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AuthDiagnosticEventDto::class.java),
            emptySet(),
            "timeline",
        )

    private val listOfAuthDiagnosticExceptionDtoAdapter: JsonAdapter<List<AuthDiagnosticExceptionDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AuthDiagnosticExceptionDto::class.java),
            emptySet(),
            "exceptions",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "rawLogs")

    /**
     * Produces GeneratedJsonAdapter(AuthDiagnosticReportRequestDto). The 52 is only the initial
     * capacity of the StringBuilder.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("AuthDiagnosticReportRequestDto").append(')')
    }

    /**
     * Each local stays null until its key is read. A repeated key simply overwrites the earlier
     * value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): AuthDiagnosticReportRequestDto {
        var schemaVersion: Int? = null
        var startedAtMs: Long? = null
        var endedAtMs: Long? = null
        var elapsedMs: Long? = null
        var app: AuthDiagnosticAppDto? = null
        var device: AuthDiagnosticDeviceDto? = null
        var environment: AuthDiagnosticEnvironmentDto? = null
        var flow: AuthDiagnosticFlowDto? = null
        var terminal: AuthDiagnosticTerminalDto? = null
        var timeline: List<AuthDiagnosticEventDto>? = null
        var exceptions: List<AuthDiagnosticExceptionDto>? = null
        var rawLogs: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 when
            // the key is not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    schemaVersion = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, and the exception carries the key
                    // name and the reader's current path.
                    if (schemaVersion == null) {
                        throw Util.unexpectedNull(
                            "schemaVersion",
                            "schemaVersion",
                            reader,
                        )
                    }
                }
                1 -> {
                    startedAtMs = longAdapter.fromJson(reader)
                    if (startedAtMs == null) {
                        throw Util.unexpectedNull(
                            "startedAtMs",
                            "startedAtMs",
                            reader,
                        )
                    }
                }
                2 -> {
                    endedAtMs = longAdapter.fromJson(reader)
                    if (endedAtMs == null) {
                        throw Util.unexpectedNull("endedAtMs", "endedAtMs", reader)
                    }
                }
                3 -> {
                    elapsedMs = longAdapter.fromJson(reader)
                    if (elapsedMs == null) {
                        throw Util.unexpectedNull("elapsedMs", "elapsedMs", reader)
                    }
                }
                // Nested objects are parsed entirely by their own adapters. This branch only
                // refuses a null result.
                4 -> {
                    app = authDiagnosticAppDtoAdapter.fromJson(reader)
                    if (app == null) {
                        throw Util.unexpectedNull("app", "app", reader)
                    }
                }
                5 -> {
                    device = authDiagnosticDeviceDtoAdapter.fromJson(reader)
                    if (device == null) {
                        throw Util.unexpectedNull("device", "device", reader)
                    }
                }
                6 -> {
                    environment = authDiagnosticEnvironmentDtoAdapter.fromJson(reader)
                    if (environment == null) {
                        throw Util.unexpectedNull(
                            "environment",
                            "environment",
                            reader,
                        )
                    }
                }
                7 -> {
                    flow = authDiagnosticFlowDtoAdapter.fromJson(reader)
                    if (flow == null) {
                        throw Util.unexpectedNull("flow", "flow", reader)
                    }
                }
                8 -> {
                    terminal = authDiagnosticTerminalDtoAdapter.fromJson(reader)
                    if (terminal == null) {
                        throw Util.unexpectedNull(
                            "terminal",
                            "terminal",
                            reader,
                        )
                    }
                }
                9 -> {
                    // An empty array is accepted and yields an empty list. Only a JSON null for
                    // timeline is refused.
                    timeline = listOfAuthDiagnosticEventDtoAdapter.fromJson(reader)
                    if (timeline == null) {
                        throw Util.unexpectedNull(
                            "timeline",
                            "timeline",
                            reader,
                        )
                    }
                }
                10 -> {
                    exceptions = listOfAuthDiagnosticExceptionDtoAdapter.fromJson(reader)
                    if (exceptions == null) {
                        throw Util.unexpectedNull(
                            "exceptions",
                            "exceptions",
                            reader,
                        )
                    }
                }
                11 -> {
                    rawLogs = listOfStringAdapter.fromJson(reader)
                    if (rawLogs == null) {
                        throw Util.unexpectedNull("rawLogs", "rawLogs", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skip calls are needed. After a -1 result the name is still unconsumed,
                    // so the name and then its whole value, nested or not, are skipped to keep the
                    // reader aligned with the next key.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before construction, so trailing structure errors surface before
        // any missing-field check.
        reader.endObject()
        // Any key that never appeared leaves its local null, and the elvis then throws
        // missingProperty. For example, a payload without rawLogs fails here even after all eleven
        // other fields have parsed.
        return AuthDiagnosticReportRequestDto(
            schemaVersion = schemaVersion ?: throw Util.missingProperty("schemaVersion", "schemaVersion", reader),
            startedAtMs = startedAtMs ?: throw Util.missingProperty("startedAtMs", "startedAtMs", reader),
            endedAtMs = endedAtMs ?: throw Util.missingProperty("endedAtMs", "endedAtMs", reader),
            elapsedMs = elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs", reader),
            app = app ?: throw Util.missingProperty("app", "app", reader),
            device = device ?: throw Util.missingProperty("device", "device", reader),
            environment = environment ?: throw Util.missingProperty("environment", "environment",
                reader),
            flow = flow ?: throw Util.missingProperty("flow", "flow", reader),
            terminal = terminal ?: throw Util.missingProperty("terminal", "terminal", reader),
            timeline = timeline ?: throw Util.missingProperty("timeline", "timeline", reader),
            exceptions = exceptions ?: throw Util.missingProperty("exceptions", "exceptions",
                reader),
            rawLogs = rawLogs ?: throw Util.missingProperty("rawLogs", "rawLogs", reader)
        )
    }

    /**
     * A null input is refused rather than written as a JSON null. Nullable use requires wrapping
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: AuthDiagnosticReportRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written by the same delegate adapter that fromJson uses to read it, in
        // the same order as options.
        writer.beginObject()
        writer.name("schemaVersion")
        intAdapter.toJson(writer, value_.schemaVersion)
        writer.name("startedAtMs")
        longAdapter.toJson(writer, value_.startedAtMs)
        writer.name("endedAtMs")
        longAdapter.toJson(writer, value_.endedAtMs)
        writer.name("elapsedMs")
        longAdapter.toJson(writer, value_.elapsedMs)
        writer.name("app")
        authDiagnosticAppDtoAdapter.toJson(writer, value_.app)
        writer.name("device")
        authDiagnosticDeviceDtoAdapter.toJson(writer, value_.device)
        writer.name("environment")
        authDiagnosticEnvironmentDtoAdapter.toJson(writer, value_.environment)
        writer.name("flow")
        authDiagnosticFlowDtoAdapter.toJson(writer, value_.flow)
        writer.name("terminal")
        authDiagnosticTerminalDtoAdapter.toJson(writer, value_.terminal)
        writer.name("timeline")
        listOfAuthDiagnosticEventDtoAdapter.toJson(writer, value_.timeline)
        writer.name("exceptions")
        listOfAuthDiagnosticExceptionDtoAdapter.toJson(writer, value_.exceptions)
        writer.name("rawLogs")
        listOfStringAdapter.toJson(writer, value_.rawLogs)
        writer.endObject()
    }
}
