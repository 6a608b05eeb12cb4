/*
 * Gson type token that keeps the List<String> type, which erasure otherwise hides at runtime.
 */
package com.sysalin.tv.data.local

import com.google.gson.reflect.TypeToken

class CatalogKeysListType : TypeToken<List<String>>()
