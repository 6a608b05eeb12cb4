/*
 * Maps TmdbListDetailsResponse to and from JSON with seven keys: one required (id) and six
 * optional. fromJson walks the object once and sends each recognised key to a shared Int, nullable
 * Int, nullable String or item-list adapter. It records which optional keys appeared in a bit
 * mask, and that mask picks between the plain constructor and a cached reflective defaults
 * constructor. toJson writes all seven keys back in declaration order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbListDetailsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbListDetailsResponse>() {
    /**
     * Indices 0 to 6 returned by selectName follow this order and must stay aligned with the when
     * branches; unknown keys give -1 and are skipped along with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "item_count", "items", "page", "total_pages")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by name and description; likewise the nullable Int adapter below serves item_count,
     * page and total_pages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "itemCount")

    private val nullableListOfTmdbListItemAdapter: JsonAdapter<List<TmdbListItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TmdbListItem::class.java),
        emptySet(), "items")

    /**
     * The defaults constructor, resolved on the first object that lacks an optional key and reused
     * afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbListDetailsResponse>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TmdbListDetailsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TmdbListDetailsResponse {
        // Bits 1 to 6 mark name through totalPages as not yet seen; bit 0 belongs to id, which has
        // no default and is never cleared.
        var mask0 = 0xffffffff.toInt()
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var itemCount: Int? = null
        var items: List<TmdbListItem>? = null
        var page: Int? = null
        var totalPages: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    // A null id is rejected as an unexpected null because id is non-null in the
                    // model.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    itemCount = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    items = this.nullableListOfTmdbListItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    page = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    totalPages = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 is the mask after all six optional keys were read, with bits 1 to 6 cleared.
        // Example: id, name and items alone give 0xffffffed, so the reflective path runs and
        // description, itemCount, page and totalPages take their null defaults.
        if (mask0 == 0xffffff81.toInt()) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else {
                return TmdbListDetailsResponse(id, name, description, itemCount, items, page, totalPages)
            }
        } else {
            val localConstructor = this.constructorRef
                ?: TmdbListDetailsResponse::class.java.getDeclaredConstructor(java.lang.Integer.TYPE, java.lang.String::class.java, java.lang.String::class.java, java.lang.Integer::class.java, List::class.java, java.lang.Integer::class.java, java.lang.Integer::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // An absent id throws missingProperty before construction; the trailing null fills the
            // constructor-marker slot.
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), name, description, itemCount, items, page, totalPages, mask0, null)
        }
    }

    /**
     * Throws on a null value instead of writing a JSON null; whether null fields appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TmdbListDetailsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.intAdapter.toJson(writer, value_.id)
            writer.name("name")
            this.nullableStringAdapter.toJson(writer, value_.name)
            writer.name("description")
            this.nullableStringAdapter.toJson(writer, value_.description)
            writer.name("item_count")
            this.nullableIntAdapter.toJson(writer, value_.itemCount)
            writer.name("items")
            this.nullableListOfTmdbListItemAdapter.toJson(writer, value_.items)
            writer.name("page")
            this.nullableIntAdapter.toJson(writer, value_.page)
            writer.name("total_pages")
            this.nullableIntAdapter.toJson(writer, value_.totalPages)
            writer.endObject()
        }
    }
}
