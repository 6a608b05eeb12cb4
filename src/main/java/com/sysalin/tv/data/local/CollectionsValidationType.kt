/*
 * Gson type token for a JSON list of string-keyed maps.
 */
package com.sysalin.tv.data.local

import com.google.gson.reflect.TypeToken

class CollectionsValidationType : TypeToken<List<Map<String, Any?>>>()
