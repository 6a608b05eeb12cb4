/*
 * Renders the IMDb rating source as either a bundled logo image or a text label, chosen by an app
 * feature flag; each branch applies only one of the two modifiers the caller passes.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Text

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import com.sysalin.tv.R
import com.sysalin.tv.core.build.AppFeaturePolicy

@Composable
fun ImdbRatingSourceLabel(
    logoModifier: Modifier,
    textStyle: TextStyle,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    // The same string serves as the logo's accessibility description and as the visible fallback
    // text, so both branches name the source identically.
    val imdbContentDescription = stringResource(R.string.cd_imdb)
    // Show the bundled IMDb logo when the feature is enabled, otherwise a single-line text label.
    if (AppFeaturePolicy.imdbRatingLogoEnabled) {
        val imdb2016Context = LocalContext.current
        // Keyed on the context so the request is built once and reused across recompositions, and
        // rebuilt only if the context changes.
        val imdb2016Request = remember(imdb2016Context) {
            ImageRequest.Builder(imdb2016Context)
                .data(R.raw.imdb_logo_2016)
                .build()
        }
        // Fit scales the logo to lie within logoModifier's bounds without cropping or distorting
        // it.
        AsyncImage(
            model = imdb2016Request,
            contentDescription = imdbContentDescription,
            modifier = logoModifier,
            contentScale = ContentScale.Fit
        )
    } else {
        // Only this branch uses modifier; with one line and an ellipsis, a long label is cut short
        // instead of wrapping.
        Text(
            text = imdbContentDescription,
            modifier = modifier,
            style = textStyle,
            color = textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
