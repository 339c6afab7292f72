/*
 * newInstance writes the display settings into the fragment's arguments, and onCreateDialog reads
 * them back into an AlertDialog, so the texts, icon, background and button layout come back when
 * the system recreates the fragment from its arguments. Cancelability and the primary callback are
 * set on the instance instead.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog that tells something, with its icon and one button, or asks to confirm, with a second
 * button that only closes it. The button's callback is kept only by this instance, so a dialog
 * recreated by the system closes on its button without it.
 */
class InfoDialog : DialogFragment() {
    /**
     * A no-op until newInstance sets it.
     */
    private var onButtonClicked: () -> Unit = {}

    enum class ButtonsOrientation { HORIZONTAL, VERTICAL }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the fragment was not made through newInstance, since
        // then it has no arguments.
        val arguments = requireArguments()
        val dialog = AlertDialog.Builder(requireContext())
            .setIcon(arguments.getInt(ICON))
            .setTitle(arguments.getString(TITLE))
            .setMessage(arguments.getString(SUBTITLE))
            .setPositiveButton(arguments.getString(BUTTON_TEXT)) { _, _ -> onButtonClicked() }
            .apply { arguments.getString(SECONDARY_BUTTON)?.let { setNegativeButton(it, null) } }
            .create()
        // The background is put only when given; without containsKey, getInt would yield 0.
        if (arguments.containsKey(BACKGROUND)) dialog.window?.setBackgroundDrawableResource(arguments.getInt(BACKGROUND))
        if (arguments.getString(ORIENTATION) == ButtonsOrientation.VERTICAL.name) {
            // AlertDialog's buttons exist only once it is shown, so the stacking waits for the
            // show listener; if the positive button's parent is not a LinearLayout, nothing
            // changes.
            dialog.setOnShowListener {
                (dialog.getButton(AlertDialog.BUTTON_POSITIVE).parent as? LinearLayout)?.orientation = LinearLayout.VERTICAL
            }
        }
        return dialog
    }

    companion object {
        private const val ICON = "icon"
        private const val TITLE = "title"
        private const val SUBTITLE = "subtitle"
        private const val BUTTON_TEXT = "buttonText"
        private const val SECONDARY_BUTTON = "secondaryButton"
        private const val BACKGROUND = "background"
        private const val ORIENTATION = "orientation"

        fun newInstance(
            @DrawableRes icon: Int,
            title: String,
            subtitle: String? = null,
            buttonText: String,
            isCancelable: Boolean = true,
            onButtonClicked: () -> Unit,
            secondaryButton: String? = null,
            @ColorRes background: Int? = null,
            buttonsOrientation: ButtonsOrientation = ButtonsOrientation.HORIZONTAL,
        ): InfoDialog = InfoDialog().apply {
            arguments = Bundle().apply {
                putInt(ICON, icon)
                putString(TITLE, title)
                putString(SUBTITLE, subtitle)
                putString(BUTTON_TEXT, buttonText)
                putString(SECONDARY_BUTTON, secondaryButton)
                background?.let { putInt(BACKGROUND, it) }
                // Stored as the enum's name, and compared by name when the dialog is built.
                putString(ORIENTATION, buttonsOrientation.name)
            }
            this.isCancelable = isCancelable
            this.onButtonClicked = onButtonClicked
        }
    }
}
