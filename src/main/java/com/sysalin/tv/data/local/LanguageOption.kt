package com.sysalin.tv.data.local

import java.util.Locale

/** A language offered in the language pickers; [code] is what is stored, [name] its English name. */
data class LanguageOption(val code: String, val name: String)

/** Subtitle and audio languages, as lower-case ISO 639-1 codes (with a region where it matters). */
val AVAILABLE_SUBTITLE_LANGUAGES: List<LanguageOption> = listOf(
    LanguageOption("ar", "Arabic"),
    LanguageOption("bg", "Bulgarian"),
    LanguageOption("cs", "Czech"),
    LanguageOption("da", "Danish"),
    LanguageOption("de", "German"),
    LanguageOption("el", "Greek"),
    LanguageOption("en", "English"),
    LanguageOption("es", "Spanish"),
    LanguageOption("es-419", "Spanish (Latin America)"),
    LanguageOption("fa", "Persian"),
    LanguageOption("fi", "Finnish"),
    LanguageOption("fr", "French"),
    LanguageOption("he", "Hebrew"),
    LanguageOption("hi", "Hindi"),
    LanguageOption("hr", "Croatian"),
    LanguageOption("hu", "Hungarian"),
    LanguageOption("id", "Indonesian"),
    LanguageOption("it", "Italian"),
    LanguageOption("ja", "Japanese"),
    LanguageOption("ko", "Korean"),
    LanguageOption("ms", "Malay"),
    LanguageOption("nl", "Dutch"),
    LanguageOption("no", "Norwegian"),
    LanguageOption("pl", "Polish"),
    LanguageOption("pt", "Portuguese"),
    LanguageOption("pt-br", "Portuguese (Brazil)"),
    LanguageOption("ro", "Romanian"),
    LanguageOption("ru", "Russian"),
    LanguageOption("sk", "Slovak"),
    LanguageOption("sr", "Serbian"),
    LanguageOption("sv", "Swedish"),
    LanguageOption("th", "Thai"),
    LanguageOption("tr", "Turkish"),
    LanguageOption("uk", "Ukrainian"),
    LanguageOption("vi", "Vietnamese"),
    LanguageOption("zh", "Chinese"),
    LanguageOption("zh-tw", "Chinese (Taiwan)")
)

/** Languages TMDB metadata can be asked in (its "language" parameter). */
val AVAILABLE_TMDB_LANGUAGES: List<LanguageOption> = listOf(
    LanguageOption("ar", "Arabic"),
    LanguageOption("cs", "Czech"),
    LanguageOption("da", "Danish"),
    LanguageOption("de", "German"),
    LanguageOption("el", "Greek"),
    LanguageOption("en", "English"),
    LanguageOption("es", "Spanish"),
    LanguageOption("es-MX", "Spanish (Mexico)"),
    LanguageOption("fi", "Finnish"),
    LanguageOption("fr", "French"),
    LanguageOption("he", "Hebrew"),
    LanguageOption("hi", "Hindi"),
    LanguageOption("hu", "Hungarian"),
    LanguageOption("id", "Indonesian"),
    LanguageOption("it", "Italian"),
    LanguageOption("ja", "Japanese"),
    LanguageOption("ko", "Korean"),
    LanguageOption("nl", "Dutch"),
    LanguageOption("no", "Norwegian"),
    LanguageOption("pl", "Polish"),
    LanguageOption("pt", "Portuguese"),
    LanguageOption("pt-BR", "Portuguese (Brazil)"),
    LanguageOption("ro", "Romanian"),
    LanguageOption("ru", "Russian"),
    LanguageOption("sv", "Swedish"),
    LanguageOption("th", "Thai"),
    LanguageOption("tr", "Turkish"),
    LanguageOption("uk", "Ukrainian"),
    LanguageOption("vi", "Vietnamese"),
    LanguageOption("zh", "Chinese")
)

/**
 * The language's name in the device language (e.g. "Deutsch" becomes "German" on an English
 * device), with the region when the code has one; the English name when the device has none.
 */
fun LanguageOption.getDisplayName(): String {
    val locale = Locale.forLanguageTag(code)
    val display = locale.getDisplayName(Locale.getDefault())
    return if (display.isBlank() || display.equals(code, ignoreCase = true)) {
        name
    } else {
        display.replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }
}
