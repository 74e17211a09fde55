package unnamed;

/** The hidden-string decoder StringDecoder.xorDecode under the name its callers use. */
public class Strings {
    public static String decode(String s) { return StringDecoder.xorDecode(s); }
    public static String lookup(String s) { return StringDecoder.xorDecode(s); }
}
