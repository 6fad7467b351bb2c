/*
 * Logger named NOP whose info and flush do nothing, shared through the static INSTANCE.
 */
package logging;

public final class NopLogger extends AbstractLogger {
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final void info(String str) {
    }

    @Override
    public final void flush() {
    }
}
