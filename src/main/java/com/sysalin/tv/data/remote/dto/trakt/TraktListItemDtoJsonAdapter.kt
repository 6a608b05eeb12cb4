/*
 * Converts between Trakt list-item JSON objects and TraktListItemDto using Moshi. Each JSON key
 * has one index in options, one branch in fromJson and one bit in a presence mask. fromJson reads
 * keys in any order and hands each value to a nullable adapter for that type. It then builds the
 * DTO directly when all ten keys were seen, and otherwise through a constructor it looks up by
 * reflection and caches in constructorRef. toJson writes the same ten keys back in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListItemDto>() {
    /**
     * Order matters: selectName returns a position in this list, and that position picks the when
     * branch and the mask bit (index n clears bit 1 shl n), so adding or reordering names needs
     * matching changes in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "rank",
                    "id",
                    "listed_at",
                    "notes",
                    "type",
                    "movie",
                    "show",
                    "season",
                    "episode",
                    "person",
            )

    /**
     * The boxed Int type lets the adapter yield Int? and accept JSON null; the Long adapter below
     * does the same for id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * One adapter serves all three String? fields: listed_at, notes and type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "listedAt")

    private val nullableTraktMovieDtoAdapter: JsonAdapter<TraktMovieDto?> =
            moshi.adapter(TraktMovieDto::class.java, emptySet(), "movie")

    private val nullableTraktShowDtoAdapter: JsonAdapter<TraktShowDto?> =
            moshi.adapter(TraktShowDto::class.java, emptySet(), "show")

    private val nullableTraktListSeasonDtoAdapter: JsonAdapter<TraktListSeasonDto?> =
            moshi.adapter(TraktListSeasonDto::class.java, emptySet(), "season")

    private val nullableTraktEpisodeDtoAdapter: JsonAdapter<TraktEpisodeDto?> =
            moshi.adapter(TraktEpisodeDto::class.java, emptySet(), "episode")

    private val nullableTraktListPersonDtoAdapter: JsonAdapter<TraktListPersonDto?> =
            moshi.adapter(TraktListPersonDto::class.java, emptySet(), "person")

    @Volatile private var constructorRef: Constructor<TraktListItemDto>? = null

    /**
     * Expects the reader at the start of an object, since beginObject fails on any other token, so
     * this never returns null.
     */
    override fun fromJson(reader: JsonReader): TraktListItemDto? {
        reader.beginObject()
        var rank: Int? = null
        var id: Long? = null
        var listedAt: String? = null
        var notes: String? = null
        var type: String? = null
        var movie: TraktMovieDto? = null
        var show: TraktShowDto? = null
        var season: TraktListSeasonDto? = null
        var episode: TraktEpisodeDto? = null
        var person: TraktListPersonDto? = null
        // A set bit marks a field that was absent and should take its default value
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra keys in the payload do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the field becomes null rather
                    // than its default; a repeated key overwrites the earlier value.
                    rank = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    listedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    movie = nullableTraktMovieDtoAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    show = nullableTraktShowDtoAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    season = nullableTraktListSeasonDtoAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    episode = nullableTraktEpisodeDtoAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    person = nullableTraktListPersonDtoAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with bits 0 to 9 cleared, meaning all ten keys were seen. For example,
        // an object with only rank and movie leaves mask at 0xffffffde, so the else branch runs
        // and the other eight fields take their defaults.
        return if (mask == 0xfffffc00.toInt()) {
            TraktListItemDto(
                    rank = rank,
                    id = id,
                    listedAt = listedAt,
                    notes = notes,
                    type = type,
                    movie = movie,
                    show = show,
                    season = season,
                    episode = episode,
                    person = person,
            )
        } else {
            // Looks up the constructor that takes the ten values, an Int mask and the marker type;
            // Kotlin uses that form to apply the declared default for each parameter whose mask
            // bit is set. The lookup throws if no such constructor exists.
            val localConstructor: Constructor<TraktListItemDto> =
                    constructorRef
                            ?: TraktListItemDto::class.java
                                    .getDeclaredConstructor(
                                            Int::class.javaObjectType,
                                            Long::class.javaObjectType,
                                            String::class.java,
                                            String::class.java,
                                            String::class.java,
                                            TraktMovieDto::class.java,
                                            TraktShowDto::class.java,
                                            TraktListSeasonDto::class.java,
                                            TraktEpisodeDto::class.java,
                                            TraktListPersonDto::class.java,
                                            Int::class.javaPrimitiveType,
                                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                                    )
                                    .also { constructorRef = it }
            // The mask fills the Int slot and null fills the marker slot; slots whose bits are set
            // get their defaults, so the nulls held there are not used.
            localConstructor.newInstance(
                    rank,
                    id,
                    listedAt,
                    notes,
                    type,
                    movie,
                    show,
                    season,
                    episode,
                    person,
                    mask,
                    null,
            )
        }
    }

    /**
     * Rejects a null DTO. Writes all ten keys in a fixed order; whether a null field appears as
     * null or is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TraktListItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("listed_at")
        nullableStringAdapter.toJson(writer, value_.listedAt)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("movie")
        nullableTraktMovieDtoAdapter.toJson(writer, value_.movie)
        writer.name("show")
        nullableTraktShowDtoAdapter.toJson(writer, value_.show)
        writer.name("season")
        nullableTraktListSeasonDtoAdapter.toJson(writer, value_.season)
        writer.name("episode")
        nullableTraktEpisodeDtoAdapter.toJson(writer, value_.episode)
        writer.name("person")
        nullableTraktListPersonDtoAdapter.toJson(writer, value_.person)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktListItemDto)"
}
