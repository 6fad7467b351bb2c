package common

/** The consent lists' row, as the partners' rows name it. */
typealias ListItem = ui.list.ListItem
