/*
 * Shows a vertical list of contact actions and passes each user choice to a presenter that drives
 * the screen. The fragment builds its adapter before attaching itself to the presenter, and tells
 * it whether this is a first creation (no saved state). Phone taps go to the presenter's phone
 * path, while form and chat taps both use its URL path. The presenter answers through the View
 * callbacks: it updates the list, shows or hides loading, runs navigation commands through an
 * injected navigate function with the fragment's context, and closes the screen.
 */
package seat.code.emobility.contactsupport.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import contactsupport.R
import app.di3.getDi as contactSupportDi
import databinding.FragmentContactSupportBinding
import uiextensions.closeFragment
import listadapter.ContactActionsAdapter
import model.ContactAction
import navigation.Route as NavigationCommand
import org.kodein.di.instance
import seat.code.emobility.contactsupport.presentation.ContactSupportPresenter
import seat.code.emobility.core.view.loading.Loading

internal class ContactSupportFragment :
    BindingFragment<FragmentContactSupportBinding>(R.layout.fragment_contact_support),
    ContactSupportPresenter.View {
    /**
     * The presenter, loading helper and navigator are resolved from the contact support container
     * on first access.
     */
    private val presenter: ContactSupportPresenter by contactSupportDi().instance()
    private val loading: Loading by contactSupportDi().instance()
    private val navigate: (Context?, (String) -> NavigationCommand) -> Unit by contactSupportDi().instance()
    private lateinit var adapter: ContactActionsAdapter

    private val onPhoneClick: (String) -> Unit = { phone -> presenter.onPhoneSelected(phone) }
    private val onFormClick: (String) -> Unit = { formUrl -> presenter.onUrlSelected(formUrl) }
    private val onChatClick: (String) -> Unit = { chatUrl -> presenter.onUrlSelected(chatUrl) }

    /**
     * The adapter must exist before attachView, because the presenter may call showContactActions
     * during attach, and that reads the lateinit adapter.
     */
    override fun initPresenter(savedInstanceState: Bundle?) {
        setupRecyclerView()
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentContactSupportBinding =
        FragmentContactSupportBinding.inflate(
            inflater,
            container,
            false
        )

    override fun setupClickListeners() {
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun setupRecyclerView() {
        adapter = ContactActionsAdapter(onPhoneClick, onFormClick, onChatClick)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    private fun onNavigationClick(view: View) {
        presenter.onNavigationBack()
    }

    override fun showContactActions(contactActionList: List<ContactAction>) {
        adapter.setItems(contactActionList)
    }

    /**
     * The command builder is passed on unchanged, and navigate receives a null context if the
     * fragment is not attached.
     */
    override fun runCommand(command: (String) -> NavigationCommand) {
        navigate(context, command)
    }

    override fun showLoading() {
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    override fun close() {
        closeFragment()
    }

    companion object {
        fun create(): ContactSupportFragment {
            return ContactSupportFragment()
        }
    }
}
