/*
 * Converts JSON objects to and from PremiumizeItemDetailsDto through Moshi, using ten fixed key
 * names. fromJson reads the object once and stores each known value in a local. It also clears
 * that key's bit in an int mask, and it skips keys it does not know. If all ten keys were seen,
 * the primary constructor is called. Otherwise Kotlin's default-argument constructor is found by
 * reflection, cached in constructorRef, and given the mask so that absent keys take the DTO's
 * defaults.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumizeItemDetailsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumizeItemDetailsDto>() {

    /**
     * Order matters: selectName returns the position in this list, and the when branches and mask
     * bits in fromJson follow it, so index 5 ("size") clears bit 32.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "message",
        "code",
        "id",
        "name",
        "size",
        "created_at",
        "folder_id",
        "mime_type",
        "link",
    )

    /**
     * Shared by all eight String properties, from status through link.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status",
    )

    /**
     * Uses the boxed Long type so size and created_at can hold null; both go through this one
     * adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "size",
    )

    @Volatile
    private var constructorRef: Constructor<PremiumizeItemDetailsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PremiumizeItemDetailsDto)"

    override fun fromJson(reader: JsonReader): PremiumizeItemDetailsDto {
        reader.beginObject()
        var status: String? = null
        var message: String? = null
        var code: String? = null
        var id: String? = null
        var name: String? = null
        var size: Long? = null
        var createdAt: Long? = null
        var folderId: String? = null
        var mimeType: String? = null
        var link: String? = null
        // Starts with every bit set; a bit still set after the loop means that key was absent.
        var mask = -1

        while (reader.hasNext()) {
            // A result of -1 means the key is not in options, so the name and its whole value,
            // nested or not, are discarded.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed on rather than replaced by a default.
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
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    size = nullableLongAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    createdAt = nullableLongAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    folderId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
            }
        }

        reader.endObject()

        // -1024 is -1 with the low ten bits cleared, meaning all ten keys were read. A body with
        // only id and name leaves mask = -1 & ~8 & ~16 = -25, so the default path below runs
        // instead.
        if (mask == -1024) {
            return PremiumizeItemDetailsDto(
                status = status,
                message = message,
                code = code,
                id = id,
                name = name,
                size = size,
                createdAt = createdAt,
                folderId = folderId,
                mimeType = mimeType,
                link = link,
            )
        }

        // The ten property types come in declaration order, then the int mask and the marker type
        // that Kotlin appends to constructors with defaults; this list must match the DTO's
        // properties.
        val constructor = constructorRef ?: PremiumizeItemDetailsDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // The final null fills the marker slot, and each set bit in mask makes that argument fall
        // back to its default.
        return constructor.newInstance(
            status,
            message,
            code,
            id,
            name,
            size,
            createdAt,
            folderId,
            mimeType,
            link,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PremiumizeItemDetailsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes every property, nulls included, under the same key names that options reads.
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value_.size)
        writer.name("created_at")
        nullableLongAdapter.toJson(writer, value_.createdAt)
        writer.name("folder_id")
        nullableStringAdapter.toJson(writer, value_.folderId)
        writer.name("mime_type")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
