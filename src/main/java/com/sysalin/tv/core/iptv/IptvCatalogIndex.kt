package com.sysalin.tv.core.iptv

import android.util.JsonReader
import android.util.JsonToken
import java.io.IOException
import java.io.Reader

/**
 * An Xtream catalog list (`get_live_streams` / `get_vod_streams` / `get_series`), indexed
 * client-side by category so picking a category can be served from memory.
 */
class IptvCatalogIndex(
    val kind: IptvKind,
    /** Time in ms at which the index was built. */
    val builtAt: Long,
    /** categoryId -> items in that category. */
    val byCategory: Map<String, List<IptvItem>>,
) {
    /**
     * Per-category card counts. For LIVE these are the *grouped* channel counts; otherwise the
     * plain item counts. Computed lazily.
     */
    val counts: Map<String, Int> by lazy {
        // Grouping live channels can merge several items into one card, so the LIVE count may be
        // smaller than the raw count for that category.
        if (kind == IptvKind.LIVE) byCategory.mapValues { groupLiveChannels(it.value, true).size } else byCategory.mapValues { it.value.size }
    }

    /** Per-category raw item counts (ungrouped). */
    val rawCounts: Map<String, Int> by lazy { byCategory.mapValues { it.value.size } }

    /** Total items. */
    val size: Int get() = byCategory.values.sumOf { it.size }

    companion object {
        /**
         * Streams the `[{...},…]` list response and hands each item to [onItem] together with its
         * category ids, without building a full list of the catalog first.
         *
         * The reader is lenient. Only the fields needed for [IptvItem]
         * (id/name/cover/year/rating/category/extension) are read; everything else is skipped.
         * Objects without an id are dropped.
         *
         * [onlyCategory], when set, is a pre-filter: items that have category ids but not this one
         * are skipped before the [IptvItem] is built.
         */
        fun parse(
            reader: Reader,
            kind: IptvKind,
            serverKey: String,
            onlyCategory: String? = null,
            onItem: (IptvItem, Set<String>) -> Unit,
        ) {
            val reader = JsonReader(reader).apply { isLenient = true }
            // A response that is not an array, such as an error object or a bare null, is consumed
            // and yields no items instead of throwing.
            if (reader.peek() != JsonToken.BEGIN_ARRAY) { reader.skipValue(); return }
            reader.beginArray()
            // Series lists key their ids as series_id; live and VOD lists use stream_id.
            val idKey = if (kind == IptvKind.SERIES) "series_id" else "stream_id"
            while (reader.hasNext()) {
                // Non-object array elements are skipped, so one malformed entry does not abort the
                // whole list.
                if (reader.peek() != JsonToken.BEGIN_OBJECT) { reader.skipValue(); continue }
                reader.beginObject()
                var id: String? = null
                var name: String? = null
                var title: String? = null
                var cover: String? = null
                var year: String? = null
                var releaseDate: String? = null
                var rating: String? = null
                var rating5: String? = null
                var catIdScalar: String? = null  // category_id  (singular scalar)
                var catIdsScalar: String? = null // category_ids (JSON array → comma-joined by scalar())
                var ext: String? = null
                while (reader.hasNext()) when (reader.nextName()) {
                    idKey -> id = scalar(reader)
                    "name" -> name = scalar(reader)
                    "title" -> title = scalar(reader)
                    "stream_icon", "cover", "movie_image" -> { val value = scalar(reader); if (cover == null) cover = value }
                    "year" -> year = scalar(reader)
                    "release_date", "releaseDate" -> { val value = scalar(reader); if (releaseDate == null) releaseDate = value }
                    "rating" -> rating = scalar(reader)
                    "rating_5based" -> rating5 = scalar(reader)
                    "category_id" -> catIdScalar = scalar(reader)
                    "category_ids" -> catIdsScalar = scalar(reader)
                    "container_extension", "extension" -> { val value = scalar(reader); if (ext == null) ext = value }
                    else -> reader.skipValue()
                }
                reader.endObject()

                // Fields are only collected up to here; an object with no id for this kind is
                // dropped, and onItem is never called for it.
                val iid = id ?: continue
                val cats = XtreamCatalogParsing.categoryIds(catIdScalar, catIdsScalar)
                // Pre-filter on the requested category; items without any category ids pass.
                if (onlyCategory != null && cats.isNotEmpty() && onlyCategory !in cats) continue
                val item = IptvItem(
                    id = XtreamId(serverKey, kind, iid).contentId,
                    name = name ?: title ?: iid,
                    image = cover,
                    year = XtreamCatalogParsing.year(year ?: releaseDate),
                    rating = XtreamCatalogParsing.rating(rating, rating5),
                    categoryIds = cats,
                    extension = ext,
                )
                onItem(item, cats)
            }
            reader.endArray()
        }

        /**
         * Reads a scalar field of any JSON type as a String, tolerating JSON `null`, numbers,
         * booleans, and arrays (joined with commas). Null tokens are consumed with `nextNull()`
         * instead of `nextString()`. Blanks and literal `"null"` strings collapse to null; other
         * token types are skipped.
         */
        private fun scalar(reader: JsonReader): String? = when (reader.peek()) {
            JsonToken.NULL -> { reader.nextNull(); null }
            // Numeric ids and years come back as strings here, so a numeric stream_id or
            // category_id compares equal to its string form.
            JsonToken.STRING, JsonToken.NUMBER -> reader.nextString().trim().takeIf { it.isNotEmpty() && it != "null" }
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            JsonToken.BEGIN_ARRAY -> {
                val parts = ArrayList<String>()
                reader.beginArray()
                // Elements are read through scalar() recursively, so nested arrays are flattened
                // into the same list, and null or blank elements are dropped rather than leaving
                // empty slots between commas.
                while (reader.hasNext()) scalar(reader)?.let { parts.add(it) }
                reader.endArray()
                parts.joinToString(",").takeIf { it.isNotEmpty() }
            }
            else -> { reader.skipValue(); null }
        }
    }
}
