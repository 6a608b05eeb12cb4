/*
 * Converts TorboxDeviceAuthorizationDto to and from JSON with Moshi. Five string fields share one
 * adapter, and interval uses an Int adapter. fromJson reads keys in any order, skips unknown ones
 * and clears one mask bit for each known key it reads. A full set of keys goes to the primary
 * constructor; a partial set goes by reflection to the constructor Kotlin provides for default
 * arguments. toJson writes the six keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TorboxDeviceAuthorizationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TorboxDeviceAuthorizationDto>() {

    /**
     * Each name's index matches the bit and the when branch used in fromJson: index n clears bit
     * n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "device_code", "code", "verification_url", "friendly_verification_url", "interval", "expires_at"
    )

    /**
     * One adapter serves all five string fields; only interval needs the Int adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "deviceCode")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "interval")

    @Volatile
    private var constructorRef: Constructor<TorboxDeviceAuthorizationDto>? = null

    override fun fromJson(reader: JsonReader): TorboxDeviceAuthorizationDto? {
        var deviceCode: String? = null
        var code: String? = null
        var verificationUrl: String? = null
        var friendlyVerificationUrl: String? = null
        var interval: Int? = null
        var expiresAt: String? = null
        // All bits start set, so any bit left set after the loop names a field that should take
        // its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key that is not in options, and that key and its value are
            // discarded.
            when (reader.selectName(options)) {
                0 -> { deviceCode = nullableStringAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                1 -> { code = nullableStringAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                2 -> { verificationUrl = nullableStringAdapter.fromJson(reader); mask = mask and 0x4.inv() }
                3 -> { friendlyVerificationUrl = nullableStringAdapter.fromJson(reader); mask = mask and 0x8.inv() }
                4 -> { interval = nullableIntAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { expiresAt = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -0x40 is -1 with bits 0 to 5 cleared, so all six keys were present; a key sent as
        // explicit null still counts as present.
        if (mask == -0x40) {
            return TorboxDeviceAuthorizationDto(
                deviceCode = deviceCode,
                code = code,
                verificationUrl = verificationUrl,
                friendlyVerificationUrl = friendlyVerificationUrl,
                interval = interval,
                expiresAt = expiresAt
            )
        }

        // Example: {"code":"x","interval":5} clears bits 1 and 4, giving mask -19, so the other
        // four fields take their null defaults through this constructor.
        @Suppress("UNCHECKED_CAST")
        val ctor = constructorRef ?: TorboxDeviceAuthorizationDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The arguments follow the parameter order of getDeclaredConstructor above, with the mask
        // second to last and null as the marker.
        return ctor.newInstance(deviceCode, code, verificationUrl, friendlyVerificationUrl, interval, expiresAt, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TorboxDeviceAuthorizationDto?) {
        // A null value is rejected instead of being written, so nullable use needs nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_code"); nullableStringAdapter.toJson(writer, value_.deviceCode)
        writer.name("code"); nullableStringAdapter.toJson(writer, value_.code)
        writer.name("verification_url"); nullableStringAdapter.toJson(writer, value_.verificationUrl)
        writer.name("friendly_verification_url"); nullableStringAdapter.toJson(writer, value_.friendlyVerificationUrl)
        writer.name("interval"); nullableIntAdapter.toJson(writer, value_.interval)
        writer.name("expires_at"); nullableStringAdapter.toJson(writer, value_.expiresAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TorboxDeviceAuthorizationDto)"
}
