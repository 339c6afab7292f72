/*
 * Keeps an in-memory set of part ids that have been uploaded and drives the view from it. Clicks
 * branch on that set, Save uploads the parts that have a file but are not in it, and a confirmed
 * delete takes every part of the deleted type out of it. The view owns the configurations and the
 * chosen files and is asked for them again at each step. A pending delete is held between
 * showDeleteConfirmation and onDeleteConfirmed.
 */
package seat.code.emobility.documents.presentation

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import datasource.DocumentsDataSource
import model.DocumentConfiguration
import model.DocumentParentType
import model.DocumentPartType
import presentation.LifecyclePresenter
import ui.LifecycleView
import java.io.File

/**
 * The upload step: one entry per configured document part; a part without a file opens the
 * chooser, one already sent offers to delete its document; Save sends the chosen parts and the
 * step ends once every part has gone up.
 */
class UploadDocumentsPresenter(private val documents: DocumentsDataSource) : LifecyclePresenter<UploadDocumentsPresenter.View>() {

    interface View : LifecycleView {
        fun showSkipButton()
        fun hideSkipButton()
        fun notifyEmptyState()
        fun addDocumentView(documentId: String, documentPartType: DocumentPartType)
        fun setParentTitle(documentParentType: DocumentParentType)
        fun hideDescription()
        fun showDescription()
        fun attachLoading()
        fun detachLoading()
        fun getDocumentConfigurations(): List<DocumentConfiguration>
        fun showDocumentLoading(documentId: String)
        fun hideAllDocumentLoading()
        fun openDocumentChooser(documentId: String)
        /**
         * Suspends while the chosen file is read; a Left fails that part's upload without calling
         * the data source.
         */
        suspend fun loadDocumentFile(documentId: String): Either<DocumentError, File>
        fun hasDocumentFile(documentId: String): Boolean
        fun showDocumentError(documentId: String)
        fun showDocumentSuccess(documentId: String)
        fun showGenericError()
        fun onNavigateRequested()
        fun showDeleteConfirmation()
        fun isOnRegistration(): Boolean
        fun isUpdate(): Boolean
    }

    /**
     * Ids of the parts this presenter has uploaded; the set starts empty and lives only in memory.
     */
    private val sent = mutableSetOf<String>()
    /**
     * The configuration the user asked to delete, held until onDeleteConfirmed consumes it and
     * clears it.
     */
    private var toDelete: DocumentConfiguration? = null

    /** With nothing to upload the step reports itself empty. */
    override fun onViewReady(firstTime: Boolean) {
        val view = getView() ?: return
        val configurations = view.getDocumentConfigurations()
        // notifyEmptyState returns Unit, so this reports the empty state and stops before any
        // entry is added.
        if (configurations.isEmpty()) return view.notifyEmptyState()
        // Title and description show only when all configurations share one parent type: for types
        // A, A the result is A, while for A, B singleOrNull gives null and the description is
        // hidden.
        val parent = configurations.map { it.parentType }.distinct().singleOrNull()
        if (parent != null) {
            view.setParentTitle(parent)
            view.showDescription()
        } else {
            view.hideDescription()
        }
        configurations.forEach { view.addDocumentView(it.id, it.partType) }
        // Registering, the documents can wait; updating documents already sent, they cannot.
        if (view.isOnRegistration() && !view.isUpdate()) view.showSkipButton() else view.hideSkipButton()
    }

    fun onDocumentClicked(documentId: String) {
        val view = getView() ?: return
        // A click on an id with no matching configuration is ignored.
        val configuration = view.getDocumentConfigurations().firstOrNull { it.id == documentId } ?: return
        // Only parts this presenter has sent lead to the delete dialog; any other part opens the
        // chooser, even when a file is already chosen.
        if (documentId in sent) {
            toDelete = configuration
            view.showDeleteConfirmation()
        } else {
            view.openDocumentChooser(documentId)
        }
    }

    fun onFileSelected(documentId: String) {
        // A newly chosen file puts the part back among those to send, even if it had gone up
        // before.
        sent -= documentId
        getView()?.notifyEmptyState()
    }

    fun onSave() {
        val view = getView() ?: return
        // A part qualifies when it has a chosen file and has not been sent yet: if parts a and b
        // both have files and a is already sent, only b goes up.
        val chosen = view.getDocumentConfigurations().filter { view.hasDocumentFile(it.id) && it.id !in sent }
        // With nothing to send, Save shows the generic error and starts no upload.
        if (chosen.isEmpty()) return view.showGenericError()
        view.attachLoading()
        chosen.forEach { view.showDocumentLoading(it.id) }
        perform {
            // associateWith calls upload for one part after another, so each part's file read and
            // background call finish before the next part starts.
            val results = chosen.associateWith { configuration -> upload(view, configuration) }
            // Loading is cleared only once every chosen part has an outcome.
            view.detachLoading()
            view.hideAllDocumentLoading()
            results.forEach { (configuration, result) ->
                if (result.isRight()) {
                    // Only a Right marks a part as sent; a failed part stays out of the set and is
                    // offered again on the next Save.
                    sent += configuration.id
                    view.showDocumentSuccess(configuration.id)
                } else {
                    view.showDocumentError(configuration.id)
                }
            }
            // Completion counts parts sent by earlier Saves too: with three parts, two sent before
            // and the third succeeding now, the step navigates on.
            if (view.getDocumentConfigurations().all { it.id in sent }) view.onNavigateRequested()
        }
    }

    private suspend fun upload(view: View, configuration: DocumentConfiguration): Either<Any, Unit> {
        // A configuration with no document type fails as FileNotFound, without reading the file or
        // calling the server.
        val type = configuration.documentType ?: return DocumentError.FileNotFound(configuration.id).left()
        // flatMap runs the upload only when the file loaded; the whole file is read into memory
        // and sent together with the part type's name.
        return view.loadDocumentFile(configuration.id).flatMap { file ->
            withBackground { documents.uploadDocument(type, configuration.partType.name, file.readBytes()) }
        }
    }

    fun onSkip() {
        getView()?.onNavigateRequested()
    }

    /** Deleting removes the whole document from the profile: every part of it has to be sent again. */
    fun onDeleteConfirmed() {
        val configuration = toDelete ?: return
        val type = configuration.documentType ?: return
        // Cleared before the request starts, so a repeated confirmation while it runs sends no
        // second delete.
        toDelete = null
        perform {
            val result = withBackground { documents.deleteDocument(type) }
            // The view is fetched after the background call, because it may have gone in the
            // meantime; in that case the result is dropped.
            val view = getView() ?: return@perform
            result.fold({ view.showGenericError() }) {
                // Every part of the deleted type leaves the set; for a document with a front and a
                // back, both parts open the chooser again.
                sent -= view.getDocumentConfigurations().filter { it.documentType == type }.map { it.id }.toSet()
                view.hideAllDocumentLoading()
                view.notifyEmptyState()
            }
        }
    }

    fun onBackPressed() {
        getView()?.onNavigateRequested()
    }
}

/**
 * Failures the view reports while loading a document file; the upload path also uses FileNotFound
 * for a part without a document type.
 */
sealed class DocumentError {
    data class FileNotFound(val documentId: String) : DocumentError()
}
