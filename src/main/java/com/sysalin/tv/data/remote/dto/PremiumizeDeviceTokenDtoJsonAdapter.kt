/*
 * Reads and writes PremiumizeDeviceTokenDto as JSON with Moshi through six keys, and each key's
 * position in options gives it its mask bit. fromJson clears a bit for each key it sees and uses
 * the primary constructor only when all six appeared. Otherwise it calls the reflective
 * default-argument constructor cached in constructorRef, so absent keys take the null defaults
 * declared in PremiumizeDeviceTokenDto. toJson writes all six names in declaration order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumizeDeviceTokenDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumizeDeviceTokenDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "access_token",
            "token_type",
            "expires_in",
            "scope",
            "error",
            "error_description",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * Only expires_in uses this boxed Int adapter; the other five fields share the String adapter
     * above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "expiresIn")

    /**
     * The constructor is cached so the reflective lookup normally runs once per adapter instance.
     */
    @Volatile
    private var constructorRef: Constructor<PremiumizeDeviceTokenDto>? = null

    override fun fromJson(reader: JsonReader): PremiumizeDeviceTokenDto {
        // Bits 0 to 5 stand for access_token through error_description; a set bit tells the
        // synthetic constructor to use that parameter's default.
        var mask = -1

        var accessToken: String? = null
        var tokenType: String? = null
        var expiresIn: Int? = null
        var scope: String? = null
        var error: String? = null
        var errorDescription: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2
                }

                1 -> {
                    tokenType = nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }

                2 -> {
                    expiresIn = nullableIntAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    scope = nullableStringAdapter.fromJson(reader)
                    mask = mask and -9
                }

                4 -> {
                    // -17 clears bit 4 for error. An explicit JSON null and a missing key both end
                    // up as null here, since the declared default is also null.
                    error = nullableStringAdapter.fromJson(reader)
                    mask = mask and -17
                }

                5 -> {
                    errorDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and -33
                }
            }
        }
        reader.endObject()

        // -64 is -1 with bits 0 to 5 cleared. Example: a reply with only error and
        // error_description clears bits 4 and 5, giving -49, so the reflective path runs.
        if (mask == -64) {
            return PremiumizeDeviceTokenDto(
                accessToken = accessToken,
                tokenType = tokenType,
                expiresIn = expiresIn,
                scope = scope,
                error = error,
                errorDescription = errorDescription,
            )
        }

        // The six field types come first, then the Int mask and DefaultConstructorMarker, matching
        // the synthetic constructor Kotlin emits for defaulted parameters.
        val localConstructor: Constructor<PremiumizeDeviceTokenDto> =
            this.constructorRef ?: PremiumizeDeviceTokenDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // Only the low six mask bits are read; the higher bits still set from -1 are ignored.
        return localConstructor.newInstance(
            accessToken,
            tokenType,
            expiresIn,
            scope,
            error,
            errorDescription,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PremiumizeDeviceTokenDto?,
    ) {
        // A null value throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value.accessToken)
        writer.name("token_type")
        nullableStringAdapter.toJson(writer, value.tokenType)
        writer.name("expires_in")
        nullableIntAdapter.toJson(writer, value.expiresIn)
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value.scope)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("error_description")
        nullableStringAdapter.toJson(writer, value.errorDescription)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("PremiumizeDeviceTokenDto")
            append(')')
        }
}
