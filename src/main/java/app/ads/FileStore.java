/*
 * Abstraction that resolves files by name and exposes a cache directory.
 */
package app.ads;

import java.io.File;

public interface FileStore {
	File getFile(String name);

	File getCacheDir();
}
