/*
 * Converts TmdbCrewMember to and from a JSON object keyed by its @Json names. It uses one adapter
 * for the Int id and one String adapter shared by the five text fields. fromJson clears one mask
 * bit per key it sees. If all six keys appeared, it builds the object through the primary
 * constructor. Otherwise it uses the reflected default-argument constructor, cached in
 * constructorRef, and passes the mask to mark absent fields. toJson writes all six keys.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbCrewMemberJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbCrewMember>() {

    /**
     * selectName returns a key's position in this list, 0 to 5, and field k clears mask bit 1 shl
     * k. The list, the when branches and the hex constants must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "original_name", "job", "department", "profile_path")

    /**
     * The boxed Integer type lets this adapter read and return null for id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile private var constructorRef: Constructor<TmdbCrewMember>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCrewMember)"

    override fun fromJson(reader: JsonReader): TmdbCrewMember {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var originalName: String? = null
        var job: String? = null
        var department: String? = null
        var profilePath: String? = null
        // A bit still set marks a field absent from the JSON, left to the constructor's default
        var maskBits = -1

        while (reader.hasNext()) {
            // An unmatched name gives -1 and is skipped along with its value. A duplicate key
            // keeps the last value, and a JSON null counts as present.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    maskBits = maskBits and 0x01.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    maskBits = maskBits and 0x02.inv()
                }
                2 -> {
                    originalName = nullableStringAdapter.fromJson(reader)
                    maskBits = maskBits and 0x04.inv()
                }
                3 -> {
                    job = nullableStringAdapter.fromJson(reader)
                    maskBits = maskBits and 0x08.inv()
                }
                4 -> {
                    department = nullableStringAdapter.fromJson(reader)
                    maskBits = maskBits and 0x10.inv()
                }
                5 -> {
                    profilePath = nullableStringAdapter.fromJson(reader)
                    maskBits = maskBits and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with the low six bits cleared, meaning every key was present. If only id and
        // name were present, the mask is -4: bits 2 to 5 are still set, so the other four fields
        // take their null defaults.
        if (maskBits == -64) {
            return TmdbCrewMember(
                id = id,
                name = name,
                originalName = originalName,
                job = job,
                department = department,
                profilePath = profilePath,
            )
        }

        var ctor = constructorRef
        if (ctor == null) {
            // The parameter types mirror the six properties, followed by the int mask and the
            // marker type that Kotlin's default-argument constructor takes. Any mismatch makes
            // this lookup throw NoSuchMethodException.
            ctor =
                TmdbCrewMember::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
            constructorRef = ctor
        }
        return ctor.newInstance(
            id,
            name,
            originalName,
            job,
            department,
            profilePath,
            maskBits,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TmdbCrewMember?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options list, under their JSON names rather
        // than Kotlin property names such as originalName.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("original_name")
        nullableStringAdapter.toJson(writer, value_.originalName)
        writer.name("job")
        nullableStringAdapter.toJson(writer, value_.job)
        writer.name("department")
        nullableStringAdapter.toJson(writer, value_.department)
        writer.name("profile_path")
        nullableStringAdapter.toJson(writer, value_.profilePath)
        writer.endObject()
    }
}
