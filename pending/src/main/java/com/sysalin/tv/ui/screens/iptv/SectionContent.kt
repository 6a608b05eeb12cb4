/*
 * Composable content function shared by five screens: the guide channel section, the comments
 * list, IPTV search results, a mobile home row and a playback settings dialog. Three constructors
 * fix the variant themselves (1 for comments, 2 for search, 3 for mobile home), while the
 * nine-argument constructor takes the variant as a parameter. invoke casts the generic fields back
 * to the types that branch needs and forwards them with the Composer and change flag.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.ui.screens.detail.CommentsSectionKt
import com.sysalin.tv.ui.screens.mobile.MobileHomeKt
import com.sysalin.tv.ui.screens.settings.P2pSettingsUi
import com.sysalin.tv.ui.screens.settings.PlaybackDialog
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsSectionsKt

// Composable content whose captured values are interpreted according to [variant].
class SectionContent : Function2<Any?, Any?, Any?> {
    @JvmField val variant: Int
    /**
     * source, label, detail and extra are shared slots whose types change with variant. For
     * example, detail is a category id String in variant 2, a nullable Int index in variant 1, a
     * Map in variant 3 and a P2pSettingsUi in the default branch.
     */
    @JvmField val source: Any?
    @JvmField val label: Any?
    @JvmField val detail: Any?
    @JvmField val onItem: Function1<*, *>
    @JvmField val items: List<*>
    @JvmField val extra: Any?
    @JvmField val handler: Function<*>
    /**
     * The flag value captured at construction, passed to each target ahead of the Composer and
     * kept apart from the flag Compose supplies at call time.
     */
    @JvmField val changedFlags: Int

    /**
     * For search, selectedId goes into extra and onResult into handler, which variant 2 casts back
     * to String and Function1.
     */
    constructor(iptvKind: IptvKind, query: String, categoryId: String, onItem: Function1<*, *>, items: List<*>,
            selectedId: String, onResult: Function1<*, *>, changedFlags: Int) {
        this.variant = 2
        this.source = iptvKind
        this.label = query
        this.detail = categoryId
        this.onItem = onItem
        this.items = items
        this.extra = selectedId
        this.handler = onResult
        this.changedFlags = changedFlags
    }

    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> {
                val repository = source as XtreamRepository
                val s = label as String
                val s1 = detail as String
                val s2 = extra as String
                val function = handler as Function0<*>
                val composer = composerArg as Composer
                val intValue = changed as Int
                return LiveGuideKt.guideChannelSectionContent(repository, s, s1, items, s2, onItem, function,
                    changedFlags, composer, intValue)
            }
            1 -> {
                val list = source as List<*>
                // Cast to Int? so a missing selected index passes through as null.
                val integer = detail as Int?
                val s = label as String
                val function = handler as Function0<*>
                val function1 = extra as Function1<*, *>
                val composer = composerArg as Composer
                val intValue = changed as Int
                return CommentsSectionKt.commentsListContent(items, list, integer, s, function,
                    onItem, function1, changedFlags, composer, intValue)
            }
            2 -> {
                val kind = source as IptvKind
                val s = label as String
                val s1 = detail as String
                val s2 = extra as String
                val function = handler as Function1<*, *>
                val composer = composerArg as Composer
                val intValue = changed as Int
                return IptvSearchScreenKt.searchResultsContent(kind, s, s1, onItem, items, s2,
                    function, changedFlags, composer, intValue)
            }
            3 -> {
                val s = label as String
                val map = source as Map<*, *>
                val map1 = detail as Map<*, *>
                val function = extra as Function1<*, *>
                val function1 = handler as Function3<*, *, *, *>
                val composer = composerArg as Composer
                val intValue = changed as Int
                return MobileHomeKt.mobileHomeRowContent(items, s, map, map1, onItem, function,
                    function1, changedFlags, composer, intValue)
            }
            else -> {
                // Every variant outside 0 to 3 is treated as the playback dialog. Only the
                // nine-argument constructor can produce variant 0 or this branch, because the
                // other constructors fix variants 1 to 3.
                val dialog = source as PlaybackDialog
                val settings = label as PlayerSettings
                val ui = detail as P2pSettingsUi
                val list = extra as List<*>
                val function = handler as Function0<*>
                val composer = composerArg as Composer
                val intValue = changed as Int
                return PlaybackSettingsSectionsKt.playbackDialogContent(dialog, settings, ui, items,
                    list, onItem, function, changedFlags, composer, intValue)
            }
        }
    }

    /**
     * The caller picks the variant and must supply the field types that branch casts to. For
     * variant 0 that means an XtreamRepository as source and Strings in label, detail and extra.
     */
    constructor(source: Any?, label: Any?, detail: Any?, items: List<*>, extra: Any?,
            onItem: Function1<*, *>, handler: Function0<*>, changedFlags: Int, variant: Int) {
        this.variant = variant
        this.source = source
        this.label = label
        this.detail = detail
        this.items = items
        this.extra = extra
        this.onItem = onItem
        this.handler = handler
        this.changedFlags = changedFlags
    }

    /**
     * For mobile home, firstMap goes into source and secondMap into detail, and variant 3 casts
     * both back to Map.
     */
    constructor(items: List<*>, title: String, firstMap: Map<*, *>, secondMap: Map<*, *>, onItem: Function1<*, *>,
            onSelect: Function1<*, *>, content: Function3<*, *, *, *>, changedFlags: Int) {
        this.variant = 3
        this.items = items
        this.label = title
        this.source = firstMap
        this.detail = secondMap
        this.onItem = onItem
        this.extra = onSelect
        this.handler = content
        this.changedFlags = changedFlags
    }

    /**
     * For comments, the first list is stored in items and entries in source. Branch 1 passes items
     * before that list, followed by the nullable index and text.
     */
    constructor(items: List<*>, entries: List<*>, selectedIndex: Int?, text: String, onDismiss: Function0<*>,
            onItem: Function1<*, *>, onSelect: Function1<*, *>, changedFlags: Int) {
        this.variant = 1
        this.items = items
        this.source = entries
        this.detail = selectedIndex
        this.label = text
        this.handler = onDismiss
        this.onItem = onItem
        this.extra = onSelect
        this.changedFlags = changedFlags
    }
}
