/*
 * Converts TmdbKeywordSearchResponse to and from JSON objects with the keys page, results and
 * total_pages, passing each value to an Int or list adapter obtained from Moshi. Reading collects
 * the three values, then builds the object in one of two ways. If every key was present it uses
 * the normal constructor; if some were absent it uses a defaults constructor, looked up by
 * reflection and cached on the adapter. Writing emits all three keys in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbKeywordSearchResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbKeywordSearchResponse>() {
    /**
     * Key order must match the when branches in fromJson: selectName returns 0 for page, 1 for
     * results, 2 for total_pages and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "results", "total_pages")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "page")

    private val nullableListOfTmdbKeywordSearchResultAdapter: JsonAdapter<List<TmdbKeywordSearchResult>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TmdbKeywordSearchResult::class.java),
        emptySet(), "results")

    /**
     * Looked up the first time it is needed and reused after that; concurrent first calls may each
     * look it up, and whichever one is stored works.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbKeywordSearchResponse>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TmdbKeywordSearchResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TmdbKeywordSearchResponse {
        var page: Int? = null
        var results: List<TmdbKeywordSearchResult>? = null
        var totalPages: Int? = null
        // Each of bits 0 to 2 stays set until its key is read; a bit still set later tells the
        // defaults constructor to use that property's default.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    page = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    results = this.nullableListOfTmdbKeywordSearchResultAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    totalPages = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The mask is 0xfffffff8 only when all three keys arrived. Example: JSON with just page
        // leaves 0xfffffffe, so the reflective path runs and results and totalPages take their
        // defaults.
        if (mask == 0xfffffff8.toInt()) {
            return TmdbKeywordSearchResponse(page, results, totalPages)
        } else {
            val localConstructor = this.constructorRef
                ?: TmdbKeywordSearchResponse::class.java.getDeclaredConstructor(java.lang.Integer::class.java, List::class.java, java.lang.Integer::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(page, results, totalPages, mask, null)
        }
    }

    /**
     * Rejects a null value; keys whose values are null are kept or dropped according to the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TmdbKeywordSearchResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("page")
            this.nullableIntAdapter.toJson(writer, value_.page)
            writer.name("results")
            this.nullableListOfTmdbKeywordSearchResultAdapter.toJson(writer, value_.results)
            writer.name("total_pages")
            this.nullableIntAdapter.toJson(writer, value_.totalPages)
            writer.endObject()
        }
    }
}
