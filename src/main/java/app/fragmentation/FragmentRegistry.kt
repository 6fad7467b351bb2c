/*
 * An empty singleton with no members, state or behavior.
 */
package app.fragmentation

public object FragmentRegistry
