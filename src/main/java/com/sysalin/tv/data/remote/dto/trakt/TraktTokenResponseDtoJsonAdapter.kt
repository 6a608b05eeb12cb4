/*
 * Converts Trakt token-response JSON objects to and from TraktTokenResponseDto with Moshi.
 * fromJson reads each known key into a local through a delegate adapter and skips unknown keys. It
 * tracks in a bit mask whether scope appeared, then builds the object with either the plain
 * constructor or a cached reflective one that fills defaults. toJson writes the six keys back in a
 * fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktTokenResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktTokenResponseDto>() {
    /**
     * selectName returns the index in this list, and the when branches in fromJson map indices 0
     * through 5 to fields, so the order must stay aligned.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "access_token",
            "token_type",
            "expires_in",
            "refresh_token",
            "scope",
            "created_at",
        )

    /**
     * One delegate serves all four required String fields; Moshi uses the name argument only in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "expiresIn")

    /**
     * This is a separate nullable String delegate, so an explicit JSON null for scope is accepted
     * rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "scope")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "createdAt")

    @Volatile
    private var constructorRef: Constructor<TraktTokenResponseDto>? = null

    override fun fromJson(reader: JsonReader): TraktTokenResponseDto {
        var accessToken: String? = null
        var tokenType: String? = null
        var expiresIn: Int? = null
        var refreshToken: String? = null
        var scope: String? = null
        var createdAt: Long? = null

        reader.beginObject()
        // Bits still set mark parameters that fall back to their default values
        var mask = -1
        while (reader.hasNext()) {
            // Names not in options give -1 and are skipped along with their value, so extra fields
            // are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    // A present key holding JSON null fails at once, and the error names both the
                    // property and the JSON key.
                    if (accessToken == null) throw Util.unexpectedNull("accessToken", "access_token", reader)
                }
                1 -> {
                    tokenType = stringAdapter.fromJson(reader)
                    if (tokenType == null) throw Util.unexpectedNull("tokenType", "token_type", reader)
                }
                2 -> {
                    expiresIn = intAdapter.fromJson(reader)
                    if (expiresIn == null) throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                }
                3 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                }
                4 -> {
                    scope = nullableStringAdapter.fromJson(reader)
                    // Bit 4 (value 16) is the scope parameter's slot; clearing it records that
                    // scope was sent, even if it was null.
                    mask = mask and 16.inv()
                }
                5 -> {
                    createdAt = longAdapter.fromJson(reader)
                    if (createdAt == null) throw Util.unexpectedNull("createdAt", "created_at", reader)
                }
            }
        }
        reader.endObject()

        // -17 is -1 with only the 16 bit cleared, meaning scope was present, so every argument is
        // known and the plain constructor runs. A required key that never appeared still fails
        // through missingProperty.
        return if (mask == -17) {
            val norm = TraktTokenResponseDto(
                accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
                expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
                refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                scope,
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
            )
            norm
        } else {
            // This branch means scope was absent; for example, no scope key leaves the mask at -1.
            // The synthetic constructor takes the six values plus the mask and a marker, and the
            // mask tells it to use scope's declared default.
            val c = constructorRef ?: TraktTokenResponseDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            c.newInstance(
                accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
                expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
                refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                scope,
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                mask, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktTokenResponseDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as options, and scope goes through the nullable
        // delegate because it may be null.
        writer.beginObject()
        writer.name("access_token"); stringAdapter.toJson(writer, value_.accessToken)
        writer.name("token_type"); stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expires_in"); intAdapter.toJson(writer, value_.expiresIn)
        writer.name("refresh_token"); stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("scope"); nullableStringAdapter.toJson(writer, value_.scope)
        writer.name("created_at"); longAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 43 is 21 prefix characters, plus 21 for the type name, plus 1 for the
        // closing parenthesis.
        return buildString(43) { append("GeneratedJsonAdapter(").append("TraktTokenResponseDto").append(')') }
    }
}
