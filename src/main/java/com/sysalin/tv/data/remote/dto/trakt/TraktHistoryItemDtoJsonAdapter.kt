/*
 * Converts JSON history objects to and from TraktHistoryItemDto through Moshi. fromJson matches
 * each key against options by index, decodes its value with a delegate adapter fetched once from
 * the Moshi instance, and clears one mask bit per key seen. If all six keys appeared it calls the
 * primary constructor; otherwise it calls Kotlin's synthetic defaults constructor by reflection
 * and caches it in constructorRef. toJson writes the six properties back under the same JSON
 * names.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktHistoryItemDto>() {
    /**
     * Key order matters here: selectName returns a key's index in this list, and that index picks
     * both the branch and the mask bit in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "watched_at", "action",
        "movie", "show", "episode",
    )
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "id")
    /**
     * Shared by the watched_at and action fields.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "watchedAt")
    private val nullableTraktMovieDtoAdapter = moshi.adapter<TraktMovieDto?>(TraktMovieDto::class.java, emptySet(), "movie")
    private val nullableTraktShowDtoAdapter = moshi.adapter<TraktShowDto?>(TraktShowDto::class.java, emptySet(), "show")
    private val nullableTraktEpisodeDtoAdapter = moshi.adapter<TraktEpisodeDto?>(TraktEpisodeDto::class.java, emptySet(), "episode")

    /**
     * Reflective constructor cached after first use; concurrent first calls may each look it up,
     * and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<TraktHistoryItemDto>? = null

    override fun toString() = "GeneratedJsonAdapter(TraktHistoryItemDto)"

    override fun fromJson(reader: JsonReader): TraktHistoryItemDto {
        reader.beginObject()
        var id: Long? = null
        var watchedAt: String? = null
        var action: String? = null
        var movie: TraktMovieDto? = null
        var show: TraktShowDto? = null
        var episode: TraktEpisodeDto? = null
        // All bits start set; reading the key at options index n clears bit n, and any bit still
        // set tells the defaults constructor to use that parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            // selectName yields -1 for keys not in options, and their name and value are skipped.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A key present with a JSON null still clears its bit, so null is passed instead
                // of the parameter's default.
                0 -> { id = nullableLongAdapter.fromJson(reader); mask = mask and 0xFFFFFFFE.toInt() }
                1 -> { watchedAt = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { action = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { movie = nullableTraktMovieDtoAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                4 -> { show = nullableTraktShowDtoAdapter.fromJson(reader); mask = mask and 0xFFFFFFEF.toInt() }
                5 -> { episode = nullableTraktEpisodeDtoAdapter.fromJson(reader); mask = mask and 0xFFFFFFDF.toInt() }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning every key appeared.
        if (mask == 0xFFFFFFC0.toInt()) {
            return TraktHistoryItemDto(id, watchedAt, action, movie, show, episode)
        }
        val ctor = constructorRef ?: TraktHistoryItemDto::class.java.getDeclaredConstructor(
            Long::class.javaObjectType, java.lang.String::class.java,
            java.lang.String::class.java, TraktMovieDto::class.java,
            TraktShowDto::class.java, TraktEpisodeDto::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: reading only id and movie leaves mask 0xFFFFFFF6, so watchedAt, action, show
        // and episode take their defaults; the trailing null fills the marker slot.
        return ctor.newInstance(id, watchedAt, action, movie, show, episode, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TraktHistoryItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All six names are written in a fixed order; whether a null value appears depends on the
        // writer's serializeNulls setting.
        writer.name("id"); nullableLongAdapter.toJson(writer, value_.id)
        writer.name("watched_at"); nullableStringAdapter.toJson(writer, value_.watchedAt)
        writer.name("action"); nullableStringAdapter.toJson(writer, value_.action)
        writer.name("movie"); nullableTraktMovieDtoAdapter.toJson(writer, value_.movie)
        writer.name("show"); nullableTraktShowDtoAdapter.toJson(writer, value_.show)
        writer.name("episode"); nullableTraktEpisodeDtoAdapter.toJson(writer, value_.episode)
        writer.endObject()
    }
}
