package common

/** A row that opens and closes, as the partners' rows name it. */
typealias Expandable = adpreferences.base.ExpandableItem
