/*
 * Renders a view into a bitmap and writes it as a PNG under the app's external pictures directory.
 * The saved file is returned, or null when nothing could be drawn or stored.
 */
package com.reader.novel.poster

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import java.io.File

object PosterUtils {

    /** Draws the laid-out [view] into a PNG in the device's pictures folder; returns the file. */
    @JvmStatic
    fun savePoster(view: View?, activity: Activity?): File? {
        // A view that has not been laid out has zero size, so nothing is drawn and null is
        // returned.
        if (view == null || activity == null || view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Null when external storage is unavailable; the bitmap is then left for the garbage
        // collector.
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        // Named by the current time in milliseconds, so saves a moment apart do not overwrite each
        // other.
        val file = File(dir.apply { mkdirs() }, "poster_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The pixels are freed once the PNG is written; the returned file is all that remains.
        bitmap.recycle()
        return file
    }
}
