package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository

/** Loads the items of one category. */
internal suspend fun loadCategoryItems(
    itemsByCategory: SnapshotStateMap<String, List<IptvItem>>,
    repository: XtreamRepository,
    kind: IptvKind,
    failed: SnapshotStateMap<String, Boolean>,
    reload: MutableIntState,
    category: IptvCategory,
) = load(itemsByCategory, repository, kind, failed, reload, category.id)
