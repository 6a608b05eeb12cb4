/*
 * Builds lazy-list content for one of three variants: a constructor stores nine captured values
 * along with its classId. invoke later casts them back and passes them, with the incoming
 * LazyListScope last, to the matching builder function. The nine fields are untyped slots shared
 * by all variants, so each constructor and its invoke branch must agree on which slot carries
 * which value; the slot names do not describe their contents.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.mediaserver.ServerConnection
import com.sysalin.tv.data.mediaserver.ServerProvider
import kotlinx.coroutines.CoroutineScope

// Lazy-list content builder; each constructor fills the shared slots for its own classId.
class SettingsScreenSyntheticLambda8 : Function1<Any?, Any?> {
    /**
     * Each constructor sets its own id (0, 1 or 2) and nothing reassigns it, so an instance stays
     * one variant for life.
     */
    private var classId: Int = 0
    /**
     * Typed Any? so the variants can share it; variant 1, for example, keeps its FocusRequester
     * here.
     */
    private var viewModel: Any? = null
    private var playerSettings: Any? = null
    private var contentFocusRequester: Any? = null
    private var scope: Any? = null
    private var triggerReviewHint: Any? = null
    private var fieldIpAddress: Any? = null
    private var fieldPort: Any? = null
    private var fieldUsername: Any? = null
    private var fieldPassword: Any? = null

    constructor(
        playerSettings: PlayerSettings,
        contentFocusRequester: FocusRequester,
        scope: CoroutineScope,
        viewModel: PlaybackSettingsViewModel,
        playerSettings2: MutableState<*>,
        triggerReviewHint: MutableState<*>,
        fieldIpAddress: MutableState<*>,
        fieldPort: MutableState<*>,
        fieldUsername: MutableState<*>,
    ) {
        classId = 1
        this.playerSettings = playerSettings
        // The slots viewModel, contentFocusRequester and scope receive the FocusRequester, the
        // CoroutineScope and the view model in that order, which is how branch 1 reads them back.
        this.viewModel = contentFocusRequester
        this.contentFocusRequester = scope
        this.scope = viewModel
        // This second state goes into fieldPassword. Branch 1 reads it as State and passes it
        // fifth, before the four MutableState values.
        this.fieldPassword = playerSettings2
        this.triggerReviewHint = triggerReviewHint
        this.fieldIpAddress = fieldIpAddress
        this.fieldPort = fieldPort
        this.fieldUsername = fieldUsername
    }

    constructor(
        playerSettings: ServerProvider,
        viewModel: ServerConnection,
        contentFocusRequester: MediaServersViewModel,
        scope: FocusRequester,
        triggerReviewHint: String,
        fieldIpAddress: Context,
        fieldPort: State<*>,
        fieldUsername: MutableState<*>,
        fieldPassword: MutableState<*>,
    ) {
        classId = 2
        this.playerSettings = playerSettings
        this.viewModel = viewModel
        this.contentFocusRequester = contentFocusRequester
        this.scope = scope
        // The remaining values rotate: the String lands in fieldPort, the Context in
        // fieldUsername, the State in fieldPassword, and the two MutableState values in
        // triggerReviewHint and fieldIpAddress, as branch 2 expects.
        this.fieldPort = triggerReviewHint
        this.fieldUsername = fieldIpAddress
        this.fieldPassword = fieldPort
        this.triggerReviewHint = fieldUsername
        this.fieldIpAddress = fieldPassword
    }

    /**
     * Variant 0 puts every parameter into the slot of the same name.
     */
    constructor(
        playerSettings: List<*>,
        viewModel: List<*>,
        contentFocusRequester: Map<*, *>,
        scope: Function1<Object, Unit>,
        triggerReviewHint: MutableState<*>,
        fieldIpAddress: MutableState<*>,
        fieldPort: MutableState<*>,
        fieldUsername: MutableState<*>,
        fieldPassword: MutableState<*>,
    ) {
        classId = 0
        this.playerSettings = playerSettings
        this.viewModel = viewModel
        this.contentFocusRequester = contentFocusRequester
        this.scope = scope
        this.triggerReviewHint = triggerReviewHint
        this.fieldIpAddress = fieldIpAddress
        this.fieldPort = fieldPort
        this.fieldUsername = fieldUsername
        this.fieldPassword = fieldPassword
    }

    /**
     * A cast throws ClassCastException if a slot holds a different type, so any change to one
     * constructor's slot layout must be mirrored in its branch. Casts to generic types check only
     * the raw type, such as List or Function1.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val items = playerSettings as List<*>
                val btnPlay = viewModel as List<*>
                val colorSecondary = contentFocusRequester as Map<*, *>
                val colorSurface = scope as Function1<Object, Unit>
                val dimens = triggerReviewHint as MutableState<*>
                val a = fieldIpAddress as MutableState<*>
                val t = fieldPort as MutableState<*>
                val text = fieldUsername as MutableState<*>
                val textStyle = fieldPassword as MutableState<*>
                val lazyListScope = p1 as LazyListScope
                lambda_IrsHFXg020YOpA2xqKhOna9aCfk(
                    items, btnPlay, colorSecondary, colorSurface, dimens, a, t, text, textStyle, lazyListScope,
                )
            }
            1 -> {
                // The State cast accepts the MutableState stored by constructor 1, since
                // MutableState extends State.
                val settings = playerSettings as PlayerSettings
                val container = viewModel as FocusRequester
                val colorAccent = contentFocusRequester as CoroutineScope
                val limit = scope as PlaybackSettingsViewModel
                val collapsed = triggerReviewHint as MutableState<*>
                val currentSeason = fieldIpAddress as MutableState<*>
                val parentalLevel = fieldPort as MutableState<*>
                val shape = fieldUsername as MutableState<*>
                val groupTitle = fieldPassword as State<*>
                val lazyListScope = p1 as LazyListScope
                lambda_lHmUmcoZ5sDFOJziYIve_7t3ECg(
                    settings, container, colorAccent, limit, groupTitle, collapsed, currentSeason, parentalLevel, shape,
                    lazyListScope,
                )
            }
            else -> {
                // Any id other than 0 or 1 reaches this branch, and constructor 2 is the only
                // source of such an id.
                val authToken = playerSettings as ServerProvider
                val titleLarge = viewModel as ServerConnection
                val colorAccent = contentFocusRequester as MediaServersViewModel
                val contentPadding = scope as FocusRequester
                val currentSeason = fieldPort as String
                val seriesStatus = fieldUsername as Context
                val releaseInfo = fieldPassword as State<*>
                val currentEpisode = triggerReviewHint as MutableState<*>
                val seriesName = fieldIpAddress as MutableState<*>
                val lazyListScope = p1 as LazyListScope
                lambda_bOF0Oby5Wjze7kYS9fFyd41nxlY(
                    authToken, titleLarge, colorAccent, contentPadding, currentSeason, seriesStatus, releaseInfo,
                    currentEpisode, seriesName,
                    lazyListScope,
                )
            }
        }
    }
}
