package unnamed;

/** The hidden-string decoder StringDecoder.xorDecode under the name its callers use. */
public class b {
    public static String l(String s) { return StringDecoder.xorDecode(s); }
}
