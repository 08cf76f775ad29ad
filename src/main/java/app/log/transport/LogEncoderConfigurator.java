/*
 * Registers the log transport encoders with a JSON encoder registry. Each of the six value types
 * is mapped twice, once by its base class and once by its concrete class, both to the same shared
 * encoder, so a lookup by either class finds it.
 */
package app.log.transport;

import app.encoding.config.EncoderConfigurator;
import app.encoding.config.EncoderRegistry;
import app.encoding.json.JsonEncoderRegistry;

public final class LogEncoderConfigurator implements EncoderConfigurator {
    public static final LogEncoderConfigurator INSTANCE = new LogEncoderConfigurator();

    /**
     * The registry must be a JsonEncoderRegistry, because every call casts it. All twelve
     * registrations go to that one object in sequence.
     */
    @Override // app.encoding.config.EncoderConfigurator
    public final void configure(EncoderRegistry registry) {
        ((JsonEncoderRegistry) registry).register(LogRequestBase.class, LogRequestEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(BatchedLogRequest.class, LogRequestEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(LogEntryBase.class, LogEntryEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(LogEntry.class, LogEntryEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(ClientInfoBase.class, ClientInfoEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(ClientInfo.class, ClientInfoEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(AndroidClientInfoBase.class, AndroidClientInfoEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(AndroidClientInfo.class, AndroidClientInfoEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(LogEventBase.class, LogEventEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(LogEvent.class, LogEventEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(NetworkInfoBase.class, NetworkInfoEncoder.INSTANCE);
        ((JsonEncoderRegistry) registry).register(NetworkInfo.class, NetworkInfoEncoder.INSTANCE);
    }
}
