/*
 * Holds a fixed set of catalog screen arguments and, when invoked with a Composer and an int,
 * forwards all of them to one of three catalog functions. The classId given at construction
 * decides which one, and the callee's result is returned unchanged as Any.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.XtreamRepository

class IptvCatalogScreenLambda1(
    val kind: IptvKind,
    val repository: XtreamRepository,
    val store: IptvSessionStore,
    val title: String,
    val subtitle: String,
    val onAction: () -> Unit,
    val content: (Composer, Int) -> Unit,
    val width: Int,
    val height: Int,
    val classId: Int
) : (Composer, Int) -> Any {
    /**
     * classId 0 selects iptvCatalogPartA and 1 selects iptvCatalogPartB. Every other value,
     * negatives included, falls to iptvCatalogPartC. The Composer and int are passed through as
     * the last two arguments.
     */
    override fun invoke(p1: Composer, p2: Int): Any = when (this.classId) {
        0 -> iptvCatalogPartA(this.kind, this.repository, this.store, this.title, this.subtitle, this.onAction, this.content, this.width, this.height, p1, p2)
        1 -> iptvCatalogPartB(this.kind, this.repository, this.store, this.title, this.subtitle, this.onAction, this.content, this.width, this.height, p1, p2)
        else -> iptvCatalogPartC(this.kind, this.repository, this.store, this.title, this.subtitle, this.onAction, this.content, this.width, this.height, p1, p2)
    }
}
