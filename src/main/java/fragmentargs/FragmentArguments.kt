package fragmentargs

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Adds the pairs to the fragment's arguments and returns the fragment. */
fun <F : Fragment> F.putExtraArguments(vararg arguments: Pair<String, Any?>): F = apply {
    this.arguments = (this.arguments ?: bundleOf()).apply { putAll(bundleOf(*arguments)) }
}
