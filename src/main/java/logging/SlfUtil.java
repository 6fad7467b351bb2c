/*
 * Holds shared static slots for a class-context security manager and writes diagnostics to
 * standard error, either as one line prefixed with "SLF4J: " or as a message followed by an
 * exception's stack trace.
 */
package logging;

import java.io.PrintStream;

public final class SlfUtil {
    public static ClassContextSecurityManager SECURITY_MANAGER = null;
    public static boolean SECURITY_MANAGER_CREATION_ALREADY_ATTEMPTED = false;

    public static final class ClassContextSecurityManager extends SecurityManager {
        @Override
        public final Class<?>[] getClassContext() {
            // Overriding with public access widens SecurityManager's protected method, so callers
            // outside the subclass can read the classes on the current call stack.
            return super.getClassContext();
        }
    }

    public static final void report(String str) {
        System.err.println("SLF4J: " + str);
    }

    public static final void reportException(String str, Throwable th) {
        PrintStream printStream = System.err;
        printStream.println(str);
        printStream.println("Reported exception:");
        th.printStackTrace();
    }
}
