/*
 * Reads a JSON field as a boolean from 1, 0, true or false in any case, else the fallback.
 */
@file:JvmName("XtreamAccountKt")

package com.sysalin.tv.core.iptv

import org.json.JSONObject

fun JSONObject.flag(name: String, fallback: Boolean = false): Boolean =
    when (opt(name)?.toString()?.lowercase()) {
        "1", "true" -> true
        "0", "false" -> false
        else -> fallback
    }
