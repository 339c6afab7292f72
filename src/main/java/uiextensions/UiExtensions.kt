package uiextensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Opens the URL in the browser (or whichever app handles it). */
fun Context.browse(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Closes the screen that holds the fragment. */
fun Fragment.closeFragment() {
    activity?.finish()
}
