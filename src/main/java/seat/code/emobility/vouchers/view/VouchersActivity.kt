package seat.code.emobility.vouchers.view

import basecomponents.FragmentContainerActivity

/**
 * The activity class which shows the vouchers.
 */
class VouchersActivity : FragmentContainerActivity() {

    override fun createFragment() = VouchersFragment.newInstance()
}
