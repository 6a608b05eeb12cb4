/*
 * Reads and writes the JSON object with keys "cast" and "crew" for TmdbCreditsResponse, passing
 * each list to a Moshi list adapter built once from its element type. fromJson records in a bit
 * mask which keys appeared. If both appeared, it calls the constructor directly. Otherwise it
 * calls Kotlin's default-argument constructor, found by reflection and cached in constructorRef,
 * so that missing keys take their declared defaults.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbCreditsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbCreditsResponse>() {

    /**
     * selectName returns a key's position in this list (0 for cast, 1 for crew), and the when
     * branches and mask bits depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cast", "crew")

    private val nullableListOfTmdbCastMemberAdapter: JsonAdapter<List<TmdbCastMember>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, TmdbCastMember::class.java),
                    emptySet(),
                    "cast",
            )

    private val nullableListOfTmdbCrewMemberAdapter: JsonAdapter<List<TmdbCrewMember>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, TmdbCrewMember::class.java),
                    emptySet(),
                    "crew",
            )

    @Volatile private var constructorRef: Constructor<TmdbCreditsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCreditsResponse)"

    override fun fromJson(reader: JsonReader): TmdbCreditsResponse {
        reader.beginObject()
        var cast: List<TmdbCastMember>? = null
        var crew: List<TmdbCrewMember>? = null
        // A bit still set marks a field absent from the JSON, left to the constructor's default
        var maskBits = -1

        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped with its value. A repeated key overwrites
            // the earlier value. An explicit JSON null still clears its bit, so it stays null
            // instead of taking the default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cast = nullableListOfTmdbCastMemberAdapter.fromJson(reader)
                    maskBits = maskBits and 0x01.inv()
                }
                1 -> {
                    crew = nullableListOfTmdbCrewMemberAdapter.fromJson(reader)
                    maskBits = maskBits and 0x02.inv()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, meaning both keys appeared. If only "cast" appeared,
        // the mask is -2, and bit 1 makes crew take its default.
        if (maskBits == -4) {
            return TmdbCreditsResponse(cast = cast, crew = crew)
        }

        var ctor = constructorRef
        if (ctor == null) {
            ctor =
                TmdbCreditsResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
            constructorRef = ctor
        }
        // The two lists come first, then the mask whose set bits select defaults, then null for
        // the marker parameter.
        return ctor.newInstance(cast, crew, maskBits, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbCreditsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cast")
        nullableListOfTmdbCastMemberAdapter.toJson(writer, value_.cast)
        writer.name("crew")
        nullableListOfTmdbCrewMemberAdapter.toJson(writer, value_.crew)
        writer.endObject()
    }
}
