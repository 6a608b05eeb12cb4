/*
 * Converts Trakt show JSON objects to and from TraktShowDto with Moshi. fromJson walks the
 * object's keys and matches each one by index against the options table. It reads each value with
 * a delegate adapter for that value's type and clears one bit of a mask for each key it sees;
 * unknown keys are skipped. When all sixteen keys were seen it calls the primary constructor
 * directly. Otherwise it calls the synthetic defaults constructor through reflection, passing the
 * mask so that missing properties take their declared defaults. toJson writes each property under
 * the same JSON key, in the order of the options table.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktShowDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktShowDto>() {
    /**
     * selectName returns the position of a key in this list, and the when branches and mask bits
     * in fromJson depend on those positions, so adding or reordering a key means updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "year",
        "ids", "tagline", "overview", "first_aired", "runtime", "network", "country",
        "status", "rating", "genres", "certification", "languages", "original_title",
        "images")

    /**
     * One adapter serves all nine String? properties, not just title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * The boxed Integer type lets a JSON null come back as null; this adapter is shared by year
     * and runtime.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "year")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "rating")

    /**
     * Types.newParameterizedType keeps the String element type that List::class.java alone would
     * lose; genres and languages share this adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "genres")

    private val nullableTraktImagesDtoAdapter: JsonAdapter<TraktImagesDto?> =
        moshi.adapter(TraktImagesDto::class.java, emptySet(), "images")

    /**
     * Caches the reflective constructor lookup; if two threads race, each just looks up the same
     * constructor and stores it.
     */
    @Volatile
    private var constructorRef: Constructor<TraktShowDto>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TraktShowDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktShowDto {
        reader.beginObject()
        // Starts with all 32 bits set, and reading the key at index i clears bit i. For example,
        // JSON with only title and year leaves -1 and ~0x1 and ~0x2, which is 0xFFFFFFFC.
        var mask = -1
        var title: String? = null
        var year: Int? = null
        var ids: TraktIdsDto? = null
        var tagline: String? = null
        var overview: String? = null
        var firstAired: String? = null
        var runtime: Int? = null
        var network: String? = null
        var country: String? = null
        var status: String? = null
        var rating: Double? = null
        var genres: List<String>? = null
        var certification: String? = null
        var languages: List<String>? = null
        var originalTitle: String? = null
        var images: TraktImagesDto? = null
        while (reader.hasNext()) {
            // -1 means the name is not in options, so both the name and its whole value are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so a present null replaces the
                    // constructor default; if a key repeats, the last value wins.
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    year = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    tagline = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    overview = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    firstAired = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    runtime = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    network = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    rating = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    genres = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    certification = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    languages = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    originalTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    images = nullableTraktImagesDtoAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present: use the primary constructor; otherwise let the
        // defaults constructor fill in the missing ones.
        return if (mask == 0xffff0000.toInt()) {
            // Reached only when the low sixteen bits are all cleared, which leaves exactly
            // 0xffff0000.
            TraktShowDto(
                title = title,
                year = year,
                ids = ids,
                tagline = tagline,
                overview = overview,
                firstAired = firstAired,
                runtime = runtime,
                network = network,
                country = country,
                status = status,
                rating = rating,
                genres = genres,
                certification = certification,
                languages = languages,
                originalTitle = originalTitle,
                images = images,
            )
        } else {
            // The parameter list must match the synthetic constructor: the sixteen property types
            // in declaration order, then the Int mask and the marker. If the class's properties
            // change, this lookup throws NoSuchMethodException.
            val localConstructor = constructorRef ?: TraktShowDto::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaObjectType, TraktIdsDto::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
                List::class.java, String::class.java, List::class.java, String::class.java,
                TraktImagesDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // In the mask, a bit that is still set tells the constructor to use that parameter's
            // default and ignore the null passed here; the trailing null fills the marker slot.
            localConstructor.newInstance(
                title, year, ids, tagline, overview, firstAired, runtime, network,
                country, status, rating, genres, certification, languages,
                originalTitle, images, mask, null
            )
        }
    }

    /**
     * A null value is rejected, so callers that need nulls must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: TraktShowDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // These key strings must stay identical to the options table so that written JSON reads
        // back into the same properties.
        writer.name("title"); nullableStringAdapter.toJson(writer, value_.title)
        writer.name("year"); nullableIntAdapter.toJson(writer, value_.year)
        writer.name("ids"); nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.name("tagline"); nullableStringAdapter.toJson(writer, value_.tagline)
        writer.name("overview"); nullableStringAdapter.toJson(writer, value_.overview)
        writer.name("first_aired"); nullableStringAdapter.toJson(writer, value_.firstAired)
        writer.name("runtime"); nullableIntAdapter.toJson(writer, value_.runtime)
        writer.name("network"); nullableStringAdapter.toJson(writer, value_.network)
        writer.name("country"); nullableStringAdapter.toJson(writer, value_.country)
        writer.name("status"); nullableStringAdapter.toJson(writer, value_.status)
        writer.name("rating"); nullableDoubleAdapter.toJson(writer, value_.rating)
        writer.name("genres"); nullableListOfStringAdapter.toJson(writer, value_.genres)
        writer.name("certification"); nullableStringAdapter.toJson(writer, value_.certification)
        writer.name("languages"); nullableListOfStringAdapter.toJson(writer, value_.languages)
        writer.name("original_title"); nullableStringAdapter.toJson(writer, value_.originalTitle)
        writer.name("images"); nullableTraktImagesDtoAdapter.toJson(writer, value_.images)
        writer.endObject()
    }
}
