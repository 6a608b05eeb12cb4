/*
 * Acts as a one-argument function that forwards seven captured values plus its argument to one of
 * three functions chosen by the id. The captures are stored untyped as Any?, and each branch casts
 * them to the types its target needs. The order of constructor arguments is therefore fixed per
 * id, and a wrong type throws ClassCastException when invoked, not when built.
 */
package com.vellenix.plus

import android.app.AlertDialog
import android.content.Context
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.ui.screens.iptv.iptvCatalogCategoryList
import com.sysalin.tv.ui.screens.search.onMicPermissionResult
import com.sysalin.tv.ui.theme.SysalinColorScheme

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

// The id passed at construction picks which function receives the captured values.
class YoutubeActivityExternalSyntheticLambda26(
    val composable: Any?,
    val function2: Any?,
    val derivedState: Any?,
    val mutableState: Any?,
    val remember: Any?,
    val animateFloatAsState: Any?,
    val graphicsLayer: Any?,
    val learNavEntry: Int,
) : Function1<Any?, Any?> {
    /**
     * Returns whatever the chosen target returns.
     */
    override fun invoke(it: Any?): Any? {
        return when (learNavEntry) {
            // Id 0 expects the argument to be a YoutubeAccount.DeviceCode, alongside the
            // BooleanRef, activity, views and dialog captured first.
            0 -> YoutubeActivity.onDeviceCodeReceived(
                composable as Ref.BooleanRef,
                function2 as YoutubeActivity,
                derivedState as View,
                mutableState as TextView,
                remember as TextView,
                animateFloatAsState as ImageView,
                graphicsLayer as AlertDialog,
                it as YoutubeAccount.DeviceCode
            )
            // Id 1 fills a LazyListScope, so it serves as list content; any other id takes a
            // permission result passed as a nullable Boolean.
            1 -> iptvCatalogCategoryList(
                composable as List<*>,
                function2 as FocusRequester,
                derivedState as SysalinColorScheme,
                mutableState as MutableState<*>,
                remember as CoroutineScope,
                animateFloatAsState as LazyGridState,
                graphicsLayer as SnapshotStateMap<String, Int?>,
                it as LazyListScope
            )
            else -> onMicPermissionResult(
                composable as Context,
                function2 as String,
                derivedState as MutableState<Boolean>,
                mutableState as MutableState<String>,
                remember as SpeechRecognizer,
                animateFloatAsState as () -> Unit,
                graphicsLayer as String?,
                it as Boolean?
            )
        }
    }
}
