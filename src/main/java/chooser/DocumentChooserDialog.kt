package chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.di3.getDi
import composable.ImagePickerScreen
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.viewmodel.viewModel
import viewmodel.ImagePickerViewModel

/**
 * Picks a document's photo with the camera or from the gallery and hands the file back to the
 * fragment that opened it, as the fragment result "request_key" holding it under "result_key".
 */
class DocumentChooserDialog : DialogFragment(), DIAware {

    override val di: DI by lazy { getDi() }

    private val viewModel: ImagePickerViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ImagePickerScreen(viewModel, requireArguments().getBoolean(ALLOW_MULTIPLE), onDismiss = { file ->
                    requireParentFragment().setFragmentResult("request_key", bundleOf("result_key" to file))
                    dismiss()
                })
            }
        }

    companion object {
        private const val ALLOW_MULTIPLE = "allow_multiple"

        fun newInstance(allowMultiple: Boolean) = DocumentChooserDialog().apply { arguments = bundleOf(ALLOW_MULTIPLE to allowMultiple) }
    }
}
