/*
 * Shows contact actions as full-width buttons built in code, one per item. setItems swaps the
 * whole list and redraws every row, and binding chooses each button's label and callback by the
 * kind of action.
 */
package listadapter

import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.main.R
import model.ContactAction

/** One button per contact action; a tap hands the action's number or address to its callback. */
class ContactActionsAdapter(
    private val onPhone: (String) -> Unit,
    private val onForm: (String) -> Unit,
    private val onChat: (String) -> Unit,
) : RecyclerView.Adapter<ContactActionsAdapter.ViewHolder>() {

    private var items: List<ContactAction> = emptyList()

    fun setItems(contactActions: List<ContactAction>) {
        items = contactActions
        // Every row is redrawn, since no diff is made between the old and new lists.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(Button(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val button = holder.button
        when (val action = items[position]) {
            is ContactAction.Phone -> {
                // Only the phone button shows its number in the label; the form and chat buttons
                // use fixed labels.
                button.text = button.context.getString(R.string.contact_support_phone, action.phone)
                // Each bind replaces the listener, so a recycled button calls back with the action
                // now bound to it, not the one it showed first.
                button.setOnClickListener { onPhone(action.phone) }
            }
            is ContactAction.Form -> {
                button.setText(R.string.contact_support_form)
                button.setOnClickListener { onForm(action.url) }
            }
            is ContactAction.Chat -> {
                button.setText(R.string.contact_support_chat)
                button.setOnClickListener { onChat(action.url) }
            }
        }
    }

    class ViewHolder(val button: Button) : RecyclerView.ViewHolder(button)
}
