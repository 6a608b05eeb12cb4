package com.sysalin.tv.domain.model

/** Lookup key of an addon catalog inside collection editors: "addonId|type|catalogId". */
fun collectionCatalogKey(addonId: String, type: String, catalogId: String): String =
    "$addonId|$type|$catalogId"
