/*
 * Reads and writes TraktHistoryEpisodeRemoveDto as a JSON object that holds a single required
 * "number" key. There are no optional fields, so there is no bit mask or reflective constructor,
 * and the value goes straight to the constructor.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TraktHistoryEpisodeRemoveDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktHistoryEpisodeRemoveDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "number")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TraktHistoryEpisodeRemoveDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktHistoryEpisodeRemoveDto {
        // The variable is nullable only to detect a missing key. An explicit JSON null fails at
        // once with unexpectedNull, while an absent key fails after the loop with missingProperty.
        var number: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Other keys are skipped, and a repeated number key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    number = intAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                }
            }
        }
        reader.endObject()
        return TraktHistoryEpisodeRemoveDto(
            number = number ?: throw Util.missingProperty("number", "number", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktHistoryEpisodeRemoveDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
