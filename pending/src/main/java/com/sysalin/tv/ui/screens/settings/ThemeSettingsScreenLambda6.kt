/*
 * Holds the arguments for one of five settings-screen column bodies in ten generic fields. When
 * invoked as composable column content, it dispatches on classId to the matching content function.
 * Each secondary constructor stores its arguments in the field slots that its branch in invoke
 * later casts back. Every branch passes the ColumnScope, Composer and changed flags through
 * unchanged. Because the fields are untyped, pairing each constructor with its classId is the rule
 * that keeps these casts valid.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.mediaserver.ServerConnection
import com.sysalin.tv.data.mediaserver.ServerProvider

// Shared column content for several settings screens; classId selects which screen's content runs.
internal class ThemeSettingsScreenLambda6 private constructor(
    private val classId: Int,
    private val subject: Any?,
    private val observed: Any?,
    private val focusRequester: FocusRequester,
    private val dependency: Any?,
    private val firstState: MutableState<*>,
    private val handler: Any?,
    private val option: Any?,
    private val secondState: MutableState<*>,
    private val extra: Any?,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * This is the field layout for branches 1 and 2, which is why classId comes from the caller:
     * subject is the keyboard controller, observed the UI state, dependency the view model, and
     * handler, option and extra the three actions. Passing 0, 3 or 4 would make invoke cast these
     * fields to the wrong types and throw ClassCastException.
     */
    constructor(
        firstState: MutableState<*>,
        focusRequester: FocusRequester,
        keyboardController: SoftwareKeyboardController?,
        secondState: MutableState<*>,
        action: () -> Unit,
        secondaryAction: () -> Unit,
        uiState: MutableState<*>,
        viewModel: ViewModel,
        trailingAction: () -> Unit,
        classId: Int,
    ) : this(
        classId,
        keyboardController,
        uiState,
        focusRequester,
        viewModel,
        firstState,
        action,
        secondaryAction,
        secondState,
        trailingAction
    )

    /**
     * Always builds branch 3, the media server content; the text goes into dependency and the view
     * model into handler, matching the casts in that branch.
     */
    constructor(
        connection: ServerConnection,
        viewModel: MediaServersViewModel,
        focusRequester: FocusRequester,
        provider: ServerProvider,
        text: String,
        uiState: MutableState<*>,
        context: Context,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
    ) : this(
        3,
        connection,
        uiState,
        focusRequester,
        text,
        firstState,
        viewModel,
        provider,
        secondState,
        context
    )

    /**
     * Always builds branch 0, the theme settings content, with the lazy list state in dependency
     * and the two extra focus requesters in handler and option.
     */
    constructor(
        viewModel: ThemeSettingsViewModel,
        uiState: MutableState<*>,
        focusRequester: FocusRequester,
        lazyListState: LazyListState,
        firstState: MutableState<*>,
        firstFocusRequester: FocusRequester,
        secondFocusRequester: FocusRequester,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
    ) : this(
        0,
        viewModel,
        uiState,
        focusRequester,
        lazyListState,
        firstState,
        firstFocusRequester,
        secondFocusRequester,
        secondState,
        thirdState
    )

    /**
     * Always builds classId 4, which invoke reaches through its else branch; the entries list
     * becomes the subject and the keyboard controller goes into observed.
     */
    constructor(
        entries: List<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        focusRequester: FocusRequester,
        keyboardController: SoftwareKeyboardController?,
        action: () -> Unit,
        text: String,
        onChange: Function1<*, *>,
    ) : this(
        4,
        entries,
        keyboardController,
        focusRequester,
        onChange,
        firstState,
        action,
        text,
        secondState,
        thirdState
    )

    /**
     * The suppression covers the casts to function types, which cannot be checked at runtime
     * because their type arguments are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // Any classId other than 0 to 3 falls through to the playback autoplay branch, so an
        // unexpected value fails at the subject-to-List cast rather than being ignored.
        when (classId) {
            0 ->
                themeSettingsColumnContent(
                    subject as ThemeSettingsViewModel,
                    observed as State<*>,
                    focusRequester,
                    dependency as LazyListState,
                    firstState,
                    handler as FocusRequester,
                    option as FocusRequester,
                    secondState,
                    extra as MutableState<*>,
                    scope,
                    composer,
                    changed
                )
            // Branches 1 and 2 share one argument order and differ only in the view model type
            // that dependency is cast to.
            1 ->
                animeSkipSettingsColumnContent(
                    firstState,
                    focusRequester,
                    subject as SoftwareKeyboardController?,
                    secondState,
                    handler as () -> Unit,
                    option as () -> Unit,
                    observed as State<*>,
                    dependency as AnimeSkipSettingsViewModel,
                    extra as () -> Unit,
                    scope,
                    composer,
                    changed
                )
            2 ->
                mdbListSettingsColumnContent(
                    firstState,
                    focusRequester,
                    subject as SoftwareKeyboardController?,
                    secondState,
                    handler as () -> Unit,
                    option as () -> Unit,
                    observed as State<*>,
                    dependency as MDBListSettingsViewModel,
                    extra as () -> Unit,
                    scope,
                    composer,
                    changed
                )
            // Here handler, not subject, holds the view model, and dependency holds the text.
            3 ->
                mediaServerSettingsColumnContent(
                    subject as ServerConnection,
                    handler as MediaServersViewModel,
                    focusRequester,
                    option as ServerProvider,
                    dependency as String,
                    observed as State<*>,
                    extra as Context,
                    firstState,
                    secondState,
                    scope,
                    composer,
                    changed
                )
            else ->
                playbackAutoPlayColumnContent(
                    subject as List<*>,
                    firstState,
                    secondState,
                    extra as MutableState<*>,
                    focusRequester,
                    observed as SoftwareKeyboardController?,
                    handler as () -> Unit,
                    option as String,
                    dependency as Function1<*, *>,
                    scope,
                    composer,
                    changed
                )
        }
    }
}
