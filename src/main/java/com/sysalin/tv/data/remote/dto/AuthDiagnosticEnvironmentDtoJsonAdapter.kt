/*
 * Converts AuthDiagnosticEnvironmentDto to and from a JSON object with Moshi. fromJson matches
 * each key against the options table by index and keeps each value in a nullable local. After the
 * loop it builds the DTO, failing when a required key is missing or holds an explicit null. toJson
 * writes all six keys in one fixed order. The delegate adapters are fetched from the Moshi
 * instance once, at construction, and reused for every call.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthDiagnosticEnvironmentDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthDiagnosticEnvironmentDto>() {
    /**
     * The position of each name sets the index that selectName returns, so the when branches in
     * fromJson must stay in the same order; "tvLoginHost", for example, is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "supabaseUrl",
        "supabaseHost",
        "tvLoginWebBaseUrl",
        "tvLoginHost",
        "tvLoginWebHost",
        "reportsBaseUrlConfigured",
    )

    /**
     * Both string adapters ask for String; the required-or-optional rule is enforced by the
     * fromJson branches, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "supabaseUrl",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "supabaseHost",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "reportsBaseUrlConfigured",
    )

    override fun fromJson(reader: JsonReader): AuthDiagnosticEnvironmentDto {
        // Each local starts as null, so a null left after the loop means the key never appeared.
        var supabaseUrl: String? = null
        var supabaseHost: String? = null
        var tvLoginWebBaseUrl: String? = null
        var tvLoginHost: String? = null
        var tvLoginWebHost: String? = null
        var reportsBaseUrlConfigured: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key sent as explicit JSON null fails here with unexpectedNull, not
                // later as a missing property.
                0 -> supabaseUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("supabaseUrl", "supabaseUrl", reader)
                // Optional keys accept null; if a key repeats, the last value wins.
                1 -> supabaseHost = nullableStringAdapter.fromJson(reader)
                2 -> tvLoginWebBaseUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tvLoginWebBaseUrl", "tvLoginWebBaseUrl", reader)
                3 -> tvLoginHost = nullableStringAdapter.fromJson(reader)
                4 -> tvLoginWebHost = nullableStringAdapter.fromJson(reader)
                5 -> reportsBaseUrlConfigured = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "reportsBaseUrlConfigured",
                        "reportsBaseUrlConfigured",
                        reader,
                    )
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required keys are checked in order; {"supabaseUrl":"x","tvLoginWebBaseUrl":"y"} gets
        // past the first two checks and fails on reportsBaseUrlConfigured, while absent optional
        // keys stay null.
        return AuthDiagnosticEnvironmentDto(
            supabaseUrl = supabaseUrl ?: throw Util.missingProperty("supabaseUrl", "supabaseUrl", reader),
            supabaseHost = supabaseHost,
            tvLoginWebBaseUrl = tvLoginWebBaseUrl ?: throw Util.missingProperty(
                "tvLoginWebBaseUrl", "tvLoginWebBaseUrl", reader,
            ),
            tvLoginHost = tvLoginHost,
            tvLoginWebHost = tvLoginWebHost,
            reportsBaseUrlConfigured = reportsBaseUrlConfigured
                ?: throw Util.missingProperty(
                    "reportsBaseUrlConfigured", "reportsBaseUrlConfigured", reader,
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthDiagnosticEnvironmentDto?) {
        // This adapter refuses a null DTO; callers that need to write null must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and each optional value goes
        // through nullableStringAdapter.
        writer.beginObject()
        writer.name("supabaseUrl")
        stringAdapter.toJson(writer, value.supabaseUrl)
        writer.name("supabaseHost")
        nullableStringAdapter.toJson(writer, value.supabaseHost)
        writer.name("tvLoginWebBaseUrl")
        stringAdapter.toJson(writer, value.tvLoginWebBaseUrl)
        writer.name("tvLoginHost")
        nullableStringAdapter.toJson(writer, value.tvLoginHost)
        writer.name("tvLoginWebHost")
        nullableStringAdapter.toJson(writer, value.tvLoginWebHost)
        writer.name("reportsBaseUrlConfigured")
        booleanAdapter.toJson(writer, value.reportsBaseUrlConfigured)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthDiagnosticEnvironmentDto)"
}
