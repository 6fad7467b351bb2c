package cachesize

/**
 * Sorts directory entries by name.
 */
internal class EntryComparator : Comparator<DirectoryEntry> {

    override fun compare(o1: DirectoryEntry, o2: DirectoryEntry): Int {
        // Plain string order puts a folder's "name/" entry before its children's paths.
        return compareValues(o1.name, o2.name)
    }
}
