/*
 * Converts the paged company search response to and from JSON using Moshi. fromJson reads page,
 * results and total_pages into locals and marks each key it sees in a bit mask. It then calls the
 * constructor directly when all three keys appeared, and the cached synthetic constructor
 * otherwise. toJson writes the three keys back in the same order as the options list.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class TmdbCompanySearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbCompanySearchResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page", "results", "total_pages")

    /**
     * page and total_pages share this adapter, and a JSON null for either is kept as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "page")

    /**
     * Decodes a JSON array as a List of TmdbCompanySearchResult, with Moshi supplying the element
     * adapter. A JSON null gives a null list, while a missing key leaves the default.
     */
    private val nullableListOfTmdbCompanySearchResultAdapter:
            JsonAdapter<List<TmdbCompanySearchResult>?> = moshi.adapter(
                    Types.newParameterizedType(List::class.java, TmdbCompanySearchResult::class.java),
                emptySet(), "results")

    @Volatile
    private var constructorRef: Constructor<TmdbCompanySearchResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCompanySearchResponse)"

    override fun fromJson(reader: JsonReader): TmdbCompanySearchResponse {
        var page: Int? = null
        var results: List<TmdbCompanySearchResult>? = null
        var totalPages: Int? = null
        // Bits 0, 1 and 2 belong to page, results and total_pages, and each read clears its bit
        // even when the value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
            }
                1 -> {
                    results = nullableListOfTmdbCompanySearchResultAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
            }
                2 -> {
                    totalPages = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
            }
            -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
            }
        }
        }
        reader.endObject()
        // Example: a response with page and results but no total_pages ends at 0xfffffffc rather
        // than 0xfffffff8, so total_pages gets its default through the synthetic constructor.
        if (mask == 0xfffffff8.toInt()) {
            // Every property was present, so the primary constructor can be called directly.
            return TmdbCompanySearchResponse(
                page = page,
                results = results,
                totalPages = totalPages
            )
        } else {
            // Some properties were absent; the synthetic constructor applies their defaults.
            val localConstructor: Constructor<TmdbCompanySearchResponse> = this.constructorRef ?: TmdbCompanySearchResponse::class.java.getDeclaredConstructor(
                Integer::class.java,
                List::class.java,
                Integer::class.java,
                Int::class.javaPrimitiveType,
                kotlin.jvm.internal.DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            // The arguments follow the constructor's parameter order, then the mask, then null for
            // the marker parameter.
            return localConstructor.newInstance(page, results, totalPages, mask, null)
        }
    }

    /**
     * A null value throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TmdbCompanySearchResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("page")
        this.nullableIntAdapter.toJson(writer, value.page)

        writer.name("results")
        this.nullableListOfTmdbCompanySearchResultAdapter.toJson(writer, value.results)

        writer.name("total_pages")
        this.nullableIntAdapter.toJson(writer, value.totalPages)

        writer.endObject()
    }
}
