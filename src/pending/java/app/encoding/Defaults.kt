/*
 * Component marker type with an empty named companion, DefaultsHolder, adding no members.
 */
package app.encoding

import base.Component

interface Defaults : Component {
    companion object DefaultsHolder
}
