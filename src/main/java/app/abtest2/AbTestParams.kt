/*
 * Holds a string map set later; reading it before assignment throws.
 */
package app.abtest2

class AbTestParams {
    lateinit var params: Map<String, String>
}
