/*
 * Converts between ImdbApiSeverityBreakdown and a JSON object with the keys severityLevel and
 * voteCount. fromJson matches each key against options and decodes its value through the String or
 * Int adapter obtained from Moshi at construction. It skips unknown keys and throws when either
 * key is absent or null. toJson writes both keys in that order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JsonAdapter for reading IMDb wire JSON.
 */
@OptIn(ExperimentalStdlibApi::class)
class ImdbApiSeverityBreakdownJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImdbApiSeverityBreakdown>() {
    override fun fromJson(reader: JsonReader): ImdbApiSeverityBreakdown {
        reader.beginObject()
        var severityLevel: String? = null
        var voteCount: Int? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; if a key
            // repeats, the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    severityLevel = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, apart from a missing key, so the
                    // error names the property and the reader path.
                    if (severityLevel == null) {
                        throw Util.unexpectedNull("severityLevel", "severityLevel", reader)
                    }
                }
                1 -> {
                    voteCount = intAdapter.fromJson(reader)
                    if (voteCount == null) {
                        throw Util.unexpectedNull("voteCount", "voteCount", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Checked only after the whole object is read, since the keys may arrive in any order;
        // e.g. {"voteCount": 3} fails here for severityLevel.
        if (severityLevel == null) {
            throw Util.missingProperty("severityLevel", "severityLevel", reader)
        }
        if (voteCount == null) {
            throw Util.missingProperty("voteCount", "voteCount", reader)
        }

        return ImdbApiSeverityBreakdown(severityLevel, voteCount)
    }

    override fun toJson(writer: JsonWriter, value: ImdbApiSeverityBreakdown?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("severityLevel")
        stringAdapter.toJson(writer, value.severityLevel)

        writer.name("voteCount")
        intAdapter.toJson(writer, value.voteCount)

        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("ImdbApiSeverityBreakdown")
        append(')')
    }

    /**
     * The order of these names fixes the indexes 0 and 1 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "severityLevel",
        "voteCount",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "severityLevel")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "voteCount")
}
