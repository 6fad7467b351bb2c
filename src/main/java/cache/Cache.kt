package cache

/**
 * Extra info the ads analytics controller keeps for its events; it holds nothing yet.
 */
internal class Cache
