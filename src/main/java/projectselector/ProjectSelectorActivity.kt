/*
 * Builds the project code screen in code as a vertical column of a code field, a submit button and
 * a message line, and connects it to the view model. A click sends the field's text as a Submit
 * event. One collector disables the button while the state is loading. Another turns each effect
 * into a message or, on Navigate, opens the main route and closes this screen. Both collectors run
 * in lifecycleScope, so they stop when the activity is destroyed.
 */
package projectselector

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.di3.getDi
import app.main.R
import app.routes.MainRoutes
import kotlinx.coroutines.launch
import navigation.Route
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.viewmodel.viewModel
import org.kodein.di.instance
import projectinput.ProjectInputEffect
import projectinput.ProjectInputEvent
import projectselector.viewmodel.ProjectInputViewModel

/**
 * Asks for the project code that links the app to a project.
 */
class ProjectSelectorActivity : AppCompatActivity(), DIAware {
    /**
     * Resolved lazily from the app's container on first access; the viewModel and navigate
     * delegates below resolve through it.
     */
    override val di: DI by lazy { getDi() }

    private val viewModel: ProjectInputViewModel by viewModel()
    /**
     * Takes a context and a function that picks a route by scheme, and opens that route.
     */
    private val navigate: (Context?, (String) -> Route) -> Unit by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = EditText(this).apply { setHint(R.string.project_code_hint) }
        val submit = Button(this).apply { setText(R.string.project_submit) }
        val message = TextView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(code)
            addView(submit)
            addView(message)
        })
        submit.setOnClickListener { viewModel.handleEvent(ProjectInputEvent.Submit(code.text.toString())) }

        // The button is disabled while loading, so a second click cannot send another Submit until
        // the state clears loading.
        lifecycleScope.launch { viewModel.state.collect { submit.isEnabled = !it.loading } }
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                when (effect) {
                    ProjectInputEffect.ShowInvalidCode -> message.setText(R.string.project_invalid_code)
                    ProjectInputEffect.ShowError -> message.setText(R.string.project_error)
                    // The project is linked: the app goes on at its main screen.
                    is ProjectInputEffect.Navigate -> {
                        navigate(this@ProjectSelectorActivity, MainRoutes.mainRoute)
                        // Finishing destroys this activity, so Back from the main screen does not
                        // return to the code input.
                        finish()
                    }
                }
            }
        }
    }
}
