/*
 * Gson TypeToken that keeps the Map<String, Addon> generic type for deserialization.
 */
package com.sysalin.tv.data.repository

import com.google.gson.reflect.TypeToken
import com.sysalin.tv.domain.model.Addon

class AddonManifestCacheType : TypeToken<Map<String, Addon>>()
