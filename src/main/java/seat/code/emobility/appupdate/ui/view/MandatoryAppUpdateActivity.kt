/*
 * Shows MandatoryAppUpdateScreen inside a ComposeView built in code, passing it an
 * AppUpdateViewModel that Kodein resolves from this activity's container.
 */
package seat.code.emobility.appupdate.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import appupdate.AppUpdateViewModel
import appupdate.MandatoryAppUpdateScreen
import app.di3.getDi
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.viewmodel.viewModel

class MandatoryAppUpdateActivity : AppCompatActivity(), DIAware {

    /**
     * Built only on first access, which happens when the viewModel delegate resolves.
     */
    override val di: DI by lazy { getDi() }

    private val viewModel: AppUpdateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(this)
        // Ties disposal of the composition to the destruction of the view tree's lifecycle owner.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MandatoryAppUpdateScreen(viewModel)
        }
        setContentView(composeView)
    }

}
