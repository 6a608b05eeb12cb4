/*
 * Converts between JSON objects and PremiumizeAccountInfoDto with Moshi. fromJson reads seven
 * known keys through per-type delegate adapters and clears one mask bit for each key it sees. If
 * every key appeared, it calls the plain constructor. Otherwise it calls the Kotlin defaults
 * constructor, found by reflection, which fills in the missing properties. toJson writes the same
 * seven keys in a fixed order. The options list, the when branches and the mask bits share one
 * index order, so adding or reordering a field means editing all three.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumizeAccountInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumizeAccountInfoDto>() {
    /**
     * selectName returns the index in this list, and that index picks both the branch and the mask
     * bit, so snake_case keys such as customer_id land in camelCase locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "message",
        "code",
        "customer_id",
        "premium_until",
        "limit_used",
        "booster_points",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "premiumUntil")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "limitUsed")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "boosterPoints")

    @Volatile
    private var constructorRef: Constructor<PremiumizeAccountInfoDto>? = null

    override fun fromJson(reader: JsonReader): PremiumizeAccountInfoDto {
        var status: String? = null
        var message: String? = null
        var code: String? = null
        var customerId: String? = null
        var premiumUntil: Long? = null
        var limitUsed: Double? = null
        var boosterPoints: Int? = null
        // A cleared bit marks a field that was present in the JSON; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped with its value. A repeated key overwrites
            // the earlier value and clears a bit that is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // instead of taking its default.
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    customerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    premiumUntil = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    limitUsed = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    boosterPoints = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()

        // When all seven keys appear, -1 has its low seven bits zeroed, giving 0xffffff80. If only
        // status and premium_until appear, only bits 0 and 4 clear, giving 0xffffffee, which takes
        // the reflective path.
        if (mask0 == 0xffffff80.toInt()) {
            return PremiumizeAccountInfoDto(
                status = status,
                message = message,
                code = code,
                customerId = customerId,
                premiumUntil = premiumUntil,
                limitUsed = limitUsed,
                boosterPoints = boosterPoints,
            )
        }

        var constructor = constructorRef
        if (constructor == null) {
            // These types must match the DTO constructor in order, with boxed numbers, followed by
            // the int mask and Kotlin's marker. If they don't match, getDeclaredConstructor throws
            // NoSuchMethodException.
            constructor = PremiumizeAccountInfoDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }

        // The trailing null fills the marker slot. Each set bit makes the constructor ignore the
        // passed value and use the default instead.
        return constructor.newInstance(
            status, message, code, customerId, premiumUntil, limitUsed, boosterPoints, mask0, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PremiumizeAccountInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including null ones. Whether the null ones appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("customer_id")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("premium_until")
        nullableLongAdapter.toJson(writer, value_.premiumUntil)
        writer.name("limit_used")
        nullableDoubleAdapter.toJson(writer, value_.limitUsed)
        writer.name("booster_points")
        nullableIntAdapter.toJson(writer, value_.boosterPoints)
        writer.endObject()
    }

    /**
     * 46 is the exact length of GeneratedJsonAdapter(PremiumizeAccountInfoDto): 21 + 24 + 1.
     */
    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(").append("PremiumizeAccountInfoDto").append(')') }
}
