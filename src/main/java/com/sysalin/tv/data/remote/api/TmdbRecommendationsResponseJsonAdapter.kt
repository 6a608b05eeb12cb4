/*
 * Reads and writes an object that wraps a list of TmdbRecommendationResult under the key
 * "results". fromJson uses a one-bit mask to record whether the key appeared. It then chooses
 * either the plain constructor or a cached reflective one that applies the default.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbRecommendationsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbRecommendationsResponse>() {

    /**
     * Filled on the first read without "results" and reused on later ones.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbRecommendationsResponse>? = null

    private val options = JsonReader.Options.of("results")

    /**
     * Passing the parameterized List type makes Moshi build a list adapter whose elements go
     * through the adapter for TmdbRecommendationResult.
     */
    private val nullableListOfTmdbRecommendationResultAdapter = moshi.adapter<List<TmdbRecommendationResult>?>(
        Types.newParameterizedType(List::class.java, TmdbRecommendationResult::class.java),
        emptySet(),
        "results"
    )

    override fun fromJson(reader: JsonReader): TmdbRecommendationsResponse {
        var results: List<TmdbRecommendationResult>? = null
        // A cleared bit marks an optional property that was present in the JSON
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    results = nullableListOfTmdbRecommendationResultAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -2 is -1 with bit 0 cleared: the key appeared, even with a JSON null value, so results
        // is passed directly.
        if (mask == -2) {
            return TmdbRecommendationsResponse(results = results)
        }

        // The property was absent: the synthetic constructor applies its default
        val localConstructor = this.constructorRef ?: TmdbRecommendationsResponse::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // The mask is still -1 here, and its set bit 0 makes the synthetic constructor ignore the
        // null passed for results and apply the default; the trailing null fills the marker slot.
        return localConstructor.newInstance(results, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbRecommendationsResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("results")
        nullableListOfTmdbRecommendationResultAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbRecommendationsResponse)"
}
