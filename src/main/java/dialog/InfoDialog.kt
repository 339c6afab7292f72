package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog that tells something, with its icon and one button. The button's callback is kept only
 * by this instance, so a dialog recreated by the system closes on its button without it.
 */
class InfoDialog : DialogFragment() {
    private var onButtonClicked: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setIcon(arguments.getInt(ICON))
            .setTitle(arguments.getString(TITLE))
            .setMessage(arguments.getString(SUBTITLE))
            .setPositiveButton(arguments.getString(BUTTON_TEXT)) { _, _ -> onButtonClicked() }
            .create()
    }

    companion object {
        private const val ICON = "icon"
        private const val TITLE = "title"
        private const val SUBTITLE = "subtitle"
        private const val BUTTON_TEXT = "buttonText"

        fun newInstance(
            @DrawableRes icon: Int,
            title: String,
            subtitle: String,
            buttonText: String,
            isCancelable: Boolean,
            onButtonClicked: () -> Unit,
        ): InfoDialog = InfoDialog().apply {
            arguments = Bundle().apply {
                putInt(ICON, icon)
                putString(TITLE, title)
                putString(SUBTITLE, subtitle)
                putString(BUTTON_TEXT, buttonText)
            }
            this.isCancelable = isCancelable
            this.onButtonClicked = onButtonClicked
        }
    }
}
