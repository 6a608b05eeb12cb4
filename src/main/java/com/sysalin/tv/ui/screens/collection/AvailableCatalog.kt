package com.sysalin.tv.ui.screens.collection

/**
 * One catalog of an installed addon that a collection folder can take as a source, with the genre
 * choices its manifest offers and whether a genre must be picked.
 */
data class AvailableCatalog(
    val addonId: String,
    val addonName: String,
    val type: String,
    val catalogId: String,
    val catalogName: String,
    val genreOptions: List<String> = emptyList(),
    val genreRequired: Boolean = false,
)
