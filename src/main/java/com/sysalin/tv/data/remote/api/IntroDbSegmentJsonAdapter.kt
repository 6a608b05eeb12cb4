/*
 * Converts between IntroDbSegment and a JSON object with snake_case keys such as start_sec and
 * submission_count. fromJson reads each recognised key through a shared nullable adapter,
 * accepting explicit nulls, and records in a bit mask which keys appeared. If all seven appeared,
 * it calls the normal constructor. Otherwise it looks up the defaults-aware constructor by
 * reflection, caches it in constructorRef, and passes the mask so absent properties take their
 * defaults. toJson always writes all seven keys, nulls included.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for reading IntroDB wire JSON.
 */
@OptIn(ExperimentalStdlibApi::class)
class IntroDbSegmentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IntroDbSegment>() {
    override fun fromJson(reader: JsonReader): IntroDbSegment {
        reader.beginObject()
        var startSec: Double? = null
        var endSec: Double? = null
        var startMs: Long? = null
        var endMs: Long? = null
        var confidence: Double? = null
        var submissionCount: Int? = null
        var updatedAt: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startSec = nullableDoubleAdapter.fromJson(reader)
                    // 0xfffffffe has only bit 0 clear, so AND-ing clears start_sec's bit and keeps
                    // the others; an explicit null still counts as present.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    endSec = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    startMs = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    endMs = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    confidence = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    submissionCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // With all seven keys present, bits 0 to 6 are clear and the mask equals 0xffffff80; e.g.
        // JSON lacking only confidence leaves bit 4 set, giving 0xffffff90, and takes the
        // reflective path.
        return if (mask == 0xffffff80.toInt()) {
            IntroDbSegment(
                startSec = startSec,
                endSec = endSec,
                startMs = startMs,
                endMs = endMs,
                confidence = confidence,
                submissionCount = submissionCount,
                updatedAt = updatedAt,
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val constructorRef = this.constructorRef
                ?: IntroDbSegment::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            // The argument order must match the parameter types looked up above: the seven values,
            // then the mask as a primitive int, then null for the marker parameter.
            constructorRef.newInstance(
                startSec,
                endSec,
                startMs,
                endMs,
                confidence,
                submissionCount,
                updatedAt,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IntroDbSegment?) {
        if (value == null) {
            // Nullable segments must be written through nullSafe(); a null value here throws
            // rather than writing JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("start_sec")
        nullableDoubleAdapter.toJson(writer, value.startSec)

        writer.name("end_sec")
        nullableDoubleAdapter.toJson(writer, value.endSec)

        writer.name("start_ms")
        nullableLongAdapter.toJson(writer, value.startMs)

        writer.name("end_ms")
        nullableLongAdapter.toJson(writer, value.endMs)

        writer.name("confidence")
        nullableDoubleAdapter.toJson(writer, value.confidence)

        writer.name("submission_count")
        nullableIntAdapter.toJson(writer, value.submissionCount)

        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)

        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("IntroDbSegment")
        append(')')
    }

    /**
     * The positions here are the indexes matched in fromJson's when and the bit numbers used in
     * the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "start_sec",
        "end_sec",
        "start_ms",
        "end_ms",
        "confidence",
        "submission_count",
        "updated_at",
    )

    /**
     * One Double adapter serves start_sec, end_sec and confidence, just as the Long adapter serves
     * both millisecond keys.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "startSec")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "startMs")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "submissionCount")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "updatedAt")

    /**
     * Volatile, so a constructor cached by one thread is visible to others; until one is cached,
     * each call that needs defaults looks it up again.
     */
    @Volatile
    private var constructorRef: Constructor<IntroDbSegment>? = null
}
