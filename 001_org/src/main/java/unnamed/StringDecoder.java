package unnamed;

public class StringDecoder {

    private static final int SEED = 0x55;
    private static final int MASK = 0x3F;

    // Decodes from the last character backwards; the key for each character is derived from the previous key and index.
    public static String xorDecode(String encodedString) {
        char[] decoded = new char[encodedString.length()];
        int seed = SEED;
        int i = decoded.length - 1;
        while (i >= 0) {
            decoded[i] = (char) (encodedString.charAt(i) ^ seed);
            // MASK keeps every key in 0..63, so only the low six bits of each character change.
            int nextSeed = (i ^ seed) & MASK;
            if (--i < 0) break;
            decoded[i] = (char) (encodedString.charAt(i) ^ nextSeed);
            seed = (i ^ nextSeed) & MASK;
            i--;
        }
        return new String(decoded);
    }

    // The key also mixes in the calling class and method name, cycling through it from the end.
    public static String decodeWithCallerName(String encodedString) {
        // Frame 1 is the direct caller, so the result depends on which class and method call this;
        // moving the call elsewhere changes the output.
        String callerName = new Exception().getStackTrace()[1].getClassName() + new Exception().getStackTrace()[1].getMethodName();

        char[] decodedString = new char[encodedString.length()];
        int caller = callerName.length() - 1, caller2 = caller;
        int seed = SEED;
        int i = decodedString.length - 1;
        while (i >= 0) {
            char callerChar = callerName.charAt(caller);
            decodedString[i] = (char) (callerChar ^ (encodedString.charAt(i--) ^ seed));
            // i was already decremented, so i + 1 is the index just decoded.
            seed = (seed ^ (i + 1 ^ callerChar)) & MASK;
            if (--caller < 0) caller = caller2;
        }
        return new String(decodedString);
    }

    // Other names under which callers call xorDecode.
    public static String unscramble(String s) { return xorDecode(s); }
    public static String decode(String s) { return xorDecode(s); }
    public static String CObfuscatorString(String s) { return xorDecode(s); }
    public static String decrypt(String s) { return xorDecode(s); }
    public static String itranslate(String s) { return xorDecode(s); }

}
