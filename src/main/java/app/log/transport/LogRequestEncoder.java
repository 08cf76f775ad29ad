/*
 * Encodes a batched log request as its list of requests under the key logRequest, which is
 * singular although the field name is plural.
 */
package app.log.transport;

import java.io.IOException;

import app.encoding.EncoderContext;
import app.encoding.FieldKey;
import app.encoding.ValueEncoder;

public final class LogRequestEncoder implements ValueEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldKey logRequestKey = FieldKey.named("logRequest");

    /**
     * Needs a BatchedLogRequest; any other LogRequestBase subtype fails the cast.
     */
    @Override // app.encoding.ValueEncoder
    public final void encode(Object value, Object output) throws IOException {
        ((EncoderContext) output).add(logRequestKey, ((BatchedLogRequest) ((LogRequestBase) value)).logRequests);
    }
}
