package ui.list

/** The line under the rows of the given view types, as the learn-more list names it. */
typealias ViewTypeItemDecoration = common.PurposeItemDecoration
