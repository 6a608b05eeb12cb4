/*
 * Holds the fixed list items and button bodies for the catalog ordering screen as top-level
 * composable lambdas, so each is built once and reused. The two LazyItemScope lambdas stand in for
 * list content, one as a loading row and one as text. The two RowScope lambdas supply arrow icons
 * for move buttons.
 */
@file:Suppress(
  "ktlint:standard:function-naming",
  "ktlint:standard:property-naming",
  "ktlint:standard:max-line-length",
)

package com.sysalin.tv.ui.screens.addon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * fillMaxWidth together with centre alignment places the indicator in the middle of the row, and
 * the vertical padding gives the row height beyond the indicator's own size.
 */
internal val catalogLoadingItem: @Composable LazyItemScope.() -> Unit = {
  Box(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(vertical = SysalinTheme.spacing.xl),
    contentAlignment = Alignment.Center,
  ) {
    LoadingIndicator()
  }
}

internal val catalogEmptyItem: @Composable LazyItemScope.() -> Unit = {
  Text(
    text = stringResource(R.string.catalog_order_empty),
    style = MaterialTheme.typography.bodyLarge,
    color = SysalinTheme.colors.textSecondary,
  )
}

/**
 * Same icons and descriptions as the add-on manager's move buttons, but kept as separate
 * instances.
 */
internal val catalogMoveUpButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
    imageVector = Icons.Default.ArrowUpward,
    contentDescription = stringResource(R.string.cd_move_up),
  )
}

internal val catalogMoveDownButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
    imageVector = Icons.Default.ArrowDownward,
    contentDescription = stringResource(R.string.cd_move_down),
  )
}
