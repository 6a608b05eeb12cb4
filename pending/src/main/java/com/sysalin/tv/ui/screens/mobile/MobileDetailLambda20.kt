/*
 * Puts seven composable calls behind one two-argument function that receives a composer and an
 * integer. Each of the seven constructors fixes classId and spreads its arguments over the same
 * eight fields, so a field's meaning depends on which constructor ran. For example, captured0
 * holds a chapter, a video, a vector, a requester or a string. invoke casts each field back to the
 * type its branch expects, so a field set by one constructor must be read only by that
 * constructor's branch.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.screens.player.PlayerChapter
import com.sysalin.tv.ui.screens.player.recomposeChapterItem
import com.sysalin.tv.ui.screens.player.recomposeOverlayActionButton
import com.sysalin.tv.ui.screens.player.recomposeStreamInfoOverlay
import com.sysalin.tv.ui.screens.settings.recomposePickerDialog

// Shared recompose lambda; each constructor fixes the classId that selects which body runs.
class MobileDetailLambda20 : (Any?, Any?) -> Any? {
    /**
     * Set from 0 to 6, one value per constructor. The value 6 reaches the picker-dialog branch
     * through else.
     */
    val classId: Int
    /**
     * In every constructor except the chapter one, captured6 and captured7 are the two trailing
     * integers. In the chapter form, captured6 is the leading index instead.
     */
    val captured6: Int
    val captured0: Any?
    val captured3: Boolean
    val captured2: Any?
    val captured1: Any?
    val captured5: Any?
    val captured4: () -> Unit
    val captured7: Int

    /**
     * Chapter form: the nullable float goes into captured2, the nullable long into captured1, and
     * the leading integer into captured6.
     */
    constructor(i: Int, chapter: PlayerChapter, z: Boolean, f: Float?, l: Long?, modifier: Modifier, function: () -> Unit, i1: Int) {
        classId = 3
        captured6 = i
        captured0 = chapter
        captured3 = z
        captured2 = f
        captured1 = l
        captured5 = modifier
        captured4 = function
        captured7 = i1
    }

    constructor(impl: @Composable () -> Unit, function: () -> Unit, modifier: Modifier, z: Boolean, colors: MenuItemColors, values: PaddingValues, i: Int, i1: Int) {
        classId = 1
        captured0 = impl
        captured4 = function
        captured1 = modifier
        captured3 = z
        captured2 = colors
        captured5 = values
        captured6 = i
        captured7 = i1
    }

    constructor(vector: ImageVector, s: String, z: Boolean, requester: FocusRequester, function: () -> Unit, modifier: Modifier, i: Int, i1: Int) {
        classId = 4
        captured0 = vector
        captured1 = s
        captured3 = z
        captured2 = requester
        captured4 = function
        captured5 = modifier
        captured6 = i
        captured7 = i1
    }

    constructor(video: Video, s: String, f: Float?, z: Boolean, function: () -> Unit, function1: () -> Unit, i: Int, i1: Int) {
        classId = 0
        captured0 = video
        captured1 = s
        captured2 = f
        captured3 = z
        captured4 = function
        captured5 = function1
        captured6 = i
        captured7 = i1
    }

    /**
     * Nav-item form: the nullable integer goes into captured0 and the label into captured1. The
     * video form does the opposite, keeping its video in captured0 and its string in captured1.
     */
    constructor(s: String, integer: Int?, vector: ImageVector, z: Boolean, modifier: Modifier, function: () -> Unit, i: Int, i1: Int) {
        classId = 2
        captured1 = s
        captured0 = integer
        captured2 = vector
        captured3 = z
        captured5 = modifier
        captured4 = function
        captured6 = i
        captured7 = i1
    }

    /**
     * Picker form: the first string goes into captured1 and the second into captured0. The
     * callback that takes a string goes into captured5 and the plain callback into captured4.
     * invoke reads them back in the constructor's order.
     */
    constructor(s: String, s1: String, z: Boolean, list: List<String>, function: (String) -> Unit, function1: () -> Unit, i: Int, i1: Int) {
        classId = 6
        captured1 = s
        captured0 = s1
        captured3 = z
        captured2 = list
        captured5 = function
        captured4 = function1
        captured6 = i
        captured7 = i1
    }

    /**
     * Overlay form: the string callback goes into captured1 and the modifier into captured2. The
     * chapter, action-button and nav-item forms keep their modifier in captured5 instead.
     */
    constructor(z: Boolean, function: () -> Unit, requester: FocusRequester, function1: (String) -> Unit, function2: () -> Unit, modifier: Modifier, i: Int, i1: Int) {
        classId = 5
        captured3 = z
        captured4 = function
        captured0 = requester
        captured1 = function1
        captured5 = function2
        captured2 = modifier
        captured6 = i
        captured7 = i1
    }

    /**
     * Every branch except 1 passes the composer and p2 straight through to a function, together
     * with the fields unpacked in their constructor's parameter order.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> recomposeVideoItem(captured0 as Video, captured1 as String, captured2 as Float?, captured3, captured4, captured5 as () -> Unit, captured6, captured7, p1 as Composer, p2 as Int)
        1 -> {
      // Unlike the other branches, p2 is ignored; the flags come from captured6 with bit 1 set.
      val item: @Composable () -> Unit = {
          DropdownMenuItem(captured0 as @Composable () -> Unit, captured4, captured1 as Modifier, enabled = captured3, colors = captured2 as MenuItemColors, contentPadding = captured5 as PaddingValues)
      }
      // captured6.or(1) sets the lowest bit and keeps the others. For example, 4 becomes 5, and 5
      // stays 5.
      @Suppress("UNCHECKED_CAST")
      (item as (Composer, Int) -> Unit)(p1 as Composer, captured6.or(1))
    }
        2 -> recomposeScaffoldNavItem(captured1 as String, captured0 as Int?, captured2 as ImageVector, captured3, captured5 as Modifier, captured4, captured6, captured7, p1 as Composer, p2 as Int)
        // Restores the chapter constructor's parameter order: index, chapter, flag, float, long,
        // modifier and callback, then the trailing integer.
        3 -> recomposeChapterItem(captured6, captured0 as PlayerChapter, captured3, captured2 as Float?, captured1 as Long?, captured5 as Modifier, captured4, captured7, p1 as Composer, p2 as Int)
        4 -> recomposeOverlayActionButton(captured0 as ImageVector, captured1 as String, captured3, captured2 as FocusRequester, captured4, captured5 as Modifier, captured6, captured7, p1 as Composer, p2 as Int)
        5 -> recomposeStreamInfoOverlay(captured3, captured4, captured0 as FocusRequester, captured1 as (String) -> Unit, captured5 as () -> Unit, captured2 as Modifier, captured6, captured7, p1 as Composer, p2 as Int)
        else -> recomposePickerDialog(captured1 as String, captured0 as String, captured3, captured2 as List<String>, captured5 as (String) -> Unit, captured4, captured6, captured7, p1 as Composer, p2 as Int)
    }
}
