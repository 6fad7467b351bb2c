/*
 * Gives loggers a toString of class name plus logger name, e.g. logging.NopLogger(NOP).
 */
package logging;

public abstract class AbstractLogger extends SerializableLogger {
    @Override
    public final String toString() {
        return getClass().getName() + "(" + getName() + ")";
    }
}
