/*
 * Converts between JSON objects and TraktImagesDto with Moshi, mapping six keys that each hold an
 * optional list of strings through one shared list adapter. fromJson walks the object key by key
 * and records in a bitmask which keys were present. When all six were present it calls the primary
 * constructor; otherwise it calls the Kotlin default-arguments constructor, found by reflection
 * and cached in constructorRef. toJson writes all six keys in a fixed order and throws if handed a
 * null DTO.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktImagesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktImagesDto>() {

    /**
     * Key order fixes the indexes selectName returns, so it must match the branches in fromJson:
     * fanart is 0 and thumb is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fanart",
        "poster",
        "logo",
        "clearart",
        "banner",
        "thumb",
    )

    /**
     * One adapter serves all six keys because they share the type List<String>, even though the
     * property name passed with the lookup is fanart's.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "fanart",
    )

    /**
     * Lazily cached reflective constructor; volatile so a value set by one thread is seen by
     * others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TraktImagesDto>? = null

    override fun fromJson(reader: JsonReader): TraktImagesDto {
        var fanart: List<String>? = null
        var poster: List<String>? = null
        var logo: List<String>? = null
        var clearart: List<String>? = null
        var banner: List<String>? = null
        var thumb: List<String>? = null
        // Every bit starts set, and each key read clears its own bit, from fanart at bit 0 up to
        // thumb at bit 5. A key present with a JSON null still clears its bit, so that property
        // becomes null rather than taking its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their whole value, so extra
                    // fields in the response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fanart = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    poster = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    logo = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    clearart = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    banner = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    thumb = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // All six properties were read: the primary constructor can be used directly
        if (mask == -64) {
            return TraktImagesDto(
                fanart = fanart,
                poster = poster,
                logo = logo,
                clearart = clearart,
                banner = banner,
                thumb = thumb,
            )
        } else {
            // At least one key was missing. Example: if only poster and thumb were read, mask is
            // -1 with bits 1 and 5 cleared, which is -35. Bits 0, 2, 3 and 4 are still set, so the
            // synthetic constructor uses the defaults for fanart, logo, clearart and banner.
            var localConstructorRef: Constructor<TraktImagesDto>? = constructorRef
            if (localConstructorRef == null) {
                // The parameters are the six properties, then the Int mask, then Kotlin's
                // DefaultConstructorMarker, which is passed as null below.
                localConstructorRef = TraktImagesDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Integer::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = localConstructorRef
            }
            return localConstructorRef.newInstance(
                fanart,
                poster,
                logo,
                clearart,
                banner,
                thumb,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktImagesDto?) {
        // A null DTO is refused here; nullSafe() handles null before this adapter is reached.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // All six names are written on every call; whether null values are emitted depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("fanart")
        nullableListOfStringAdapter.toJson(writer, value_.fanart)
        writer.name("poster")
        nullableListOfStringAdapter.toJson(writer, value_.poster)
        writer.name("logo")
        nullableListOfStringAdapter.toJson(writer, value_.logo)
        writer.name("clearart")
        nullableListOfStringAdapter.toJson(writer, value_.clearart)
        writer.name("banner")
        nullableListOfStringAdapter.toJson(writer, value_.banner)
        writer.name("thumb")
        nullableListOfStringAdapter.toJson(writer, value_.thumb)
        writer.endObject()
    }

    /**
     * A capacity of 36 is the exact length: 21 for the prefix, 14 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TraktImagesDto").append(')')
    }
}
