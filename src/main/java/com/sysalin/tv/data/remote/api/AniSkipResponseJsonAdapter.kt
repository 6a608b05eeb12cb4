/*
 * Converts AniSkipResponse to and from a JSON object with the keys "found" and "results", and
 * skips any other key. fromJson records in a bitmask which keys were present. It then builds the
 * object with the plain constructor, or, when a key is missing, with the Kotlin default-argument
 * constructor found by reflection.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AniSkipResponseJsonAdapter (
    moshi: Moshi
) : JsonAdapter<AniSkipResponse>() {

    /**
     * The key order sets the indexes that selectName returns: 0 for "found", 1 for "results" and
     * -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("found", "results")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "found")

    private val nullableListOfAniSkipResultAdapter: JsonAdapter<List<AniSkipResult>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AniSkipResult::class.java),
            emptySet(), "results")

    /**
     * Looked up on the first object that lacks a key, then reused. It is volatile so that other
     * threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AniSkipResponse>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AniSkipResponse").append(')') }

    override fun fromJson(reader: JsonReader): AniSkipResponse {
        var found: Boolean? = false
        var results: List<AniSkipResult>? = null
        // All bits start set. Reading "found" clears bit 0 and reading "results" clears bit 1, so
        // each bit still set tells the constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    found = booleanAdapter.fromJson(reader)
                    if (found == null) {
                        throw Util.unexpectedNull("found", "found", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    results = nullableListOfAniSkipResultAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared. Example: {"found":true} alone leaves the mask at -2, so
        // the reflective path runs and results takes its declared default.
        if (mask0 == -4) {
            return AniSkipResponse(
                found = found!!,
                results = results
            )
        } else {
            val localConstructor: Constructor<AniSkipResponse> = constructorRef ?:
            AniSkipResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(found, results, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AniSkipResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("found")
        booleanAdapter.toJson(writer, value_.found)
        writer.name("results")
        nullableListOfAniSkipResultAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
