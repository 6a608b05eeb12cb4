/*
 * Reads and writes MetaTrailerDto as a JSON object with five string keys, all of them nullable.
 * fromJson matches each key against a prebuilt options table and routes its value to one local by
 * index. It skips unknown keys and then builds the DTO. toJson writes all five keys in a fixed
 * order, including those whose value is null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetaTrailerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MetaTrailerDto>() {
    /**
     * The index order here must match the when branches in fromJson; reordering the names would
     * assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source", "type", "name", "ytId", "lang")

    /**
     * One adapter serves all five fields because each is String?, and a JSON null decodes to null
     * rather than failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "source")

    override fun fromJson(reader: JsonReader): MetaTrailerDto {
        var source: String? = null
        var type: String? = null
        var name: String? = null
        var ytId: String? = null
        var lang: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a key that never appears leaves its
            // field null.
            when (reader.selectName(options)) {
                0 -> source = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> ytId = nullableStringAdapter.fromJson(reader)
                4 -> lang = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MetaTrailerDto(source, type, name, ytId, lang)
    }

    override fun toJson(writer: JsonWriter, value_: MetaTrailerDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("ytId")
        nullableStringAdapter.toJson(writer, value_.ytId)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value_.lang)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MetaTrailerDto)"
    }
}
