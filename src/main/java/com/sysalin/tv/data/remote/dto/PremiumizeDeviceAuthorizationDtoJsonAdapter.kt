/*
 * Reads and writes PremiumizeDeviceAuthorizationDto as JSON with Moshi, mapping eight snake_case
 * keys to its constructor parameters. fromJson accepts keys in any order and records in a bit mask
 * which ones appeared. When all eight were present it builds the object directly; otherwise it
 * uses Kotlin's synthetic default-argument constructor, which it looks up by reflection once and
 * caches in constructorRef. toJson writes the same eight keys in a fixed order, and both
 * directions share the two nullable value adapters.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumizeDeviceAuthorizationDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumizeDeviceAuthorizationDto>() {
    /**
     * The order here fixes the index selectName returns, from device_code at 0 to
     * error_description at 7, and index n owns mask bit n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "device_code",
            "user_code",
            "verification_uri",
            "verification_uri_complete",
            "expires_in",
            "interval",
            "error",
            "error_description",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceCode")

    /**
     * The boxed Int type means a JSON null reads as null; expires_in and interval share this
     * adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "expiresIn")

    @Volatile
    private var constructorRef: Constructor<PremiumizeDeviceAuthorizationDto>? = null

    override fun fromJson(reader: JsonReader): PremiumizeDeviceAuthorizationDto {
        // All bits set means every parameter takes its default. A matched key clears its bit even
        // when its value is null, so an explicit null overrides the default.
        var mask = -1

        var deviceCode: String? = null
        var userCode: String? = null
        var verificationUri: String? = null
        var verificationUriComplete: String? = null
        var expiresIn: Int? = null
        var interval: Int? = null
        var error: String? = null
        var errorDescription: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields in the response do
                    // not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    deviceCode = nullableStringAdapter.fromJson(reader)
                    // -2 is every bit except bit 0; the later constants -3 through -129 clear bits
                    // 1 to 7 the same way.
                    mask = mask and -2
                }

                1 -> {
                    userCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }

                2 -> {
                    verificationUri = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    verificationUriComplete = nullableStringAdapter.fromJson(reader)
                    mask = mask and -9
                }

                4 -> {
                    expiresIn = nullableIntAdapter.fromJson(reader)
                    mask = mask and -17
                }

                5 -> {
                    interval = nullableIntAdapter.fromJson(reader)
                    mask = mask and -33
                }

                6 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask = mask and -65
                }

                7 -> {
                    errorDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and -129
                }
            }
        }
        reader.endObject()

        // -256 has exactly the low eight bits clear, which happens only when all eight keys
        // appeared.
        if (mask == -256) {
            return PremiumizeDeviceAuthorizationDto(
                deviceCode = deviceCode,
                userCode = userCode,
                verificationUri = verificationUri,
                verificationUriComplete = verificationUriComplete,
                expiresIn = expiresIn,
                interval = interval,
                error = error,
                errorDescription = errorDescription,
            )
        }

        val localConstructor: Constructor<PremiumizeDeviceAuthorizationDto> =
            this.constructorRef ?: PremiumizeDeviceAuthorizationDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // Example: if only device_code and user_code are present, mask is -1 and -2 and -3 = -4.
        // Bits 2 to 7 stay set, so those six parameters take the DTO's defaults; the final null
        // fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(
            deviceCode,
            userCode,
            verificationUri,
            verificationUriComplete,
            expiresIn,
            interval,
            error,
            errorDescription,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PremiumizeDeviceAuthorizationDto?,
    ) {
        // Callers that need null output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null fields are still passed to the writer; its serializeNulls setting decides whether
        // they appear in the output.
        writer.beginObject()
        writer.name("device_code")
        nullableStringAdapter.toJson(writer, value.deviceCode)
        writer.name("user_code")
        nullableStringAdapter.toJson(writer, value.userCode)
        writer.name("verification_uri")
        nullableStringAdapter.toJson(writer, value.verificationUri)
        writer.name("verification_uri_complete")
        nullableStringAdapter.toJson(writer, value.verificationUriComplete)
        writer.name("expires_in")
        nullableIntAdapter.toJson(writer, value.expiresIn)
        writer.name("interval")
        nullableIntAdapter.toJson(writer, value.interval)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("error_description")
        nullableStringAdapter.toJson(writer, value.errorDescription)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(")
            append("PremiumizeDeviceAuthorizationDto")
            append(')')
        }
}
