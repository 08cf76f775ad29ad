/*
 * A stateless encoder that writes a client info into an encoder context as two named fields,
 * clientType first and then androidClientInfo. The shared INSTANCE is what LogEncoderConfigurator
 * registers.
 */
package app.log.transport;

import java.io.IOException;

import app.encoding.EncoderContext;
import app.encoding.FieldKey;
import app.encoding.ValueEncoder;

public final class ClientInfoEncoder implements ValueEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldKey clientTypeKey = FieldKey.named("clientType");
    public static final FieldKey androidClientInfoKey = FieldKey.named("androidClientInfo");

    @Override // app.encoding.ValueEncoder
    public final void encode(Object value, Object output) throws IOException {
        // The value must be a ClientInfo and the output an EncoderContext; otherwise the casts
        // throw ClassCastException.
        ClientInfoBase clientInfoBase = (ClientInfoBase) value;
        EncoderContext context = (EncoderContext) output;
        ClientType clientType = ((ClientInfo) clientInfoBase).clientType;
        context.add(clientTypeKey, clientType);
        context.add(androidClientInfoKey, ((ClientInfo) clientInfoBase).androidClientInfo);
    }
}
