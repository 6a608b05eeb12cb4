package com.sysalin.tv.data.trailer

/*
 * Readers over the player response as Gson parses it (maps, lists, doubles); a missing key or a
 * value of another type reads as null.
 */

internal fun mapValue(source: Map<*, *>, key: String): Map<*, *>? = source[key] as? Map<*, *>

internal fun listMapValue(source: Map<*, *>, key: String): List<Map<*, *>> =
    (source[key] as? List<*>)?.filterIsInstance<Map<*, *>>().orEmpty()

/** Numbers (Gson reads them as doubles) come back without a fraction when they are whole. */
internal fun stringValue(source: Map<*, *>, key: String): String? = when (val value = source[key]) {
    is String -> value
    is Number -> value.toDouble().let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
    is Boolean -> value.toString()
    else -> null
}

/** Numbers, and numeric strings as YouTube sends some of them. */
internal fun numberValue(source: Map<*, *>, key: String): Double? = when (val value = source[key]) {
    is Number -> value.toDouble()
    is String -> value.toDoubleOrNull()
    else -> null
}

internal fun booleanValue(source: Map<*, *>, key: String): Boolean? = when (val value = source[key]) {
    is Boolean -> value
    is String -> value.toBooleanStrictOrNull()
    else -> null
}
