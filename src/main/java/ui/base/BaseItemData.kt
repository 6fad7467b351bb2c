package ui.base

/** The list rows and their expandable kind, under the names the purpose rows use. */
typealias BaseItemData = adpreferences.base.PrefsItemData

typealias ExpandableItem = adpreferences.base.ExpandableItem

/** The line under the rows of some view types, under the name the purposes' lists draw it by. */
typealias SeparatorDecoration = common.PurposeItemDecoration
