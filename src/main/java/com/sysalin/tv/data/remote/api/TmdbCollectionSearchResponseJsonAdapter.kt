/*
 * Converts between JSON and TmdbCollectionSearchResponse using Moshi. Every property is nullable
 * and defaults to null, so fromJson keeps no mask and calls the primary constructor directly with
 * whatever it read. Keys not in options are skipped along with their values. toJson writes all
 * three keys in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TmdbCollectionSearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbCollectionSearchResponse>() {

    /**
     * The indexes 0 to 2 that selectName returns line up with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "page", "results", "total_pages"
    )

    /**
     * The boxed Int type lets this adapter carry null; it serves both page and total_pages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "page")

    private val nullableListOfTmdbCollectionSearchResultAdapter: JsonAdapter<List<TmdbCollectionSearchResult>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TmdbCollectionSearchResult::class.java),
            emptySet(),
            "results"
        )

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCollectionSearchResponse)"

    override fun fromJson(reader: JsonReader): TmdbCollectionSearchResponse {
        var pageVal: Int? = null
        var resultsVal: List<TmdbCollectionSearchResult>? = null
        var totalPagesVal: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pageVal = nullableIntAdapter.fromJson(reader)
                1 -> resultsVal = nullableListOfTmdbCollectionSearchResultAdapter.fromJson(reader)
                2 -> totalPagesVal = nullableIntAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // An absent key and an explicit JSON null both leave the value null, so the result cannot
        // tell them apart.
        return TmdbCollectionSearchResponse(
            pageVal, resultsVal, totalPagesVal
        )
    }

    override fun toJson(writer: JsonWriter, value: TmdbCollectionSearchResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("page")
        nullableIntAdapter.toJson(writer, value.page)
        writer.name("results")
        nullableListOfTmdbCollectionSearchResultAdapter.toJson(writer, value.results)
        writer.name("total_pages")
        nullableIntAdapter.toJson(writer, value.totalPages)
        writer.endObject()
    }
}
