/*
 * Totals and an optional favourite author, formatted by TasteText.summary.
 */
package com.vellenix.plus.taste

data class TasteSummary(
    val opens: Int,
    val views: Int,
    val seconds: Long,
    val topAuthor: String?
)
