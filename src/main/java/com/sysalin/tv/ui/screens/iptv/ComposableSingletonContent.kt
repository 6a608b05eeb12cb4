package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.internal.ComposableLambda

/**
 * A ComposableSingletons content lambda as the composable slot type a caller takes (an item's or a
 * button's content). A ComposableLambda is every FunctionN at once, so a plain `as` to a
 * three-argument slot fails Kotlin's arity check (it reports arity 2); this unchecked hand-over
 * skips that check and the slot calls the lambda's matching invoke.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> singletonContent(lambda: ComposableLambda): T = lambda as T
