/*
 * Reads and writes TraktIdsDto as a JSON object with five optional keys, decoding trakt, tmdb and
 * tvdb through one shared nullable Int adapter and slug and imdb through one shared String
 * adapter. fromJson clears one mask bit for each key it sees. It then builds the object directly
 * when all five appeared, or otherwise hands the mask to the reflected default-argument
 * constructor, which is looked up once and cached. toJson always emits all five names in a fixed
 * order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktIdsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktIdsDto>() {

    /**
     * The index of each name is the value selectName returns and the branch taken in fromJson; a
     * key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "trakt",
        "slug",
        "imdb",
        "tmdb",
        "tvdb",
    )

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "trakt")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "slug")

    @Volatile
    private var constructorRef: Constructor<TraktIdsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TraktIdsDto)"

    override fun fromJson(reader: JsonReader): TraktIdsDto? {
        var trakt: Int? = null
        var slug: String? = null
        var imdb: String? = null
        var tmdb: Int? = null
        var tvdb: Int? = null
        // Bit n is cleared when the key at index n is read, even if its value is JSON null, so an
        // explicit null is kept rather than defaulted.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trakt = intAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    imdb = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    tmdb = intAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    tvdb = intAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed so the reader
                    // stays aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 to 4 of -1 leaves -32; for example, JSON with only "trakt" and "slug"
        // gives -1 and ~1 and ~2 = -4 and takes the reflective path.
        if (mask == -32) {
            // All fields present: construct directly, no reflection needed.
            return TraktIdsDto(
                trakt = trakt,
                slug = slug,
                imdb = imdb,
                tmdb = tmdb,
                tvdb = tvdb,
            )
        }

        // Partial JSON: fall back to Kotlin's default-arg-aware constructor so
        // omitted fields keep their defaults, via the synthetic
        // DEFAULT_CONSTRUCTOR_MARKER overload.
        val ctor = constructorRef ?: TraktIdsDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // With mask -4, bits 2, 3 and 4 remain set, so the constructor replaces imdb, tmdb and
        // tvdb with their defaults; the trailing null fills the marker parameter.
        return ctor.newInstance(
            trakt,
            slug,
            imdb,
            tmdb,
            tvdb,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TraktIdsDto?) {
        // Only non-null values are accepted; callers that may pass null need nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties are still named here; whether the null pairs appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("trakt")
        intAdapter.toJson(writer, value.trakt)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("imdb")
        stringAdapter.toJson(writer, value.imdb)
        writer.name("tmdb")
        intAdapter.toJson(writer, value.tmdb)
        writer.name("tvdb")
        intAdapter.toJson(writer, value.tvdb)
        writer.endObject()
    }
}
