package unnamed;

/** The hidden-string decoder StringDecoder.xorDecode under the name its callers use. */
public class StringCipher {
    public static String decode(String s) { return StringDecoder.xorDecode(s); }
}
