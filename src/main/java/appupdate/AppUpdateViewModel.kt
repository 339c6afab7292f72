package appupdate

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel

class AppUpdateViewModel(private val packageName: String) : ViewModel() {
    /**
     * Opens this app's page in the app store, where the user can update it.
     */
    fun updateIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
}
