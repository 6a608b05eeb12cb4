/*
 * Reads and writes TraktLastActivitiesMediaDto with Moshi, mapping watched_at and paused_at to
 * nullable strings. fromJson tracks in a bitmask which of the two keys appeared. It builds the
 * object through the primary constructor when both did, and otherwise through a reflectively found
 * default-arguments constructor that is cached for later calls. toJson writes both keys in the
 * same order on every call.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktLastActivitiesMediaDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktLastActivitiesMediaDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("watched_at", "paused_at")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "watchedAt")

    @Volatile
    private var constructorRef: Constructor<TraktLastActivitiesMediaDto>? = null

    override fun fromJson(reader: JsonReader): TraktLastActivitiesMediaDto {
        var watchedAt: String? = null
        var pausedAt: String? = null
        // Bit 0 stands for watched_at and bit 1 for paused_at; each bit is cleared when its key is
        // read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    watchedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    pausedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were read: the primary constructor can be used directly
        if (mask == -4) {
            return TraktLastActivitiesMediaDto(watchedAt = watchedAt, pausedAt = pausedAt)
        } else {
            // Example: if only watched_at is present, mask is -2. Bit 1 is still set, so pausedAt
            // takes its default, null.
            var localConstructorRef: Constructor<TraktLastActivitiesMediaDto>? = constructorRef
            if (localConstructorRef == null) {
                // The signature is the two properties, the Int mask and Kotlin's
                // DefaultConstructorMarker, which is passed as null below.
                localConstructorRef = TraktLastActivitiesMediaDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Integer::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = localConstructorRef
            }
            return localConstructorRef.newInstance(watchedAt, pausedAt, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktLastActivitiesMediaDto?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("watched_at")
        nullableStringAdapter.toJson(writer, value_.watchedAt)
        writer.name("paused_at")
        nullableStringAdapter.toJson(writer, value_.pausedAt)
        writer.endObject()
    }

    /**
     * 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TraktLastActivitiesMediaDto").append(')')
    }
}
