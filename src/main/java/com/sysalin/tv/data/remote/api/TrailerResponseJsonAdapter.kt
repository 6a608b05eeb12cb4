/*
 * Reads and writes TrailerResponse JSON with Moshi's streaming reader and writer. fromJson walks
 * one object, matches each key against a fixed options table and sends both values through one
 * nullable String adapter. toJson always writes both keys and writes null where a field is null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrailerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TrailerResponse>() {
    /**
     * Index order here sets the when branches in fromJson: 0 is url, 1 is error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "error")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = "GeneratedJsonAdapter(TrailerResponse)"

    override fun fromJson(reader: JsonReader): TrailerResponse {
        var url: String? = null
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = nullableStringAdapter.fromJson(reader)
                1 -> error = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the reply
                    // don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrailerResponse(url, error)
    }

    override fun toJson(writer: JsonWriter, value: TrailerResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
