/*
 * Captures every argument of one of two composables so that it can be recomposed later as a
 * composer-and-flags callback. Each of the two public constructors fixes classId and packs its
 * arguments into the same shared fields. Invoke casts each field back and forwards the captured
 * change flags along with the composer and flag it receives.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.player.subtitleSelectionOverlayRecompose

class HeroSectionLambda8 private constructor(
    private val classId: Int,
    private val `$label`: String,
    private val `$enabled`: Boolean,
    private val `$onClick`: () -> Unit,
    private val `$modifier`: Any?,
    private val `$onLongPress`: Any?,
    private val `$focusRequester`: Any?,
    private val `$actionIndex`: Int,
    private val `$onMoveDown`: Any?,
    private val `$$changed`: Int,
    private val `$$changed1`: Int,
) : Function2<Composer, Int, Unit> {

  constructor(
      label: String,
      enabled: Boolean,
      onClick: () -> Unit,
      modifier: Modifier,
      onLongPress: () -> Unit,
      focusRequester: FocusRequester,
      actionIndex: Int,
      onMoveDown: () -> Unit,
      changed: Int,
      changed1: Int,
  ) : this(0, label, enabled, onClick, modifier, onLongPress, focusRequester, actionIndex, onMoveDown,
      changed, changed1)

  /**
   * Arguments are stored under mismatched field names: items goes to $onLongPress, entries to
   * $onMoveDown, firstHandler to $modifier, secondHandler to $focusRequester, text to $label, flag
   * to $enabled and index to $actionIndex.
   */
  constructor(
      items: List<*>,
      index: Int,
      flag: Boolean,
      callback: () -> Unit,
      entries: Map<*, *>,
      text: String,
      firstHandler: Function1<*, *>,
      secondHandler: Function1<*, *>,
      changed: Int,
      changed1: Int,
  ) : this(1, text, flag, callback, firstHandler, items, secondHandler, index, entries, changed, changed1)

  // classId selects which composable is recomposed
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(p0: Composer, p1: Int) {
    when (classId) {
      0 -> heroActionButtonRecompose(`$label`, `$enabled`, `$onClick`, `$modifier` as Modifier,
          `$onLongPress` as () -> Unit, `$focusRequester` as FocusRequester, `$actionIndex`,
          `$onMoveDown` as () -> Unit, `$$changed`, `$$changed1`, p0, p1)
      else -> subtitleSelectionOverlayRecompose(`$onLongPress` as List<*>, `$actionIndex`, `$enabled`,
          `$onClick`, `$onMoveDown` as Map<*, *>, `$label`, `$modifier` as Function1<*, *>,
          `$focusRequester` as Function1<*, *>, `$$changed`, `$$changed1`, p0, p1)
    }
  }
}
