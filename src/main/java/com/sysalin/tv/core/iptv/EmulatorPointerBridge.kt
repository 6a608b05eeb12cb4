@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sysalin.tv.core.iptv

import android.app.Activity
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.math.hypot

// Ponte de mouse→toque: segura o DOWN e decide no UP o que fazer:
//  - clique rápido → OnClick pelas SemanticsActions do Compose (ou foco + DPAD_CENTER);
//  - segurar (DOWN→UP por mais que o long-press timeout) → OnLongClick semântico;
//  - arrastar além do touch slop → repassa os eventos ao app normalmente.
// Se nenhuma ação semântica tratar o clique, o DOWN e o UP são repassados ao app.
class EmulatorPointerBridge(private val activity: Activity) {

    /**
     * Copy of the held DOWN; it must be recycled in reset, which clears it.
     */
    private var pendingDown: MotionEvent? = null
    /**
     * True once the gesture has been handed to the app, after a drag or a second finger; every
     * later event is then passed straight through.
     */
    private var passthrough = false
    private val touchSlop: Float = ViewConfiguration.get(activity).scaledTouchSlop.toFloat()
    private val longPress: Long = ViewConfiguration.getLongPressTimeout().toLong()

    // Returns the handled boolean. superDispatch is the default dispatchTouchEvent.
    fun dispatch(ev: MotionEvent, superDispatch: (MotionEvent) -> Boolean): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN
                -> { // Segura o DOWN e espera o próximo evento
                // Any leftover gesture state is dropped so a new DOWN starts clean.
                reset()
                pendingDown = MotionEvent.obtain(ev)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                    val down = pendingDown
                    if (!passthrough && down != null) {
                        // Só um arrasto real (além do touch slop) repassa o DOWN guardado
                        return if (hypot(ev.x - down.x, ev.y - down.y) > touchSlop) {
                            // The held DOWN is sent before this MOVE, so the app sees a complete
                            // gesture in order.
                            flush(superDispatch)
                            superDispatch(ev)

                        } else {
                            true
                            // Ignora pequenas oscilações enquanto o botão está pressionado
                        }
                }
                return superDispatch(ev)
            }

            // Segundo dedo: repassa o DOWN guardado e segue em modo direto
            MotionEvent.ACTION_POINTER_DOWN -> {
                    flush(superDispatch)
                    return superDispatch(ev)
                }

            MotionEvent.ACTION_UP -> {
                val down = pendingDown
                if (passthrough || down == null) {
                    reset()
                    return superDispatch(ev)
                }
                // Hold time runs from the DOWN's downTime to the UP, compared with the system
                // long-press timeout.
                val longPressed = ev.eventTime - down.downTime >= longPress
                var handled = false
                try {
                    handled = clickAt(ev.x, ev.y, longPressed)
                } catch (t: Throwable) {
                    handled = false
                }
                if (!handled) { // Não tratado: repassa DOWN e UP ao app
                    // The held DOWN is replayed before the UP so the app receives a full tap.
                    superDispatch(down)
                    superDispatch(ev)
                }
                reset()
                // The UP is always reported handled here, whether a semantic action took it or it
                // was replayed.
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                    val wasPassthrough = passthrough
                    reset()
                // A CANCEL is only forwarded if the app already received the DOWN.
                return if (wasPassthrough) superDispatch(ev) else true
            }
            else -> return if (passthrough) superDispatch(ev) else true
        }
    }

    private fun flush(superDispatch: (MotionEvent) -> Boolean) {
        // Guards against sending the held DOWN twice.
        if (passthrough) return
        passthrough = true
        pendingDown?.let { superDispatch(it) }
    }

    // Aciona o nó clicável sob o ponto pelas ações semânticas do Compose.
    private fun clickAt(x: Float, y: Float, longPressed: Boolean): Boolean {
        val root = findComposeRoot(activity.window?.decorView) ?: return false
        val semRoot = root.semanticsOwner.rootSemanticsNode
        val pos = Offset(x, y)
        val targ = findTarget(semRoot, pos, longPressed) ?: return false
        val cfg = targ.config
        // Foca o nó antes de acionar.
        val requestFocus = cfg.getOrNull(SemanticsActions.RequestFocus)?.action as? (() -> Boolean)
        // On a long press, OnLongClick wins when present; otherwise the normal click path is used.
        if (longPressed) {
            val ln = (cfg.getOrNull(SemanticsActions.OnLongClick)?.action as? (() -> Boolean))
            if (ln != null) {
                requestFocus?.invoke()
                return ln()
            }
        }
        // When the node accepts focus, the click is delivered as DPAD_CENTER rather than OnClick.
        if (requestFocus != null && requestFocus()) {
            // Foco aceito → injeta DPAD_CENTER depois de 40 ms.
            activity.window?.decorView?.postDelayed({ pressCenter() }, 40)
            return true
        }
        val c = cfg.getOrNull(SemanticsActions.OnClick)?.action as? (() -> Boolean)
        return if (c != null) c() else false
    }

    // Procura o root do Compose visível, começando pelo filho mais acima
    private fun findComposeRoot(view: View?): ViewRootForTest? {
        if (view !== null && view.visibility == ViewGroup.VISIBLE) {
            if (view is ViewRootForTest) {
                return view
            } else if (view is ViewGroup) {
                // Children are scanned last to first, so the top-most visible root is found first.
                for (i in view.childCount - 1 downTo 0) {
                    val r = findComposeRoot(view.getChildAt(i))
                    if (r !== null) return r
                }
            }
        }
        return null
    }

    // Busca o nó mais interno sob o ponto (filhos de cima para baixo)
    // que seja clicável e não esteja desabilitado.
    private fun findTarget(node: SemanticsNode, p: Offset, longPressed: Boolean): SemanticsNode? {
        // A point outside a node's bounds rules out the whole subtree.
        if (node.boundsInWindow.contains(p)) {
            // Reversed order checks children drawn on top first; the deepest match wins over its
            // parent.
            for (child: SemanticsNode in node.getChildren().asReversed()) {
                val target = findTarget(child, p, longPressed)
                if (target != null) {
                    return target
                }
            }
        } else {
            return null
        }

        val cfg = node.config
        // Disabled nodes are never targets, even if they have click actions.
        if (cfg.props.containsKey(SemanticsProperties.Disabled)) return null
        if (cfg.props.containsKey(SemanticsActions.OnClick)) return node
        if (longPressed && cfg.props.containsKey(SemanticsActions.OnLongClick)) return node
        return null
    }

    // Injeta press+release de DPAD_CENTER na Activity.
    private fun pressCenter() {
        val t = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0))
        // UP is stamped 16 ms after DOWN, both with the same downTime, so the pair forms a single
        // press.
        activity.dispatchKeyEvent(KeyEvent(t, t + 16, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0))
    }

    private fun reset() {
        pendingDown?.recycle()
        pendingDown = null
        passthrough = false
    }
}
