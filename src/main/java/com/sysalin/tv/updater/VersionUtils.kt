package com.sysalin.tv.updater

/** Compares release tags such as "v1.2.0" or "1.2.0-beta.3" with the installed version name. */
object VersionUtils {

    /** True when [remote] is a higher version than [current]; unreadable tags are never newer. */
    fun isRemoteNewer(remote: String, current: String): Boolean {
        val r = parse(remote) ?: return false
        val c = parse(current) ?: return true
        return compare(r, c) > 0
    }

    /** Orders two tags by version, unreadable ones lowest. */
    fun compareTags(a: String, b: String): Int {
        val pa = parse(a)
        val pb = parse(b)
        return when {
            pa == null && pb == null -> 0
            pa == null -> -1
            pb == null -> 1
            else -> compare(pa, pb)
        }
    }

    private class Version(val numbers: List<Int>, val preRelease: String?)

    private fun parse(tag: String): Version? {
        val text = tag.trim().removePrefix("v").removePrefix("V")
        val core = text.substringBefore('-').substringBefore('+')
        val numbers = core.split('.').map { it.toIntOrNull() ?: return null }
        if (numbers.isEmpty()) return null
        val pre = text.substringAfter('-', "").substringBefore('+').ifEmpty { null }
        return Version(numbers, pre)
    }

    private fun compare(a: Version, b: Version): Int {
        for (i in 0 until maxOf(a.numbers.size, b.numbers.size)) {
            val diff = a.numbers.getOrElse(i) { 0 }.compareTo(b.numbers.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        // A prerelease comes before the release of the same number.
        return when {
            a.preRelease == b.preRelease -> 0
            a.preRelease == null -> 1
            b.preRelease == null -> -1
            else -> comparePre(a.preRelease, b.preRelease)
        }
    }

    private fun comparePre(a: String, b: String): Int {
        val pa = a.split('.')
        val pb = b.split('.')
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i) ?: return -1
            val y = pb.getOrNull(i) ?: return 1
            val diff = when {
                x.toIntOrNull() != null && y.toIntOrNull() != null -> x.toInt().compareTo(y.toInt())
                else -> x.compareTo(y)
            }
            if (diff != 0) return diff
        }
        return 0
    }
}
