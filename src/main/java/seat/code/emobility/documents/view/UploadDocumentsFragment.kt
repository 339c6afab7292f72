/*
 * Shows one tappable row per configured document, lets the user pick a file for each row through a
 * chooser dialog, and reports picks, saves, skips and back presses to a presenter. The presenter
 * drives the screen through the View methods: it adds rows, toggles each row's loading, success
 * and error state, shows or hides the skip button and description, and reads picked files back. A
 * picked file arrives as a fragment result under a fixed key and is stored in uploadedFiles under
 * the id chosen last. It is then shown on that row and passed to the presenter. Rows are found by
 * a view tag equal to their document id.
 */
package seat.code.emobility.documents.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.activity.ComponentActivity as BaseActivity
import base.BindingFragment
import chooser.DocumentChooserDialog
import databinding.UploadDocumentsBinding
import app.di3.getDi
import dialog.InfoDialog
import ui.showErrorMessage
import common.doOnBackPressed
import common.gone as hide
import common.visible as show
import common.fragmentTag as tagName
import common.putArgs as withArguments
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import model.DocumentConfiguration
import model.DocumentParentType
import model.DocumentPartType
import navigation.Route
import org.kodein.di.instance
import resources.R
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.documents.presentation.DocumentError
import seat.code.emobility.documents.presentation.UploadDocumentsPresenter
import widget.DocumentView
import java.io.File

class UploadDocumentsFragment :
    BindingFragment<UploadDocumentsBinding>(R.layout.fragment_upload_documents),
    UploadDocumentsPresenter.View {
    /**
     * Resolved from the dependency container through property delegation, so nothing is looked up
     * until first use.
     */
    private val loading by getDi().instance<Loading>()
    private val navigate by getDi().instance<(Context, (String) -> Route) -> Unit>()
    private val presenter by getDi().instance<UploadDocumentsPresenter>()

    /**
     * Set only by create; receives true while no file has been picked.
     */
    private var emptyListener: ((Boolean) -> Unit)? = null
    private var navigateListener: (() -> Unit)? = null
    /**
     * Id of the row whose chooser was opened last; the result listener attaches the returned file
     * to this id.
     */
    private var selectedDocumentId: String? = null
    /**
     * Picked files by document id; a second pick for the same id replaces the first.
     * notifyEmptyState, hasDocumentFile and resolveDocumentFile all read this map.
     */
    private val uploadedFiles: MutableMap<String, File> = hashMapOf()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Registers for the chooser's file result before the base class runs its own onViewCreated
        // work.
        registerResultListener()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showSkipButton() {
        with(binding) {
            skip.show()
        }
    }

    override fun hideSkipButton() {
        with(binding) {
            skip.hide()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): UploadDocumentsBinding {
        return UploadDocumentsBinding.inflate(inflater, container, false)
    }

    override fun setupClickListeners() {
        with(binding) {
            // Both buttons go through the one-second debounce, so a double tap does not save or
            // skip twice.
            save.setDebouncedClickListener { presenter.onSave() }
            skip.setDebouncedClickListener { presenter.onSkip() }
        }
        // Back presses are routed to the presenter only when the host activity is a
        // ComponentActivity; otherwise nothing is bound.
        bindBackCallback()
    }

    override fun notifyEmptyState() {
        // Sends true while no file has been picked; does nothing when no listener was passed to
        // create.
        emptyListener?.invoke(uploadedFiles.isEmpty())
    }

    override fun addDocumentView(
        documentId: String,
        documentPartType: DocumentPartType,
    ) {
        // A detached fragment has no context, so the method returns without adding a row.
        val context = context ?: return
        val documentOptionView =
            DocumentView(context).apply {
                setupView(documentPartType)
                // findDocumentView finds the row later by this tag.
                tag = documentId
                setDebouncedClickListener { presenter.onDocumentClicked(documentId) }
            }
        with(binding) {
            listDocuments.addView(documentOptionView)
        }
    }

    override fun setParentTitle(documentParentType: DocumentParentType) {
        // Any other parent type throws IllegalStateException, so only these three may be passed.
        val text =
            when (documentParentType) {
                DocumentParentType.ID_CARD -> getString(R.string.document_front_and_back_title)
                DocumentParentType.SELF_PORTRAIT -> getString(R.string.document_selfie_title)
                DocumentParentType.DRIVING_LICENSE -> getString(R.string.document_driving_side)
                else -> throw IllegalStateException("Unsupported document parent type")
            }

        with(binding) {
            description.text = text
        }
    }

    override fun hideDescription() {
        with(binding) {
            description.hide()
        }
    }

    override fun showDescription() {
        with(binding) {
            description.show()
        }
    }

    override fun attachLoading() {
        loading.show(this)
    }

    override fun detachLoading() {
        loading.hide(this)
    }

    override fun getDocumentConfigurations(): List<DocumentConfiguration> {
        // On Android 13 and later the typed getter is used; older releases use the untyped one.
        val documentsConfiguration =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelableArrayList(ARG_DOCUMENTS_CONFIGURATION, DocumentConfiguration::class.java)
            } else {
                arguments?.getParcelableArrayList<DocumentConfiguration>(ARG_DOCUMENTS_CONFIGURATION)
            }
        // Throws IllegalArgumentException when the arguments or the list are absent, as with a
        // fragment not built through create.
        require(documentsConfiguration != null) { "The document configuration must not be null." }
        return documentsConfiguration
    }

    override fun showDocumentLoading(documentId: String) {
        findDocumentView(documentId)?.showLoading()
    }

    override fun hideAllDocumentLoading() {
        // Clears loading on every configured row; ids with no row yet are skipped.
        collectDocumentIds().forEach { documentId ->
            findDocumentView(documentId)?.resetLoading()
        }
    }

    override fun openDocumentChooser(documentId: String) {
        // Kept so the result listener knows which row the chosen file belongs to.
        selectedDocumentId = documentId
        val fragmentManager = childFragmentManager
        DocumentChooserDialog.newInstance(true).show(fragmentManager, DocumentChooserDialog::class.java.simpleName)
    }

    /**
     * Suspends only because the interface requires it; the lookup is a plain map read.
     */
    override suspend fun loadDocumentFile(documentId: String): Either<DocumentError, File> = resolveDocumentFile(documentId)

    /**
     * True only once a file has been picked for this id while this fragment instance lives.
     */
    override fun hasDocumentFile(documentId: String): Boolean = uploadedFiles[documentId] != null

    override fun showDocumentError(documentId: String) {
        findDocumentView(documentId)?.showError()
    }

    override fun showDocumentSuccess(documentId: String) {
        findDocumentView(documentId)?.showSuccess()
    }

    override fun showGenericError() {
        showErrorMessage()
    }

    override fun onNavigateRequested() {
        navigateListener?.invoke()
    }

    override fun showDeleteConfirmation() {
        // getString and childFragmentManager need an attached fragment, so the dialog is skipped
        // otherwise.
        if (!isAdded) return

        val dialogTag = InfoDialog::class.tagName()
        // Only the main button calls onDeleteConfirmed; the dialog can be dismissed without
        // confirming.
        childFragmentManager
            .beginTransaction()
            .add(
                InfoDialog.newInstance(
                    icon = R.drawable.ic_warning,
                    background = R.color.brand_error,
                    title = getString(R.string.account_confirmation_alert_dialog_title),
                    subtitle = getString(R.string.account_confirmation_alert_dialog_subtitle),
                    buttonText = getString(R.string.personal_data_edit_page_button_save),
                    secondaryButton = getString(R.string.profile_information_button_secondary),
                    isCancelable = true,
                    buttonsOrientation = InfoDialog.ButtonsOrientation.VERTICAL,
                    onButtonClicked = { presenter.onDeleteConfirmed() },
                ),
                dialogTag,
            ).commit()
    }

    /**
     * Defaults to true when there are no arguments, while isUpdate defaults to false.
     */
    override fun isOnRegistration() = arguments?.getBoolean(ARG_ON_REGISTRATION) ?: true

    override fun isUpdate() = arguments?.getBoolean(ARG_IS_UPDATE) ?: false

    override fun initPresenter(savedInstanceState: Bundle?) {
        // The second argument tells a fresh start from a restore out of saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    private fun bindBackCallback() {
        (activity as? BaseActivity)?.doOnBackPressed { presenter.onBackPressed() }
    }

    /**
     * Right with the stored file, or Left FileNotFound carrying the id when nothing was picked for
     * it.
     */
    fun resolveDocumentFile(documentId: String): Either<DocumentError, File> {
        return uploadedFiles[documentId]?.right()
            ?: DocumentError.FileNotFound(documentId).left()
    }

    private fun registerResultListener() {
        // The result is dropped when the key differs, when no File sits under result_key, or when
        // the last selected id is not among the configured ids.
        setFragmentResultListener("request_key") { requestKey: String, bundle ->
            if (requestKey != "request_key") {
                return@setFragmentResultListener
            }

            val file =
                (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable("result_key", File::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable("result_key") as? File
                    }
                ) ?: return@setFragmentResultListener

            // Example: ids "front" and "back" with selectedDocumentId "back" resolve to "back"; a
            // null or unknown selection drops the result.
            val resolvedDocumentId =
                collectDocumentIds().firstOrNull { documentId -> documentId == selectedDocumentId }
                    ?: return@setFragmentResultListener

            // The file is stored before the presenter is told, so its calls to hasDocumentFile or
            // loadDocumentFile see it.
            uploadedFiles[resolvedDocumentId] = file
            applyDocumentFile(resolvedDocumentId, file)
            presenter.onFileSelected(resolvedDocumentId)
        }
    }

    private fun applyDocumentFile(
        documentId: String,
        file: File,
    ) {
        findDocumentView(documentId)?.setFile(file)
    }

    /**
     * Null when no row carries this tag, for example before addDocumentView has run for the id.
     */
    private fun findDocumentView(documentId: String): DocumentView? = binding.listDocuments.findViewWithTag(documentId)

    /**
     * Reads the arguments on each call, so it throws the same way getDocumentConfigurations does
     * when the list is absent.
     */
    private fun collectDocumentIds(): List<String> = getDocumentConfigurations().map { documentConfiguration -> documentConfiguration.id }

    // Ignores clicks that arrive within a second of the previously accepted one.
    private inline fun View.setDebouncedClickListener(crossinline action: () -> Unit) {
        // Each view keeps its own timestamp inside its listener. Example: after a click accepted
        // at 5000 ms, a click at 6000 is dropped because the gap of 1000 is not above 1000, and a
        // click at 6001 is accepted.
        var lastClickTime = 0L
        setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                action()
            }
        }
    }

    companion object Factory {
        private const val ARG_DOCUMENTS_CONFIGURATION = "documents_configuration"
        private const val ARG_ON_REGISTRATION = "on_registration"
        private const val ARG_IS_UPDATE = "is_update"

        /**
         * The callbacks are held only in fields, while the flags and the list go into the
         * arguments bundle. requireArguments works here because withArguments has already created
         * that bundle.
         */
        fun create(
            documentsConfiguration: List<DocumentConfiguration>,
            onRegistration: Boolean,
            isUpdate: Boolean,
            emptyListener: ((Boolean) -> Unit)?,
            navigateListener: (() -> Unit)?,
        ): UploadDocumentsFragment =
            UploadDocumentsFragment()
                .apply {
                    this.emptyListener = emptyListener
                    this.navigateListener = navigateListener
                }.withArguments(
                    ARG_ON_REGISTRATION to onRegistration,
                    ARG_IS_UPDATE to isUpdate,
                ).apply {
                    // As a parcelable list, which getDocumentConfigurations reads back.
                    requireArguments().putParcelableArrayList(ARG_DOCUMENTS_CONFIGURATION, ArrayList(documentsConfiguration))
                }
    }
}
