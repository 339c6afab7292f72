package testsupport

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The Compose semantics nodes under a view (merged, as a screen reader sees them, or each part), laid out first, since Robolectric draws no frame that would. */
@OptIn(ExperimentalComposeUiApi::class)
fun composeNodes(view: View, merged: Boolean = true): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> view.apply { measureAndLayoutForTest() }.semanticsOwner.let { allNodes(if (merged) it.rootSemanticsNode else it.unmergedRootSemanticsNode) }
    is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it), merged) }
    else -> emptyList()
}

/** What the node shows or says: its texts and content descriptions. */
fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** Clicks the first clickable node that holds [text] or has it below. */
fun clickText(view: View, text: String) {
    val node = composeNodes(view).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && allNodes(node).any { text in it.texts() } }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::allNodes)
