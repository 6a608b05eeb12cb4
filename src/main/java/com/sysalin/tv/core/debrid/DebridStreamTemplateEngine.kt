package com.sysalin.tv.core.debrid

/**
 * Fills a stream template: every `{key}` is replaced by its value; a key with no (or a blank)
 * value vanishes, and the spaces it leaves are collapsed.
 */
class DebridStreamTemplateEngine {
    fun render(template: String, values: Map<String, String?>): String =
        PLACEHOLDER.replace(template) { match -> values[match.groupValues[1]]?.trim().orEmpty() }
            .replace(EMPTY_BRACKETS, "")
            .replace(SPACES, " ")
            .trim()

    private companion object {
        val PLACEHOLDER = Regex("\\{([a-zA-Z]+)\\}")
        val EMPTY_BRACKETS = Regex("\\[\\s*\\]")
        val SPACES = Regex("[ \\t]+")
    }
}
