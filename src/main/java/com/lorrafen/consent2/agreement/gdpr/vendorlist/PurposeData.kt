package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable
import app.consent.vendorlist.PurposeType

/**
 * A purpose, special purpose or feature of the vendor list (its [type] tells which); ids are
 * unique within one type. The screens show [title] (the name) and the description.
 */
data class PurposeData(
    val type: PurposeType,
    @JvmField val id: Int,
    val name: String,
    val description: String,
    val illustrations: List<String>,
) : Parcelable {
    val title: String get() = name

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeStringList(illustrations)
    }

    /** A purpose goes to the purpose details screen in its arguments. */
    companion object CREATOR : Parcelable.Creator<PurposeData> {
        override fun createFromParcel(source: Parcel) = PurposeData(
            PurposeType.valueOf(source.readString()!!),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.createStringArrayList()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<PurposeData>(size)
    }
}
