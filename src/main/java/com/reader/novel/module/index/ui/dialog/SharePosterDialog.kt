/*
 * Shows dialog_share_poster with two choices. Each choice closes the dialog and then runs the
 * callback given for it: copying the link or saving the poster.
 */
package com.reader.novel.module.index.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.lanlatra.novel.modules_index.R

/** Asks how to share the invite: copy the link or save the poster. */
class SharePosterDialog(
    context: Context,
    private val onCopyLink: () -> Unit,
    private val onSavePoster: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_poster)
        findViewById<View>(R.id.tv_copy_link).setOnClickListener {
            // The dialog is dismissed before the callback runs, so anything the callback opens
            // appears with the dialog already gone.
            dismiss()
            onCopyLink()
        }
        findViewById<View>(R.id.tv_save_poster).setOnClickListener {
            dismiss()
            onSavePoster()
        }
    }
}
