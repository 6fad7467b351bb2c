/*
 * Pairs RAM and disk space info into one immutable data value.
 */
package crashdata

import app.memory.DiskSpaceInfo
import app.memory.RamInfo

data class CrashMemoryData(
    val ramInfo: RamInfo,
    val diskInfo: DiskSpaceInfo
)
