/*
 * Gson type token for a list of serializable collection records.
 */
package com.sysalin.tv.data.local

import com.google.gson.reflect.TypeToken

class SerializableCollectionListType : TypeToken<List<CollectionsDataStore.SerializableCollection>>()
