/*
 * A stateless encoder that writes a network info into an encoder context as networkType and then
 * mobileSubtype. It is used through the shared INSTANCE that LogEncoderConfigurator registers.
 */
package app.log.transport;

import java.io.IOException;

import app.encoding.EncoderContext;
import app.encoding.FieldKey;
import app.encoding.ValueEncoder;

public final class NetworkInfoEncoder implements ValueEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldKey networkTypeKey = FieldKey.named("networkType");
    public static final FieldKey mobileSubtypeKey = FieldKey.named("mobileSubtype");

    @Override // app.encoding.ValueEncoder
    public final void encode(Object value, Object output) throws IOException {
        // The value must be a NetworkInfo and the output an EncoderContext; other types make the
        // casts throw.
        NetworkInfoBase info = (NetworkInfoBase) value;
        EncoderContext context = (EncoderContext) output;
        NetworkType networkType = ((NetworkInfo) info).networkType;
        context.add(networkTypeKey, networkType);
        context.add(mobileSubtypeKey, ((NetworkInfo) info).mobileSubtype);
    }
}
