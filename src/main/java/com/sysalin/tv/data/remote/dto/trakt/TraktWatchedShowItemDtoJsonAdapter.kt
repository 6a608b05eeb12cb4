/*
 * Converts between JSON objects and TraktWatchedShowItemDto by matching five keys to properties
 * and handing each value to a Moshi adapter for its type. fromJson records which keys appeared in
 * a bitmask. When all five appeared, it calls the normal constructor; otherwise it calls Kotlin's
 * default-arguments constructor through reflection, passing the mask so that absent properties get
 * their declared defaults. toJson names the five keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TraktWatchedShowItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktWatchedShowItemDto>() {
    /**
     * Key order here fixes the indexes that selectName returns, which the when branches in
     * fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("plays", "last_watched_at",
        "last_updated_at", "show", "seasons")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "plays")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lastWatchedAt")

    private val nullableTraktShowDtoAdapter: JsonAdapter<TraktShowDto?> =
        moshi.adapter(TraktShowDto::class.java, emptySet(), "show")

    private val nullableListOfTraktWatchedShowSeasonDtoAdapter:
        JsonAdapter<List<TraktWatchedShowSeasonDto>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, TraktWatchedShowSeasonDto::class.java), emptySet(), "seasons")

    @Volatile
    private var constructorRef: Constructor<TraktWatchedShowItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TraktWatchedShowItemDto)"

    override fun fromJson(reader: JsonReader): TraktWatchedShowItemDto {
        var plays: Int? = null
        var lastWatchedAt: String? = null
        var lastUpdatedAt: String? = null
        var show: TraktShowDto? = null
        var seasons: List<TraktWatchedShowSeasonDto>? = null
        // Starts with all bits set; each key read clears its bit, so a bit still set at the end
        // marks an absent property.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    plays = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so null is passed on rather than
                    // the default; here both are null.
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    lastWatchedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                2 -> {
                    lastUpdatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0004.inv()
                }
                3 -> {
                    show = nullableTraktShowDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0008.inv()
                }
                4 -> {
                    seasons = nullableListOfTraktWatchedShowSeasonDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0010.inv()
                }
                -1 -> {
                    // selectName returned -1 without consuming the name, so both the unknown name
                    // and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x001f.inv() means all five low bits were cleared, so every key appeared and no defaults
        // are needed.
        if (mask0 == 0x001f.inv()) {
            return TraktWatchedShowItemDto(
                plays = plays,
                lastWatchedAt = lastWatchedAt,
                lastUpdatedAt = lastUpdatedAt,
                show = show,
                seasons = seasons,
            )
        } else {
            // Example: with only plays and show present, bits 0x2, 0x4 and 0x10 stay set, so
            // lastWatchedAt, lastUpdatedAt and seasons take their defaults.
            // MutableList::class.java is java.util.List, the erased parameter type of seasons.
            val localConstructor = constructorRef ?:
            TraktWatchedShowItemDto::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                TraktShowDto::class.java,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ) .also { constructorRef = it }
        // The trailing null fills the marker parameter that only distinguishes this constructor's
        // signature.
        return localConstructor.newInstance(
            plays,
            lastWatchedAt,
            lastUpdatedAt,
            show,
            seasons,
            mask0,
            null
        ) }
    }

    override fun toJson(writer: JsonWriter, value_: TraktWatchedShowItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties still go through their adapters, so whether such keys appear depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("plays")
        nullableIntAdapter.toJson(writer, value_.plays)

        writer.name("last_watched_at")
        nullableStringAdapter.toJson(writer, value_.lastWatchedAt)

        writer.name("last_updated_at")
        nullableStringAdapter.toJson(writer, value_.lastUpdatedAt)

        writer.name("show")
        nullableTraktShowDtoAdapter.toJson(writer, value_.show)

        writer.name("seasons")
        nullableListOfTraktWatchedShowSeasonDtoAdapter.toJson(writer, value_.seasons)

        writer.endObject()
    }
}
