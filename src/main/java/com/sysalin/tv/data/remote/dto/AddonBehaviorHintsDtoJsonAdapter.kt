/*
 * Converts AddonBehaviorHintsDto to and from JSON with Moshi's streaming API. fromJson starts all
 * three flags at null and sets a flag only when its key appears. toJson writes all three keys in a
 * fixed order, nulls included. Both directions share one nullable Boolean adapter.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddonBehaviorHintsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AddonBehaviorHintsDto>() {
    /**
     * Positions 0, 1 and 2 match the when branches in fromJson, so a change of order here must
     * also be made there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("configurable", "configurationRequired", "newEpisodeNotifications")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null reads as null instead of failing
     * as a primitive would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "configurable")

    override fun toString(): String = "GeneratedJsonAdapter(AddonBehaviorHintsDto)"

    override fun fromJson(reader: JsonReader): AddonBehaviorHintsDto {
        var configurable: Boolean? = null
        var configurationRequired: Boolean? = null
        var newEpisodeNotifications: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> configurable = nullableBooleanAdapter.fromJson(reader)
                1 -> configurationRequired = nullableBooleanAdapter.fromJson(reader)
                2 -> newEpisodeNotifications = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AddonBehaviorHintsDto(configurable, configurationRequired, newEpisodeNotifications)
    }

    override fun toJson(writer: JsonWriter, value: AddonBehaviorHintsDto?) {
        // A null top-level value is refused here, so a caller that needs null must wrap the
        // adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("configurable")
        nullableBooleanAdapter.toJson(writer, value.configurable)
        writer.name("configurationRequired")
        nullableBooleanAdapter.toJson(writer, value.configurationRequired)
        writer.name("newEpisodeNotifications")
        nullableBooleanAdapter.toJson(writer, value.newEpisodeNotifications)
        writer.endObject()
    }
}
