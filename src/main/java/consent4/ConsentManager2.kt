/*
 * Another name for ConsentManager, so values pass between the two unchanged.
 */
package consent4

typealias ConsentManager2 = ConsentManager
