package app.security.keygen;

import java.math.BigInteger;

public abstract class RsaConstants {
    public static final BigInteger PUBLIC_EXPONENT;
    public static final BigInteger TWO;

    static {
        BigInteger valueOf = BigInteger.valueOf(2);
        TWO = valueOf;
        // 2^16 + 1 gives 65537; TWO is also the base for the DH public value.
        PUBLIC_EXPONENT = valueOf.pow(16).add(BigInteger.ONE);
    }
}
