/*
 * Converts between JSON objects and TmdbCollectionResponse using Moshi. fromJson matches each key
 * against options and passes the value to a sub-adapter taken from Moshi. For every optional
 * property it sees, it clears one bit in a mask. If all five optional keys appeared, it calls the
 * primary constructor. Otherwise it calls a reflected constructor that takes the mask and applies
 * declared defaults for the unset bits; that constructor is looked up on first need and cached in
 * constructorRef. toJson writes all six keys in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbCollectionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbCollectionResponse>() {

    /**
     * Volatile so a constructor stored by one thread is seen by others; if two threads race on the
     * first lookup, each just finds and stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbCollectionResponse>? = null

    /**
     * selectName returns an index into this list, so this order must match the 0 to 5 branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "overview", "poster_path", "backdrop_path", "parts"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableListOfTmdbCollectionPartAdapter: JsonAdapter<List<TmdbCollectionPart>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TmdbCollectionPart::class.java),
            emptySet(),
            "parts"
        )

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCollectionResponse)"

    override fun fromJson(reader: JsonReader): TmdbCollectionResponse {
        var idVal: Int? = null
        var nameVal: String? = null
        var overviewVal: String? = null
        var posterPathVal: String? = null
        var backdropPathVal: String? = null
        var partsVal: List<TmdbCollectionPart>? = null
        // Bits cleared for each optional property present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not listed in options give -1 and are skipped along with their value, which
            // leaves the reader at the next key.
            when (reader.selectName(options)) {
                // id has no default: a null result is turned into an error here, and an absent key
                // fails later when the object is built.
                0 -> idVal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> { nameVal = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }
                2 -> { overviewVal = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x4.inv() }
                3 -> { posterPathVal = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x8.inv() }
                4 -> { backdropPathVal = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x10.inv() }
                5 -> { partsVal = nullableListOfTmdbCollectionPartAdapter.fromJson(reader); mask0 = mask0 and 0x20.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -1 with bits 0x2 through 0x20 cleared is -63, so this holds only when every optional key
        // was present; for example, a missing "parts" leaves the mask at -31 and falls through to
        // the reflected constructor.
        if (mask0 == -63) {
            return TmdbCollectionResponse(
                idVal ?: throw Util.missingProperty("id", "id", reader),
                nameVal, overviewVal, posterPathVal, backdropPathVal, partsVal
            )
        }
        // Some properties were absent: use the synthetic defaults constructor so their default values apply
        val localConstructor = this.constructorRef
            ?: TmdbCollectionResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which parameters to replace with their defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            idVal ?: throw Util.missingProperty("id", "id", reader),
            nameVal, overviewVal, posterPathVal, backdropPathVal, partsVal,
            mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: TmdbCollectionResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("overview")
        nullableStringAdapter.toJson(writer, value.overview)
        writer.name("poster_path")
        nullableStringAdapter.toJson(writer, value.posterPath)
        writer.name("backdrop_path")
        nullableStringAdapter.toJson(writer, value.backdropPath)
        writer.name("parts")
        nullableListOfTmdbCollectionPartAdapter.toJson(writer, value.parts)
        writer.endObject()
    }
}
