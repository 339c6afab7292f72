package basecomponents

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.main.R
import backpress.BackHandler

/**
 * An activity that shows one fragment. Back presses go to the fragment first when it is a
 * [BackHandler]; when it does not consume them, the activity closes.
 */
abstract class FragmentContainerActivity : AppCompatActivity() {

    protected abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, createFragment()).commitNow()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val handler = supportFragmentManager.findFragmentById(R.id.fragment_container) as? BackHandler
                if (handler?.handleBack() != true) finish()
            }
        })
    }
}
