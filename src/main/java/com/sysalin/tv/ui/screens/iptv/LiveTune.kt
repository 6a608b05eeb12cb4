package com.sysalin.tv.ui.screens.iptv

/**
 * Troca de canal para [id], com as marcas [auto] e [pinned].
 */
class LiveTune(
    val id: String,
    val auto: Boolean,
    val pinned: Boolean = false,
)
