/*
 * Converts JSON objects to and from TmdbDetailsResponse for Moshi, mapping snake_case keys onto
 * the 23 constructor properties. fromJson accepts keys in any order by matching them against the
 * options table. It hands each value to a per-type delegate adapter and records in a bit mask
 * which optional keys appeared. When all 22 optional keys were seen it calls the constructor
 * directly. Otherwise it looks up Kotlin's synthetic defaults constructor by reflection once,
 * caches it in constructorRef, and passes the mask so absent properties take their declared
 * defaults; toJson writes every property back under its JSON key in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is a plain constructor parameter, not a property: it is used only to look up
 * the delegate adapters below and is not kept.
 */
class TmdbDetailsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbDetailsResponse>() {

    /**
     * fromJson depends on the order of these keys: selectName returns a key's position, and the
     * case for index n clears bit n of the mask, so id is 0 and belongs_to_collection is 22.
     * Reordering or inserting a key shifts every case after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "name",
        "original_title",
        "original_name",
        "overview",
        "genres",
        "created_by",
        "release_date",
        "first_air_date",
        "runtime",
        "episode_run_time",
        "vote_average",
        "production_companies",
        "networks",
        "production_countries",
        "origin_country",
        "original_language",
        "backdrop_path",
        "poster_path",
        "last_air_date",
        "status",
        "belongs_to_collection",
    )

    /**
     * Int::class.java is the primitive int type, and this adapter is used only for the required
     * id; the trailing string names the property in lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * One adapter is shared by all twelve nullable String properties; the "title" label does not
     * limit it to that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * A list needs a parameterized type so Moshi can resolve the element adapter for TmdbGenre.
     */
    private val nullableListOfTmdbGenreAdapter: JsonAdapter<List<TmdbGenre>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TmdbGenre::class.java), emptySet(), "genres")
    private val nullableListOfTmdbCreatedByAdapter: JsonAdapter<List<TmdbCreatedBy>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TmdbCreatedBy::class.java), emptySet(), "createdBy")
    /**
     * javaObjectType asks for the boxed Integer, whose adapter can return null, unlike the
     * primitive adapter used for id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "runtime")
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "episodeRunTime")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "voteAverage")
    private val nullableListOfTmdbCompanyAdapter: JsonAdapter<List<TmdbCompany>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TmdbCompany::class.java), emptySet(), "productionCompanies")
    private val nullableListOfTmdbNetworkAdapter: JsonAdapter<List<TmdbNetwork>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TmdbNetwork::class.java), emptySet(), "networks")
    private val nullableListOfTmdbCountryAdapter: JsonAdapter<List<TmdbCountry>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TmdbCountry::class.java), emptySet(), "productionCountries")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "originCountry")
    private val nullableTmdbCollectionSummaryAdapter: JsonAdapter<TmdbCollectionSummary?> =
        moshi.adapter(TmdbCollectionSummary::class.java, emptySet(), "belongsToCollection")

    @Volatile
    private var constructorRef: Constructor<TmdbDetailsResponse>? = null

    /**
     * Reads exactly one JSON object starting at the reader's current position. Every local starts
     * as null, so an absent key and an explicit JSON null look the same here; only the mask tells
     * them apart.
     */
    override fun fromJson(reader: JsonReader): TmdbDetailsResponse {
        var id: Int? = null
        var title: String? = null
        var name: String? = null
        var originalTitle: String? = null
        var originalName: String? = null
        var overview: String? = null
        var genres: List<TmdbGenre>? = null
        var createdBy: List<TmdbCreatedBy>? = null
        var releaseDate: String? = null
        var firstAirDate: String? = null
        var runtime: Int? = null
        var episodeRunTime: List<Int>? = null
        var voteAverage: Double? = null
        var productionCompanies: List<TmdbCompany>? = null
        var networks: List<TmdbNetwork>? = null
        var productionCountries: List<TmdbCountry>? = null
        var originCountry: List<String>? = null
        var originalLanguage: String? = null
        var backdropPath: String? = null
        var posterPath: String? = null
        var lastAirDate: String? = null
        var status: String? = null
        var belongsToCollection: TmdbCollectionSummary? = null
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the next key in options, or -1 for a key not in the
            // table.
            when (reader.selectName(options)) {
                // id has no default, so it never touches the mask. A null value fails here with
                // unexpectedNull, and a missing key is caught when the object is built. A repeated
                // key overwrites the earlier value, as in every case.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 (0xfffffffd is ~2) even when the value is JSON null, so an
                    // explicit null is passed through as null instead of being replaced by the
                    // default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    originalTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    originalName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    overview = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    genres = nullableListOfTmdbGenreAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    createdBy = nullableListOfTmdbCreatedByAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    releaseDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    firstAirDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    runtime = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    episodeRunTime = nullableListOfIntAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    voteAverage = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    productionCompanies = nullableListOfTmdbCompanyAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    networks = nullableListOfTmdbNetworkAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    productionCountries = nullableListOfTmdbCountryAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    originCountry = nullableListOfStringAdapter.fromJson(reader)
                    // From here the masks are written with underscores, but the pattern is the
                    // same: 0xfffe_ffff clears bit 16.
                    mask = mask and 0xfffe_ffff.toInt()
                }
                17 -> {
                    originalLanguage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffd_ffff.toInt()
                }
                18 -> {
                    backdropPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffb_ffff.toInt()
                }
                19 -> {
                    posterPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfff7_ffff.toInt()
                }
                20 -> {
                    lastAirDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffef_ffff.toInt()
                }
                21 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffdf_ffff.toInt()
                }
                22 -> {
                    belongsToCollection = nullableTmdbCollectionSummaryAdapter.fromJson(reader)
                    // This clears bit 22, the last optional property; with every key from title to
                    // belongs_to_collection present, the mask ends at 0xff800001.
                    mask = mask and 0xffbf_ffff.toInt()
                }
                -1 -> {
                    // On -1 selectName has not consumed the name, so skipName must run before
                    // skipValue discards the value, including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xff800001 has bits 1 through 22 clear, so every optional key was seen and no default is
        // needed. Example: JSON with only id and title leaves the mask at 0xfffffffd, which does
        // not match, so control falls through to the reflective path.
        if (mask == 0xff800001.toInt()) {
            return TmdbDetailsResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title,
                name = name,
                originalTitle = originalTitle,
                originalName = originalName,
                overview = overview,
                genres = genres,
                createdBy = createdBy,
                releaseDate = releaseDate,
                firstAirDate = firstAirDate,
                runtime = runtime,
                episodeRunTime = episodeRunTime,
                voteAverage = voteAverage,
                productionCompanies = productionCompanies,
                networks = networks,
                productionCountries = productionCountries,
                originCountry = originCountry,
                originalLanguage = originalLanguage,
                backdropPath = backdropPath,
                posterPath = posterPath,
                lastAirDate = lastAirDate,
                status = status,
                belongsToCollection = belongsToCollection,
            )
        }

        // These types must match the synthetic constructor exactly: primitive int for id, boxed
        // Integer and Double for the nullable numbers, and raw List for every list. They are
        // followed by one int mask, because 23 parameters fit in a single int, and then the
        // DefaultConstructorMarker. A mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException.
        val constructor = constructorRef ?: TmdbDetailsResponse::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            List::class.java,
            Double::class.javaObjectType,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            TmdbCollectionSummary::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            // If two threads miss the cache at the same time, each looks the constructor up and
            // stores it, and the last store wins.
            constructorRef = it
        }
        // Arguments follow the same order as the types above. Each set mask bit makes the
        // synthetic constructor ignore the passed null and use that parameter's default, and the
        // final null fills the marker slot. id is checked here too because this path can also be
        // reached without it.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title,
            name,
            originalTitle,
            originalName,
            overview,
            genres,
            createdBy,
            releaseDate,
            firstAirDate,
            runtime,
            episodeRunTime,
            voteAverage,
            productionCompanies,
            networks,
            productionCountries,
            originCountry,
            originalLanguage,
            backdropPath,
            posterPath,
            lastAirDate,
            status,
            belongsToCollection,
            mask,
            null,
        )
    }

    /**
     * Writes every property under its JSON key in the same order as options; whether null-valued
     * names appear depends on the writer's serializeNulls setting. A null value_ is rejected, and
     * writing a null for the whole object requires wrapping the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TmdbDetailsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("original_title")
        nullableStringAdapter.toJson(writer, value_.originalTitle)
        writer.name("original_name")
        nullableStringAdapter.toJson(writer, value_.originalName)
        writer.name("overview")
        nullableStringAdapter.toJson(writer, value_.overview)
        writer.name("genres")
        nullableListOfTmdbGenreAdapter.toJson(writer, value_.genres)
        writer.name("created_by")
        nullableListOfTmdbCreatedByAdapter.toJson(writer, value_.createdBy)
        writer.name("release_date")
        nullableStringAdapter.toJson(writer, value_.releaseDate)
        writer.name("first_air_date")
        nullableStringAdapter.toJson(writer, value_.firstAirDate)
        writer.name("runtime")
        nullableIntAdapter.toJson(writer, value_.runtime)
        writer.name("episode_run_time")
        nullableListOfIntAdapter.toJson(writer, value_.episodeRunTime)
        writer.name("vote_average")
        nullableDoubleAdapter.toJson(writer, value_.voteAverage)
        writer.name("production_companies")
        nullableListOfTmdbCompanyAdapter.toJson(writer, value_.productionCompanies)
        writer.name("networks")
        nullableListOfTmdbNetworkAdapter.toJson(writer, value_.networks)
        writer.name("production_countries")
        nullableListOfTmdbCountryAdapter.toJson(writer, value_.productionCountries)
        writer.name("origin_country")
        nullableListOfStringAdapter.toJson(writer, value_.originCountry)
        writer.name("original_language")
        nullableStringAdapter.toJson(writer, value_.originalLanguage)
        writer.name("backdrop_path")
        nullableStringAdapter.toJson(writer, value_.backdropPath)
        writer.name("poster_path")
        nullableStringAdapter.toJson(writer, value_.posterPath)
        writer.name("last_air_date")
        nullableStringAdapter.toJson(writer, value_.lastAirDate)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("belongs_to_collection")
        nullableTmdbCollectionSummaryAdapter.toJson(writer, value_.belongsToCollection)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the exact length of "GeneratedJsonAdapter(TmdbDetailsResponse)": 21 +
     * 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TmdbDetailsResponse").append(')')
    }
}
