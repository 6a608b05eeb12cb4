/*
 * Reads and writes TraktLastActivitiesResponseDto with Moshi. The all key is a nullable string.
 * movies and episodes are nested objects decoded and encoded through the adapter Moshi returns for
 * TraktLastActivitiesMediaDto, so their inner keys are handled there. fromJson records in a
 * bitmask which of the three keys appeared. It picks the primary constructor when all three did,
 * and otherwise a cached reflective default-arguments constructor. toJson writes the three keys in
 * a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktLastActivitiesResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktLastActivitiesResponseDto>() {

    /**
     * Positions here are the indexes matched in fromJson: all is 0, movies is 1 and episodes is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("all", "movies", "episodes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "all")

    /**
     * Shared by movies and episodes; a JSON null for either one yields a null property.
     */
    private val nullableTraktLastActivitiesMediaDtoAdapter: JsonAdapter<TraktLastActivitiesMediaDto?> = moshi.adapter(
        TraktLastActivitiesMediaDto::class.java, emptySet(), "movies")

    @Volatile
    private var constructorRef: Constructor<TraktLastActivitiesResponseDto>? = null

    override fun fromJson(reader: JsonReader): TraktLastActivitiesResponseDto {
        var all: String? = null
        var movies: TraktLastActivitiesMediaDto? = null
        var episodes: TraktLastActivitiesMediaDto? = null
        // Bits 0 to 2 stand for all, movies and episodes, and reading a key clears its bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the three are skipped with their entire value, including nested
                    // objects.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    all = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    movies = nullableTraktLastActivitiesMediaDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    episodes = nullableTraktLastActivitiesMediaDtoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three properties were read: the primary constructor can be used directly
        if (mask == -8) {
            return TraktLastActivitiesResponseDto(all = all, movies = movies, episodes = episodes)
        } else {
            // Example: with all and movies present and episodes absent, mask is -1 with bits 0 and
            // 1 cleared, which is -4 and not -8. Bit 2 is still set, so episodes takes its
            // default, null.
            var localConstructorRef: Constructor<TraktLastActivitiesResponseDto>? = constructorRef
            if (localConstructorRef == null) {
                // The signature is the three properties, the Int mask and Kotlin's
                // DefaultConstructorMarker, which is passed as null below.
                localConstructorRef = TraktLastActivitiesResponseDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    TraktLastActivitiesMediaDto::class.java,
                    TraktLastActivitiesMediaDto::class.java,
                    Integer::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = localConstructorRef
            }
            return localConstructorRef.newInstance(all, movies, episodes, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktLastActivitiesResponseDto?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // All three names are written on every call; whether null values appear depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("all")
        nullableStringAdapter.toJson(writer, value_.all)
        writer.name("movies")
        nullableTraktLastActivitiesMediaDtoAdapter.toJson(writer, value_.movies)
        writer.name("episodes")
        nullableTraktLastActivitiesMediaDtoAdapter.toJson(writer, value_.episodes)
        writer.endObject()
    }

    /**
     * 52 is the exact length: 21 for the prefix, 30 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("TraktLastActivitiesResponseDto").append(')')
    }
}
