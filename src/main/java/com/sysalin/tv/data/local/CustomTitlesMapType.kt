/*
 * Gson type token that keeps the Map<String, String> type, so Gson can read a string-to-string
 * map.
 */
package com.sysalin.tv.data.local

import com.google.gson.reflect.TypeToken

class CustomTitlesMapType : TypeToken<Map<String, String>>()
