/*
 * Invoking this object runs one of five composable bodies, chosen by the classId fixed at
 * construction. The four captured values are cast to the types that body expects, and p1 and p2
 * are cast to the Composer and the Int flags. Cases 0, 2, 3 and the fallback pass everything on to
 * named content functions. Case 1 builds its layout inline. If the classId and the captured values
 * do not match, the casts throw ClassCastException only when invoke runs, not at construction.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import com.sysalin.tv.ui.components.ContentCardLambda5
import com.sysalin.tv.ui.components.SynopsisLambda9
import com.sysalin.tv.ui.components.p2pConsentDialogContent
import com.sysalin.tv.ui.screens.youtube.youtubeScreenContent

// Lambdas sintéticas compartidas: classId elige el cuerpo que se ejecuta (generado)

class LiveGuideLambda19(val classId: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * Any classId other than 0 to 3 falls to the YouTube branch, so classId 7 renders
     * youtubeScreenContent. Negative ids do the same.
     */
    @Suppress("UNCHECKED_CAST") override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        // The four captured values go through in slot order, followed by the composer and flags.
        0 -> liveGuideOptionsContent(first as String, second as String, third as List<*>, fourth as Function1<*, *>, p1 as Composer, p2 as Int)
        // Wraps mainContent in a Box that reports its global position through a callback and also
        // hosts a context menu.
        1 -> {
            val modifier = first as Modifier
            // One mainPosX state is handed to both the positioning callback and the context-menu
            // callback, so both work on the same value.
            val mainPosX = second as MutableState<*>
            val mainContent = third as ComposableLambda
            val contextMenuProvider = fourth as BasicTextContextMenuProvider
            // Cuerpo componible que se ejecuta con el composer y las flags recibidos
            val body: @Composable () -> Unit = {
                val onPositioned = remember { SynopsisLambda9(3, mainPosX) }
                Box(modifier = modifier.onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit), contentAlignment = Alignment.TopStart, propagateMinConstraints = true) {
                    // The content is called with the current composer and flags 0. It is the first
                    // child of the Box, so the context menu declared after it is placed above it.
                    mainContent.invoke(currentComposer, 0)
                    // remember keeps a single ContentCardLambda5 across recompositions, as it does
                    // for onPositioned, so the callback instance stays stable.
                    contextMenuProvider.ContextMenu(remember { ContentCardLambda5(3, mainPosX) })
                }
            }
            (body as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        }
        // Cases 2 and 3 forward the four slots unchanged to dialog content functions in other
        // packages.
        2 -> p2pConsentDialogContent(first as String, second as FocusRequester, third as Function0<*>, fourth as Function0<*>, p1 as Composer, p2 as Int)
        3 -> gtaUpdatePromptContent(first as GtaUpdates.State, second as Context, third as Array<String>, fourth as ManagedActivityResultLauncher<*, *>, p1 as Composer, p2 as Int)
        else -> youtubeScreenContent(first as Function0<*>, second as MutableState<*>, third as MutableIntState, fourth as Context, p1 as Composer, p2 as Int)
    }
}
