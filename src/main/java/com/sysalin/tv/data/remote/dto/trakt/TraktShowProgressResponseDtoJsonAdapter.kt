/*
 * Converts TraktShowProgressResponseDto to and from a JSON object keyed aired, completed and
 * seasons. fromJson decodes each known key through a delegate adapter and records in a bit mask
 * which keys appeared. With all three present it calls the constructor directly; otherwise it uses
 * the defaults constructor found by reflection and cached in constructorRef. toJson writes the
 * three names in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktShowProgressResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktShowProgressResponseDto>() {
    /**
     * Set by the first fromJson call that needs defaults, then reused; concurrent first calls may
     * each look it up, and volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TraktShowProgressResponseDto>? = null

    /**
     * The index of each name here is the selectName result handled by the when branches 0, 1 and
     * 2, so the names and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aired", "completed", "seasons")
    /**
     * One Int? adapter serves both aired and completed.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "aired")
    private val nullableListOfTraktShowSeasonProgressDtoAdapter: JsonAdapter<List<TraktShowSeasonProgressDto>?> = moshi.adapter<List<TraktShowSeasonProgressDto>?>(
        Types.newParameterizedType(List::class.java, TraktShowSeasonProgressDto::class.java), emptySet(), "seasons")

    override fun fromJson(reader: JsonReader): TraktShowProgressResponseDto {
        var aired: Int? = null
        var completed: Int? = null
        var seasons: List<TraktShowSeasonProgressDto>? = null
        // Each cleared bit marks a property read from JSON; set bits take the constructor's defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1, and both name and value are skipped. An explicit JSON null
            // still clears the key's bit, so null reaches the object instead of the declared
            // default.
            when (reader.selectName(this.options)) {
                0 -> {
                    aired = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    completed = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    seasons = nullableListOfTraktShowSeasonProgressDtoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, meaning all three keys were seen. Example: if only
        // aired and seasons are present, the mask is -1 & ~1 & ~4 = -6, and completed takes its
        // declared default through the reflected constructor.
        if (mask == -8) {
            return TraktShowProgressResponseDto(
                aired = aired,
                completed = completed,
                seasons = seasons,
            )
        }
        val localConstructor: Constructor<TraktShowProgressResponseDto> = this.constructorRef
            ?: TraktShowProgressResponseDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults; the
        // trailing null fills its DefaultConstructorMarker parameter.
        return localConstructor.newInstance(aired, completed, seasons, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TraktShowProgressResponseDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aired")
        nullableIntAdapter.toJson(writer, value_.aired)
        writer.name("completed")
        nullableIntAdapter.toJson(writer, value_.completed)
        writer.name("seasons")
        nullableListOfTraktShowSeasonProgressDtoAdapter.toJson(writer, value_.seasons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktShowProgressResponseDto)"
}
