package com.sysalin.tv.ui.components

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.core.iptv.OwnerSeal

/**
 * Renders [content] above a strip that shows the owner-verified signature,
 * so the content never draws behind it. When [enabled] is false the content
 * is shown alone. If the integrity check fails, nothing is rendered and the
 * app is closed.
 */
@Composable
fun OwnerCreditFrame(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    if (!enabled) {
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart, content = content)
        return
    }

    // A null credit returns before composing anything, leaving the screen blank until the activity
    // finishes.
    val credit = rememberVerifiedOwnerCredit() ?: return
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the content only the height left after the credit line, so the line is
        // always visible below it.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
            content = content,
        )
        OwnerCreditLine(
            credit = credit,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        )
    }
}

/** Low-opacity, horizontally centred signature line. */
@Composable
fun OwnerCreditLine(credit: String, modifier: Modifier = Modifier) {
    val textMeasurer = rememberTextMeasurer()
    // Re-measured only when the measurer or the credit changes.
    val result = remember(textMeasurer, credit) {
        textMeasurer.measure(
            text = AnnotatedString(credit),
            style = TextStyle(
                color = Color.White.copy(alpha = 0.30f),
                fontSize = 11.sp,
                letterSpacing = 0.4.sp,
            ),
        )
    }
    val density = LocalDensity.current
    // The canvas height is set from the measured text so nothing is cut off vertically.
    Canvas(
        modifier = modifier.height(with(density) { result.size.height.toDp() }),
    ) {
        val textWidth = result.size.width
        // If the text is wider than the canvas, startX goes negative and the text is clipped
        // evenly on both sides. For example, a 300px line in a 1000px canvas starts at 350px.
        val startX = (size.width - textWidth) / 2f
        withTransform({
            translate(
                left = startX,
                top = 0f,
            )
        }) {
            drawText(result)
        }
    }
}

/**
 * Returns the verified owner credit, or null to render nothing.
 *
 * If the credit is empty, the seal is not intact or the signature doesn't
 * verify, every activity in the task is closed with `finishAffinity()`.
 *
 * The activity is found by walking the context wrapper chain, since
 * [LocalContext] often holds a wrapper rather than the Activity itself.
 */
@Composable
fun rememberVerifiedOwnerCredit(): String? {
    val context = LocalContext.current
    // Verification runs once per composition lifetime; a seal that changes later is not re-checked
    // while this stays composed.
    val credit = remember {
        OwnerSeal.credit.takeIf {
            // Order matters: the empty check short-circuits before intact and verify, so verify
            // never sees an empty string.
            it.isNotEmpty() && OwnerSeal.intact && OwnerSeal.verify(it)
        }
    }

    // Keyed on credit, so the finish runs once per result rather than on every recomposition; it
    // only acts when verification failed.
    LaunchedEffect(credit) {
        if (credit == null) {
            // Unwrap ContextThemeWrapper / ContextWrapper chains down to the
            // Activity. Covers both a raw Activity context and any wrapper.
            generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .filterIsInstance<Activity>()
                .firstOrNull()
                ?.finishAffinity()
        }
    }

    return credit
}
