/*
 * Converts AniSkipResult to and from a JSON object with "interval", "skipType" and an optional
 * "skipId", and skips unknown keys. Only skipId has a default, so the bitmask in fromJson tracks
 * only that key. interval and skipType are checked for presence after the object ends, and the
 * method throws if either is absent or null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AniSkipResultJsonAdapter (
    moshi: Moshi
) : JsonAdapter<AniSkipResult>() {

    /**
     * Index 0 is "interval", 1 is "skipType" and 2 is "skipId"; selectName returns -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("interval", "skipType", "skipId")

    private val aniSkipIntervalAdapter: JsonAdapter<AniSkipInterval> =
        moshi.adapter(AniSkipInterval::class.java, emptySet(), "interval")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "skipType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "skipId")

    @Volatile
    private var constructorRef: Constructor<AniSkipResult>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AniSkipResult").append(')') }

    override fun fromJson(reader: JsonReader): AniSkipResult {
        var interval: AniSkipInterval? = null
        var skipType: String? = null
        var skipId: String? = null
        // Only bit 2, value 4, is used. Reading "skipId" ANDs the mask with -5 to clear it, so -5
        // means the id came from JSON and -1 means it was missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    interval = aniSkipIntervalAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here with unexpectedNull. A key that never
                    // appears is caught after endObject instead.
                    if (interval == null) {
                        throw Util.unexpectedNull("interval", "interval", reader)
                    }
                }
                1 -> {
                    skipType = stringAdapter.fromJson(reader)
                    if (skipType == null) {
                        throw Util.unexpectedNull("skipType", "skipType", reader)
                    }
                }
                2 -> {
                    skipId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-5)
                }
            }
        }
        reader.endObject()
        // When skipId is present the plain constructor is enough. interval and skipType still need
        // the missing-property checks because they have no default.
        if (mask0 == -5) {
            if (interval == null) {
                throw Util.missingProperty("interval", "interval", reader)
            }
            if (skipType == null) {
                throw Util.missingProperty("skipType", "skipType", reader)
            }
            return AniSkipResult(
                interval = interval,
                skipType = skipType,
                skipId = skipId
            )
        } else {
            // Reached when "skipId" is absent: the mask stays -1, and the default-argument
            // constructor fills skipId with its declared null. The constructor is cached in
            // constructorRef after the first lookup.
            val localConstructor: Constructor<AniSkipResult> = constructorRef ?:
            AniSkipResult::class.java.getDeclaredConstructor(AniSkipInterval::class.java,
                String::class.java, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                interval ?: throw Util.missingProperty("interval", "interval", reader),
                skipType ?: throw Util.missingProperty("skipType", "skipType", reader),
                skipId, mask0, null)
        }
    }

    /**
     * All three keys are written in this fixed order, and a null skipId goes through the nullable
     * string adapter.
     */
    override fun toJson(writer: JsonWriter, value_: AniSkipResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interval")
        aniSkipIntervalAdapter.toJson(writer, value_.interval)
        writer.name("skipType")
        stringAdapter.toJson(writer, value_.skipType)
        writer.name("skipId")
        nullableStringAdapter.toJson(writer, value_.skipId)
        writer.endObject()
    }
}
