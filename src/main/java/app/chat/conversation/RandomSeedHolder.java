package app.chat.conversation;

/**
 * The alphabets behind ChatActivityUtils.generateToken, which writes a number in a salted
 * alphabet (the scheme of the Hashids algorithm): key is the digit alphabet shuffled by the salt,
 * charset the guard characters used for padding, and tokenLength the shortest token made.
 */
public final class RandomSeedHolder {
    public static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    public static final String SEPARATORS = "cfhistuCFHISTU";
    public static final int MIN_TOKEN_LENGTH = 32;
    private static final double SEPARATOR_RATIO = 3.5;
    private static final int GUARD_RATIO = 12;

    public final String salt;
    public final String key;
    public final String charset;
    public final int tokenLength;

    public RandomSeedHolder(String salt) {
        this.salt = salt;
        this.tokenLength = MIN_TOKEN_LENGTH;
        String alphabet = ALPHABET;
        String seps = SEPARATORS;
        // Separators are kept apart from the digit alphabet.
        for (int i = 0; i < seps.length(); i++) {
            alphabet = alphabet.replace(String.valueOf(seps.charAt(i)), "");
        }
        seps = combine(seps, salt);
        if (seps.isEmpty() || (double) alphabet.length() / seps.length() > SEPARATOR_RATIO) {
            int sepsLength = (int) Math.ceil(alphabet.length() / SEPARATOR_RATIO);
            if (sepsLength == 1) {
                sepsLength = 2;
            }
            if (sepsLength > seps.length()) {
                int missing = sepsLength - seps.length();
                seps += alphabet.substring(0, missing);
                alphabet = alphabet.substring(missing);
            } else {
                seps = seps.substring(0, sepsLength);
            }
        }
        alphabet = combine(alphabet, salt);
        int guardCount = (int) Math.ceil((double) alphabet.length() / GUARD_RATIO);
        String guards;
        if (alphabet.length() < 3) {
            guards = seps.substring(0, guardCount);
            seps = seps.substring(guardCount);
        } else {
            guards = alphabet.substring(0, guardCount);
            alphabet = alphabet.substring(guardCount);
        }
        this.key = alphabet;
        this.charset = guards;
    }

    /**
     * Shuffles alphabet in an order that only salt decides, so the same pair always gives the same
     * result; an empty salt leaves the alphabet as it is.
     */
    public static String combine(String alphabet, String salt) {
        if (salt.isEmpty()) {
            return alphabet;
        }
        char[] chars = alphabet.toCharArray();
        for (int i = chars.length - 1, v = 0, p = 0; i > 0; i--, v++) {
            v %= salt.length();
            int c = salt.charAt(v);
            p += c;
            int j = (c + v + p) % i;
            char swap = chars[j];
            chars[j] = chars[i];
            chars[i] = swap;
        }
        return new String(chars);
    }
}
