/*
 * Lists the import modes `PASTE`, `FILE` and `URL` as fixed enum constants.
 */
package com.sysalin.tv.ui.screens.collection

enum class ImportMode { PASTE, FILE, URL }
