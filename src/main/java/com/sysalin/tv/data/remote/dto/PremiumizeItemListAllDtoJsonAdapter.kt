/*
 * Reads and writes PremiumizeItemListAllDto as JSON through Moshi, using four keys. fromJson
 * clears one mask bit for each key it finds. It calls the primary constructor when all four are
 * present, and otherwise calls the cached default-argument constructor so the missing ones become
 * null. toJson writes the four keys back in the same order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumizeItemListAllDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumizeItemListAllDto>() {

    /**
     * Each key's position here gives the when branch in fromJson and the mask bit it clears (1, 2,
     * 4, 8).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "message",
        "code",
        "files",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status",
    )

    /**
     * Builds the full List<PremiumizeCloudFileDto> type so that Moshi resolves an element adapter
     * for the files.
     */
    private val nullableListOfPremiumizeCloudFileDtoAdapter: JsonAdapter<List<PremiumizeCloudFileDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PremiumizeCloudFileDto::class.java),
            emptySet(),
            "files",
        )

    @Volatile
    private var constructorRef: Constructor<PremiumizeItemListAllDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PremiumizeItemListAllDto)"

    override fun fromJson(reader: JsonReader): PremiumizeItemListAllDto {
        reader.beginObject()
        var status: String? = null
        var message: String? = null
        var code: String? = null
        var files: List<PremiumizeCloudFileDto>? = null
        // Each bit that stays set marks a property left to its default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    files = nullableListOfPremiumizeCloudFileDtoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }

        reader.endObject()

        // -16 means the low four bits were all cleared. A body holding only status and files gives
        // -1 & ~1 & ~8 = -10, so message and code keep their null defaults through the constructor
        // below.
        if (mask == -16) {
            return PremiumizeItemListAllDto(
                status = status,
                message = message,
                code = code,
                files = files,
            )
        }

        // List is given in its erased form, followed by the mask int and the marker type Kotlin
        // adds for default arguments.
        val constructor = constructorRef ?: PremiumizeItemListAllDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // mask is passed as it stands; null fills the marker parameter.
        return constructor.newInstance(status, message, code, files, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PremiumizeItemListAllDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("files")
        nullableListOfPremiumizeCloudFileDtoAdapter.toJson(writer, value_.files)
        writer.endObject()
    }
}
