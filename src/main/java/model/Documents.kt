package model

import android.os.Parcel
import android.os.Parcelable
import lanletix.domain.model.ProfileDocumentType

/** One part of a document the user uploads, e.g. the front of the ID card. */
data class DocumentConfiguration(val id: String, val parentType: DocumentParentType, val partType: DocumentPartType) : Parcelable {
    /** The profile's document this part belongs to. */
    val documentType: ProfileDocumentType? get() = ProfileDocumentType.entries.firstOrNull { it.name == parentType.name }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(parentType.name)
        parcel.writeString(partType.name)
    }

    override fun describeContents() = 0

    companion object {
        /** The parts of a profile document: its front and its back. */
        fun of(type: ProfileDocumentType): List<DocumentConfiguration> {
            val parent = DocumentParentType.valueOf(type.name)
            return listOf(DocumentPartType.FRONT, DocumentPartType.BACK).map { DocumentConfiguration("${type.name}_${it.name}", parent, it) }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DocumentConfiguration> {
            override fun createFromParcel(parcel: Parcel) = DocumentConfiguration(
                parcel.readString()!!, DocumentParentType.valueOf(parcel.readString()!!), DocumentPartType.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<DocumentConfiguration>(size)
        }
    }
}

enum class DocumentParentType { ID_CARD, SELF_PORTRAIT, DRIVING_LICENSE }

enum class DocumentPartType { FRONT, BACK, SELFIE }
