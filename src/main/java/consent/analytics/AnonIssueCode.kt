/*
 * Issue codes carried as strings: fixed zero-padded objects plus NumericCode, which uses the plain
 * decimal form, so NumericCode(1) yields "1", not "001".
 */
package consent.analytics

sealed class AnonIssueCode(val code: String)
{
    object Code001 : AnonIssueCode("001")
    object Code003 : AnonIssueCode("003")
    object Code004 : AnonIssueCode("004")
    object Code005 : AnonIssueCode("005")
    object Code006 : AnonIssueCode("006")
    object Code007 : AnonIssueCode("007")
    object Code008 : AnonIssueCode("008")
    object Code010 : AnonIssueCode("010")

    class NumericCode(code: Int) : AnonIssueCode(code.toString())
}
