package com.vellenix.plus

import android.widget.ImageView

object AppBackgroundManager {
    @JvmStatic
    fun loadInto(imageView: ImageView) {
        // Intentionally leaves the image view unchanged.
    }
}
