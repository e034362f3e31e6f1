/*
 * Small extension helpers for views, contexts, presenters and windows: dp and sp conversion,
 * colour and string lookup, short toasts, on-screen bounds, status bar icon tint, and formatting
 * of numbers, book status and cover URLs.
 */
package app.base.util

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import app.base.mvp.BasePresenter
import com.reader.basic.config.WebURL
import java.math.RoundingMode

/**
 * Returns pixels as an unrounded Float, e.g. 8dp on a density-2 screen gives 16f.
 */
fun View.dp(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

/**
 * Scales by the user's font size setting as well as by density, unlike dp.
 */
fun View.sp(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

fun View.getColorCompat(id: Int): Int = ContextCompat.getColor(context, id)

/**
 * Same as View.dp, but through the presenter's resolved context.
 */
fun BasePresenter<*>.dp2px(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

fun Context.resColor(id: Int): Int = ContextCompat.getColor(this, id)

fun Context.resString(@StringRes id: Int): String = getString(id)

fun BasePresenter<*>.resString(@StringRes id: Int): String = context.getString(id)

fun Context.showToast(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.showToast(@StringRes id: Int) = Toast.makeText(this, id, Toast.LENGTH_SHORT).show()

/**
 * Shows on the presenter's context, so a Fragment host must be attached.
 */
fun BasePresenter<*>.showToast(text: CharSequence) = context.showToast(text)

/** The view's bounds on screen. */
fun View.locationRect(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    // Left and top come from getLocationOnScreen; right and bottom add the current width and
    // height, so before layout the rect is empty.
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}

/** Dark status bar icons when [light]. */
fun Window.setLightStatusBar(light: Boolean) {
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = light
}

/** E.g. 12.3456f with 1 digit gives "12.3". */
fun Float.toDecimalString(digits: Int): String =
    toBigDecimal().setScale(digits, RoundingMode.DOWN).toPlainString()

/** A book's status: 1 is completed, anything else still being written. */
fun formatStatus(status: Int): String = if (status == 1) "完结" else "连载"

/** A cover path made absolute against the novel server; full urls stay as they are. */
fun String?.handleCoverUrl(): String? =
    if (this == null || startsWith("http://") || startsWith("https://")) this
    else WebURL.baseUrl.trimEnd('/') + "/" + trimStart('/')
