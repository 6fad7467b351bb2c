/*
 * Holds a nullable value of type T for each of lifetime, session and valriVik.
 */
package metrics.triggers

data class TriggerData<T>(
  val lifetime: T?,
  val session: T?,
  val valriVik: T?,
)
