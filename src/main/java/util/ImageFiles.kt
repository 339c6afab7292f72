package util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A new, empty image file in the app's cache, for the camera to write into. */
fun Context.createImageFile(): File = File.createTempFile("photo_", ".jpg", cacheDir)

/** The file's content URI, which the app's file provider (see the manifest) lends to other apps. */
fun Context.getUriForFile(file: File): Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
