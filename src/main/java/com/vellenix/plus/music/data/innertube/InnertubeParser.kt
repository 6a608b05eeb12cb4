/*
 * Reads values from parsed JSON trees without throwing. Each helper yields null, or an empty
 * string for runs, when the receiver is not the expected object or array or the field has another
 * type. getString is the base that best, firstRunText, runs and isNotSquare build on. findString
 * searches depth-first: it checks an object's own key before descending into its values in order,
 * so the first match in that walk wins.
 */
package com.vellenix.plus.music.data.innertube

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** 取直接子字段中的数组，不存在或类型不符时返回 null。 */
internal fun JsonElement?.getArray(key: String): JsonArray? = (this as? JsonObject)?.get(key) as? JsonArray

/** 从 thumbnails 数组取最后一项（通常最大）的 URL。 */
internal fun JsonArray?.best() = this?.lastOrNull().getString("url")

/** 判断最后一张缩略图的宽高比是否超出 0.85..1.15，宽高缺失或非正数时视为正方形。 */
internal fun JsonArray?.isNotSquare(): Boolean {
    val last = this?.lastOrNull() ?: return false
    // Width and height are read through getString, so numbers are parsed from their text, and a
    // non-numeric value makes the check return false.
    val width = last.getString("width")?.toDoubleOrNull() ?: return false
    val height = last.getString("height")?.toDoubleOrNull() ?: return false
    if (width <= 0.0 || height <= 0.0) return false
    val ratio = width / height
    // A 1280x720 image gives 1.78, which is outside the range, so this returns true, while 100x110
    // gives about 0.91, so it returns false.
    return ratio !in 0.85..1.15
}

/** 取 runs 中第一段文本。 */
internal fun JsonElement?.firstRunText() = (getArray("runs")?.firstOrNull()).getString("text")

/** 把 runs 中的连续文本片段拼成完整字符串。 */
internal fun JsonElement?.runs(): String = getArray("runs")?.joinToString("") { it.getString("text").orEmpty() }.orEmpty()

/** 取直接子字段中的对象，不存在或类型不符时返回 null。 */
internal fun JsonElement?.getObject(key: String): JsonObject? = (this as? JsonObject)?.get(key) as? JsonObject

/** 按接口字段名递归查字符串。 */
internal fun JsonElement?.findString(key: String): String? =
    when (this) {
        is JsonObject -> (get(key) as? JsonPrimitive)?.contentOrNull
            ?: values.firstNotNullOfOrNull { it.findString(key) }
        is JsonArray -> firstNotNullOfOrNull { it.findString(key) }
        else -> null
    }

/** 取直接子字段的字符串值。 */
internal fun JsonElement?.getString(key: String): String? = ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.contentOrNull
