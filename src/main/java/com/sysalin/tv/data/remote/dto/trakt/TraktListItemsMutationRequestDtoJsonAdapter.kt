/*
 * Reads and writes TraktListItemsMutationRequestDto as a JSON object with optional movies and
 * shows arrays. fromJson records in a bitmask which of the two keys appeared. It builds the DTO
 * directly when both keys appeared. Otherwise it uses a cached constructor, so a missing list
 * takes its declared default of null. toJson always writes both keys.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListItemsMutationRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListItemsMutationRequestDto>() {
    /**
     * Index 0 is movies and index 1 is shows; the index picks the when branch and the mask bit (1
     * shl index).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("movies", "shows")

    /**
     * Built for the parameterized type List<TraktListMovieRequestItemDto>, so each element is
     * parsed by the adapter Moshi resolves for that element type; the shows adapter below works
     * the same way.
     */
    private val nullableListOfTraktListMovieRequestItemDtoAdapter:
            JsonAdapter<List<TraktListMovieRequestItemDto>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            List::class.java,
                            TraktListMovieRequestItemDto::class.java,
                    ),
                    emptySet(),
                    "movies",
            )

    private val nullableListOfTraktListShowRequestItemDtoAdapter:
            JsonAdapter<List<TraktListShowRequestItemDto>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            List::class.java,
                            TraktListShowRequestItemDto::class.java,
                    ),
                    emptySet(),
                    "shows",
            )

    /**
     * Set on the first decode that needs a default and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<TraktListItemsMutationRequestDto>? = null

    override fun fromJson(reader: JsonReader): TraktListItemsMutationRequestDto? {
        reader.beginObject()
        var movies: List<TraktListMovieRequestItemDto>? = null
        var shows: List<TraktListShowRequestItemDto>? = null
        // A set bit marks a field that was absent and should take its default value
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    movies = nullableListOfTraktListMovieRequestItemDtoAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is JSON null, so an explicit null stays
                    // distinct from an absent key.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    shows = nullableListOfTraktListShowRequestItemDtoAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared, so both keys appeared. For example,
        // {"movies": []} leaves mask at 0xfffffffe, so the constructor path runs and shows takes
        // its default.
        return if (mask == 0xfffffffc.toInt()) {
            TraktListItemsMutationRequestDto(
                    movies = movies,
                    shows = shows,
            )
        } else {
            // Two List parameters (erased to List::class.java), then the Int mask and the marker,
            // which is the form Kotlin uses to apply defaults for set mask bits.
            val localConstructor: Constructor<TraktListItemsMutationRequestDto> =
                    constructorRef
                            ?: TraktListItemsMutationRequestDto::class.java
                                    .getDeclaredConstructor(
                                            List::class.java,
                                            List::class.java,
                                            Int::class.javaPrimitiveType,
                                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                                    )
                                    .also { constructorRef = it }
            localConstructor.newInstance(
                    movies,
                    shows,
                    mask,
                    null,
            )
        }
    }

    /**
     * Throws on a null DTO. Both keys are written even when null, and the writer's serializeNulls
     * setting decides whether a null appears in the output.
     */
    override fun toJson(writer: JsonWriter, value_: TraktListItemsMutationRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("movies")
        nullableListOfTraktListMovieRequestItemDtoAdapter.toJson(writer, value_.movies)
        writer.name("shows")
        nullableListOfTraktListShowRequestItemDtoAdapter.toJson(writer, value_.shows)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktListItemsMutationRequestDto)"
}
