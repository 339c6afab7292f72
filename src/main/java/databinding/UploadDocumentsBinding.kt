/*
 * Binds the upload documents layout, keeping its description text, document list container and the
 * save and skip views as properties found once by id. listDocuments is typed as a LinearLayout
 * rather than a list widget, so it offers no adapter.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import base.ScreenBinding
import resources.R

/** The views of resources.R.layout.fragment_upload_documents. */
class UploadDocumentsBinding private constructor(
    override val root: View,
    val description: TextView,
    val listDocuments: LinearLayout,
    val save: View,
    val skip: View,
) : ScreenBinding {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UploadDocumentsBinding {
            val root = inflater.inflate(R.layout.fragment_upload_documents, parent, false)
            // The safe call skips addView when parent is null, so attachToParent with no parent
            // builds the view but attaches it nowhere.
            if (attachToParent) parent?.addView(root)
            return UploadDocumentsBinding(
                root,
                ViewCompat.requireViewById(root, R.id.description),
                ViewCompat.requireViewById(root, R.id.listDocuments),
                ViewCompat.requireViewById(root, R.id.save),
                ViewCompat.requireViewById(root, R.id.skip),
            )
        }
    }
}
