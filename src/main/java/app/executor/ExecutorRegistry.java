package app.executor;

/** Byte helpers for the list adapters' stable row ids. */
public final class ExecutorRegistry {

    private ExecutorRegistry() {
    }

    /** The first eight bytes of a digest, big-endian, as a long id. */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < 8 && i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xFFL);
        }
        return value;
    }

}
