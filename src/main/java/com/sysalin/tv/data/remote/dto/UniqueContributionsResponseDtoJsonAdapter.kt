/*
 * Converts a JSON object holding a "contributors" array into UniqueContributionsResponseDto and
 * back. List elements go through a list adapter that Moshi resolves. fromJson records in a bit
 * mask whether contributors was read. If it was, fromJson calls the primary constructor directly.
 * Otherwise it builds the object by reflection through the defaults constructor, whose lookup is
 * cached in constructorRef. toJson writes the contributors name and list.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UniqueContributionsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UniqueContributionsResponseDto>() {
    /**
     * selectName returns 0 for "contributors" and -1 for any other name.
     */
    private val options: Options = Options.of("contributors")

    /**
     * Moshi supplies this adapter, so each element is read and written by whatever adapter it
     * resolves for UniqueContributorDto.
     */
    private val listOfUniqueContributorDtoAdapter: JsonAdapter<List<UniqueContributorDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, UniqueContributorDto::class.java), emptySet(), "contributors")

    /**
     * Volatile makes a constructor cached by one thread visible to the others. If two threads
     * race, both may look it up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<UniqueContributionsResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"UniqueContributionsResponseDto"})"

    override fun fromJson(reader: JsonReader): UniqueContributionsResponseDto {
        var localContributors: List<UniqueContributorDto>? = null
        // Bit cleared for each property read; the rest fall back to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for contributors throws instead of being stored.
                    localContributors = listOfUniqueContributorDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contributors", "contributors", reader)
                    // Clears bit 0, so the mask goes from -1 (all bits set) to 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask matches only when contributors was read. A null there would have thrown, so the
        // cast below holds.
        if (mask0 == 0xfffffffe.toInt()) {
            return UniqueContributionsResponseDto(
                contributors = localContributors as List<UniqueContributorDto>,
            )
        }
        // Missing property: use the synthetic defaults constructor.
        val localConstructor: Constructor<UniqueContributionsResponseDto> = this.constructorRef
            ?: UniqueContributionsResponseDto::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // With contributors absent, mask0 stays -1 and bit 0 stays set. That tells the defaults
        // constructor to use the declared default in place of the null passed here.
        return localConstructor.newInstance(localContributors, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: UniqueContributionsResponseDto?) {
        if (value == null) {
            // Null values are rejected; callers must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contributors")
        listOfUniqueContributorDtoAdapter.toJson(writer, value.contributors)
        writer.endObject()
    }
}
