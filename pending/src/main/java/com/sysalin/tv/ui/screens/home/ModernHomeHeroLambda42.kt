/*
 * Carries two untyped values, a packed Long and flags, so that one of three composables from
 * different screens can be invoked with a Composer later. The text/style constructor always uses
 * classId 0, while the Function constructor takes the id from the caller, normally 1 or 2.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

import com.sysalin.tv.ui.components.layoutPreviewLambda0
import com.sysalin.tv.ui.screens.settings.parentalLambda0

class ModernHomeHeroLambda42 private constructor(private val first: Any?,private val packed: Long,private val second: Any?,private val flags: Int,private val classId: Int) : (Composer, Int) -> Unit{
    constructor(first: Any?, packed: Long, second: Function<*>, flags: Int, classId: Int) : this(first, packed, second as Any?, flags, classId)
    constructor(text: String, style: TextStyle, packed: Long,flags: Int) : this(text,packed, style as Any?,flags,0)

    /**
     * The casts happen only at invoke time, so a first or second value that doesn't match the
     * chosen id fails at that point and not at construction.
     */
    override fun invoke(composer: Composer, changed: Int): Unit = when(classId) {
        0 -> heroLambda28(first as String, second as TextStyle,packed,flags,composer,changed)
        1 -> layoutPreviewLambda0(first as Modifier,packed,second as (Any?) -> Unit,flags,composer,changed)
        else -> parentalLambda0(first as String,packed,second as () -> Unit,flags,composer,changed)
    }
}
