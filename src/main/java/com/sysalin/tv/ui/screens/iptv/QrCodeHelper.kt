package com.sysalin.tv.ui.screens.iptv

import android.graphics.Bitmap
import com.sysalin.tv.core.qr.QrCodeGenerator

/** QR codes for the web controller: black modules on white, [size] pixels square. */
object QrCodeHelper {
    fun createBlackWhiteQr(text: String, size: Int): Bitmap = QrCodeGenerator.generate(text, size)
}
