package widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.main.R
import model.DocumentPartType
import java.io.File

/** One part of a document to upload: its name, and the chosen file or how its upload goes. */
class DocumentView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val state = TextView(context)
    private var file: File? = null

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(title)
        addView(state)
    }

    fun setupView(partType: DocumentPartType) {
        title.setText(
            when (partType) {
                DocumentPartType.FRONT -> R.string.document_part_front
                DocumentPartType.BACK -> R.string.document_part_back
                DocumentPartType.SELFIE -> R.string.document_part_selfie
            },
        )
        resetLoading()
    }

    fun setFile(file: File) {
        this.file = file
        resetLoading()
    }

    /** Back to the plain state: the chosen file's name, or the prompt to choose one. */
    fun resetLoading() {
        file?.let { state.text = it.name } ?: state.setText(R.string.document_choose)
    }

    fun showLoading() = state.setText(R.string.document_sending)

    fun showSuccess() = state.setText(R.string.document_uploaded)

    fun showError() = state.setText(R.string.document_upload_failed)
}
