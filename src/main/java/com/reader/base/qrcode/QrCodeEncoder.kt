/*
 * encode asks ZXing for a bit matrix with a 1-module margin and high error correction, maps it to
 * black and white pixels, and returns a mutable bitmap. addLogo can then paint a logo over its
 * centre.
 */
package com.reader.base.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/** Barcodes as bitmaps, through ZXing. */
class QrCodeEncoder {

    fun encode(content: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
        val matrix = MultiFormatWriter().encode(content, format, width, height, mapOf(EncodeHintType.MARGIN to 1, EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H))
        // Row-major: with width 200, index 450 is x = 50, y = 2.
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        // A bitmap made from an array is immutable; the mutable copy lets addLogo's Canvas draw on
        // it.
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            .copy(Bitmap.Config.ARGB_8888, true)
    }

    companion object {

        /** Draws [logo] into the middle fifth of [bitmap], in place. */
        @JvmStatic
        fun addLogo(bitmap: Bitmap, logo: Bitmap?) {
            // A null logo leaves the bitmap untouched.
            logo ?: return
            // For 500×400, size is 80, left 210, top 160.
            val size = minOf(bitmap.width, bitmap.height) / 5
            val left = (bitmap.width - size) / 2
            val top = (bitmap.height - size) / 2
            Canvas(bitmap).drawBitmap(logo, null, Rect(left, top, left + size, top + size), null)
        }
    }
}
