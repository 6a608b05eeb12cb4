package com.sysalin.tv.ui.screens.settings

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

/**
 * Logo shown beside an attribution: a bundled [Drawable], a bundled [Raw] resource, or a remote [Url].
 */
sealed interface LicenseLogo {
    /**
     * A bundled drawable resource.
     */
    data class Drawable(@DrawableRes val resId: Int) : LicenseLogo
    /** A bundled resource under res/raw. */
    data class Raw(@RawRes val resId: Int) : LicenseLogo
    /**
     * A remote image, referenced by its address.
     */
    data class Url(val url: String) : LicenseLogo
}
