/*
 * Collects a title, message, button texts and click listeners into fields through its setters, and
 * writes them into the dialog_alert views only inside onCreate. The setters must therefore run
 * before the dialog is first shown. A setter called after onCreate changes the field but not the
 * visible text. Listeners are attached as given, so a button closes the dialog only if its
 * listener does so.
 */
package app.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lanlatra.novel.modules_bookstore.R

/** A dialog with a title, a message and two buttons, in the given theme. */
class AlertDialog(context: Context, theme: Int) : Dialog(context, theme) {

    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alert)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_positive).apply {
            text = positiveText
            setOnClickListener(positiveListener)
        }
        findViewById<TextView>(R.id.tv_negative).apply {
            text = negativeText
            setOnClickListener(negativeListener)
        }
    }

    /**
     * Overrides Dialog.setTitle so the title goes into tv_title rather than the window title; like
     * the other setters, it only stores the value until onCreate.
     */
    override fun setTitle(title: CharSequence?) {
        this.title = title
    }

    fun setContent(content: CharSequence) {
        this.content = content
    }

    fun setPositiveText(text: CharSequence) {
        positiveText = text
    }

    fun setNegativeText(text: CharSequence) {
        negativeText = text
    }

    fun setOnPositiveClickListener(listener: View.OnClickListener) {
        positiveListener = listener
    }

    fun setOnNegativeClickListener(listener: View.OnClickListener) {
        negativeListener = listener
    }
}
