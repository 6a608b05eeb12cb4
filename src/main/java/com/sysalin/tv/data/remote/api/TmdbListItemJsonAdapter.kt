/*
 * Converts by hand between the JSON object of one list entry and TmdbListItem, using the same key
 * names as that class's annotations. fromJson reads keys in any order into local variables and
 * records in a bitmask which optional keys appeared. When all of them appeared, it builds the item
 * through the primary constructor. Otherwise it uses Kotlin's default-argument constructor, which
 * it looks up by reflection and caches. toJson writes all fourteen properties back in a fixed
 * order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbListItemJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbListItem>() {
    /**
     * Each name's position here is its branch number in fromJson's when, so reordering this list
     * means renumbering those branches and their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of(
                "id", "title", "name", "original_title", "original_name", "media_type", "poster_path",
                "backdrop_path", "overview", "release_date", "first_air_date", "vote_average",
                "vote_count", "genre_ids"
            )

    /**
     * Used only for the required id; the trailing string is just the name Moshi puts in error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * This one adapter serves all ten string properties, even though it is labelled with title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The boxed type is requested so that a JSON null reads as a Kotlin null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "voteAverage")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "voteCount")

    /**
     * The element type is boxed Integer, because that is how List<Int> appears to Java reflection.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "genreIds"
        )

    /**
     * Holds the reflected constructor once the first partial object has been read; volatile so
     * other threads see it once set. Two racing first calls may both look it up, which only
     * repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbListItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbListItem)"

    override fun fromJson(reader: JsonReader): TmdbListItem {
        var idValue: Int? = null
        var titleValue: String? = null
        var nameValue: String? = null
        var originalTitleValue: String? = null
        var originalNameValue: String? = null
        var mediaTypeValue: String? = null
        var posterPathValue: String? = null
        var backdropPathValue: String? = null
        var overviewValue: String? = null
        var releaseDateValue: String? = null
        var firstAirDateValue: String? = null
        var voteAverageValue: Double? = null
        var voteCountValue: Int? = null
        var genreIdsValue: List<Int>? = null

        // Starts with every bit set; bit i (i = 1..13) is cleared when the key at options index i
        // is read, even if its value is null. Bits still set later tell the constructor to use
        // those parameters' defaults.
        var mask = -1
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id has no default, so a null value fails here at once, while a missing id fails
                // only after the whole object has been read.
                0 -> idValue = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> {
                    titleValue = nullableStringAdapter.fromJson(reader)
                    // -3 is the inverse of (1 shl 1) and clears bit 1; each later branch clears
                    // the next bit, up to -8193, the inverse of (1 shl 13).
                    mask = mask and -3
                }

                2 -> {
                    nameValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    originalTitleValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and -9
                }

                4 -> {
                    originalNameValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and -17
                }

                5 -> {
                    mediaTypeValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and -33
                }

                6 -> {
                    posterPathValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and -65
                }

                7 -> {
                    backdropPathValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and -129
                }

                8 -> {
                    overviewValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and -257
                }

                9 -> {
                    releaseDateValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and -513
                }

                10 -> {
                    firstAirDateValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and -1025
                }

                11 -> {
                    voteAverageValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and -2049
                }

                12 -> {
                    voteCountValue = nullableIntAdapter.fromJson(reader)
                    mask = mask and -4097
                }

                13 -> {
                    genreIdsValue = nullableListOfIntAdapter.fromJson(reader)
                    mask = mask and -8193
                }

                -1 -> {
                    // Keys not listed in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16383 is -1 with bits 1..13 cleared (-1 - 16382), meaning every optional key appeared
        // and no defaults are needed. Example: an object with only id and title leaves the mask at
        // -3 and takes the reflective path below.
        if (mask == -16383) {
            return TmdbListItem(
                id = idValue ?: throw Util.missingProperty("id", "id", reader),
                title = titleValue,
                name = nameValue,
                originalTitle = originalTitleValue,
                originalName = originalNameValue,
                mediaType = mediaTypeValue,
                posterPath = posterPathValue,
                backdropPath = backdropPathValue,
                overview = overviewValue,
                releaseDate = releaseDateValue,
                firstAirDate = firstAirDateValue,
                voteAverage = voteAverageValue,
                voteCount = voteCountValue,
                genreIds = genreIdsValue
            )
        }

        // The parameter list is the fourteen properties plus the int mask and the marker that
        // Kotlin adds to a constructor with default arguments.
        val localConstructor = constructorRef ?: TmdbListItem::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Double::class.javaObjectType,
            Int::class.javaObjectType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The trailing null fills the marker slot, and the mask picks the default (null here) for
        // each absent key.
        return localConstructor.newInstance(
            idValue ?: throw Util.missingProperty("id", "id", reader),
            titleValue,
            nameValue,
            originalTitleValue,
            originalNameValue,
            mediaTypeValue,
            posterPathValue,
            backdropPathValue,
            overviewValue,
            releaseDateValue,
            firstAirDateValue,
            voteAverageValue,
            voteCountValue,
            genreIdsValue,
            mask,
            null
        )
    }

    /**
     * Every property is written, null or not; whether null entries reach the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: TmdbListItem?) {
        // A null item is rejected outright; callers that need null output must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("original_title")
        nullableStringAdapter.toJson(writer, value.originalTitle)
        writer.name("original_name")
        nullableStringAdapter.toJson(writer, value.originalName)
        writer.name("media_type")
        nullableStringAdapter.toJson(writer, value.mediaType)
        writer.name("poster_path")
        nullableStringAdapter.toJson(writer, value.posterPath)
        writer.name("backdrop_path")
        nullableStringAdapter.toJson(writer, value.backdropPath)
        writer.name("overview")
        nullableStringAdapter.toJson(writer, value.overview)
        writer.name("release_date")
        nullableStringAdapter.toJson(writer, value.releaseDate)
        writer.name("first_air_date")
        nullableStringAdapter.toJson(writer, value.firstAirDate)
        writer.name("vote_average")
        nullableDoubleAdapter.toJson(writer, value.voteAverage)
        writer.name("vote_count")
        nullableIntAdapter.toJson(writer, value.voteCount)
        writer.name("genre_ids")
        nullableListOfIntAdapter.toJson(writer, value.genreIds)
        writer.endObject()
    }
}
