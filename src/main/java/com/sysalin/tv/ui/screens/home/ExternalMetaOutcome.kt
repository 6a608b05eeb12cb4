/*
 * Three-way result: Resolved carries a Meta, while Final and Failed carry no data.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.Meta

internal sealed interface ExternalMetaOutcome {
    data class Resolved(val meta: Meta) : ExternalMetaOutcome
    object Final : ExternalMetaOutcome
    object Failed : ExternalMetaOutcome
}
