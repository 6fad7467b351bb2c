/*
 * Base logger that, when deserialized, replaces itself through readResolve with the registry's
 * logger for its name.
 */
package logging;

import java.io.ObjectStreamException;
import java.io.Serializable;

import logapi.Logger;
import logapi.LoggerRegistry;

public abstract class SerializableLogger implements Logger, Serializable {
    @Override
    public String getName() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    public Object readResolve() throws ObjectStreamException {
        return LoggerRegistry.getLogger(getName());
    }
}
