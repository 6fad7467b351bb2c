package com.lorrafen.consent2.agreement.gdpr.vendorlist

/** A category of data a vendor uses, from the vendor list. */
data class DataCategoryData(val id: Int, val name: String)
