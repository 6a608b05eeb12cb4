/*
 * Converts JSON objects to and from TmdbDiscoverResponse for Moshi, mapping page, results,
 * total_pages and total_results. fromJson records each key it sees as a cleared bit in a mask. If
 * all four keys were present it calls the constructor directly; otherwise it passes the mask to
 * Kotlin's synthetic defaults constructor, which it finds once by reflection and caches. toJson
 * writes the four properties back in the same order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbDiscoverResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbDiscoverResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "page",
        "results",
        "total_pages",
        "total_results",
    )

    /**
     * One boxed-Integer adapter serves page, total_pages and total_results; a JSON null yields
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "page")
    private val nullableListOfTmdbDiscoverResultAdapter: JsonAdapter<List<TmdbDiscoverResult>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TmdbDiscoverResult::class.java),
            emptySet(),
            "results",
        )

    @Volatile
    private var constructorRef: Constructor<TmdbDiscoverResponse>? = null

    override fun fromJson(reader: JsonReader): TmdbDiscoverResponse {
        var page: Int? = null
        var results: List<TmdbDiscoverResult>? = null
        var totalPages: Int? = null
        var totalResults: Int? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // All four properties are optional, so index n clears bit n: page clears 1, results
            // clears 2, total_pages clears 4 and total_results clears 8.
            when (reader.selectName(options)) {
                0 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    results = nullableListOfTmdbDiscoverResultAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    totalPages = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    totalResults = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff0 has bits 0 through 3 clear, meaning all four keys appeared. Example:
        // {"page":1,"results":[]} leaves 0xfffffffc, so the reflective path runs and total_pages
        // and total_results get their null defaults, the same value an explicit null would give.
        if (mask == 0xfffffff0.toInt()) {
            return TmdbDiscoverResponse(
                page = page,
                results = results,
                totalPages = totalPages,
                totalResults = totalResults,
            )
        }

        // These are the four property types in declaration order, then the int mask and the
        // marker; the lookup result is stored in constructorRef for later calls.
        val constructor = constructorRef ?: TmdbDiscoverResponse::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            List::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            constructorRef = it
        }
        return constructor.newInstance(
            page,
            results,
            totalPages,
            totalResults,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TmdbDiscoverResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        nullableIntAdapter.toJson(writer, value_.page)
        writer.name("results")
        nullableListOfTmdbDiscoverResultAdapter.toJson(writer, value_.results)
        writer.name("total_pages")
        nullableIntAdapter.toJson(writer, value_.totalPages)
        writer.name("total_results")
        nullableIntAdapter.toJson(writer, value_.totalResults)
        writer.endObject()
    }

    /**
     * 42 is the length of "GeneratedJsonAdapter(TmdbDiscoverResponse)": 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TmdbDiscoverResponse").append(')')
    }
}
