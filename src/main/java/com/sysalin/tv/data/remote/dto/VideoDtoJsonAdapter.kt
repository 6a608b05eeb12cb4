/*
 * Converts VideoDto to and from JSON objects using Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed name list and reads its value through a delegate adapter for
 * that type. It also tracks in a bit mask which optional keys appeared, and the mask decides
 * whether the plain constructor or the default-filling constructor builds the result. toJson
 * writes all fourteen keys in a fixed order. The only state kept between calls is the cached
 * default-filling constructor.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoDto>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson. If the list is reordered without changing the branches, values land in
     * the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "title",
        "released", "thumbnail", "streams", "season", "episode", "number", "overview", "description",
        "runtime", "rating", "available")

    /**
     * The trailing name is used only in error messages. This non-null adapter serves id alone,
     * while every optional string property shares nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableListOfStreamDtoAdapter: JsonAdapter<List<StreamDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StreamDto::class.java),
        emptySet(), "streams")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as null instead
     * of failing the way a primitive int read would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "season")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

    @Volatile
    private var constructorRef: Constructor<VideoDto>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("VideoDto").append(')') }

    override fun fromJson(reader: JsonReader): VideoDto {
        // Every local starts at null, so a key absent from the input stays null. For id, that null
        // later triggers the missing-property error.
        var id: String? = null
        var name: String? = null
        var title: String? = null
        var released: String? = null
        var thumbnail: String? = null
        var streams: List<StreamDto>? = null
        var season: Int? = null
        var episode: Int? = null
        var number: Int? = null
        var overview: String? = null
        var description: String? = null
        var runtime: String? = null
        var rating: String? = null
        var available: Boolean? = null

        // Each optional property read clears its bit; a set bit means "use the default value"
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A key that is not in options is skipped together with its value, and parsing
                    // continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id fails at once with unexpectedNull, unlike the optional
                    // properties, which accept null.
                    val value = stringAdapter.fromJson(reader)
                    id = value ?: throw
                        Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // If a key appears twice, the later value overwrites the earlier one. Clearing
                    // a bit that is already cleared changes nothing.
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    released = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    thumbnail = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    streams = nullableListOfStreamDtoAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    season = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    episode = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    overview = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    runtime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    rating = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    available = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // All optional properties were present
        if (mask == -16383) {
            // id is checked again because a missing id key never reaches the unexpectedNull check
            // above, so missingProperty reports it here.
            return VideoDto(id = id ?: throw
                Util.missingProperty("id", "id", reader), name = name,
                title = title, released = released, thumbnail = thumbnail,
                streams = streams, season = season, episode = episode,
                number = number, overview = overview, description = description,
                runtime = runtime, rating = rating, available = available)
        }
        // The parameter types mirror VideoDto's fourteen properties, followed by the int mask and
        // the marker type. Boxed Integer and Boolean match the nullable property types.
        val localConstructor = constructorRef ?: VideoDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, Integer::class.java, Integer::class.java, Integer::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

        // Each argument whose mask bit is still set is replaced by that property's declared
        // default, which is null for every optional property here. As a result, an absent key and
        // an explicit JSON null give the same object. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name,
            title,
            released,
            thumbnail,
            streams,
            season,
            episode,
            number,
            overview,
            description,
            runtime,
            rating,
            available,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, one per property. Optional nulls go through the
        // nullable adapters, and whether their keys appear in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("released")
        nullableStringAdapter.toJson(writer, value_.released)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value_.thumbnail)
        writer.name("streams")
        nullableListOfStreamDtoAdapter.toJson(writer, value_.streams)
        writer.name("season")
        nullableIntAdapter.toJson(writer, value_.season)
        writer.name("episode")
        nullableIntAdapter.toJson(writer, value_.episode)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("overview")
        nullableStringAdapter.toJson(writer, value_.overview)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("runtime")
        nullableStringAdapter.toJson(writer, value_.runtime)
        writer.name("rating")
        nullableStringAdapter.toJson(writer, value_.rating)
        writer.name("available")
        nullableBooleanAdapter.toJson(writer, value_.available)
        writer.endObject()
    }
}
