package unnamed;

/** The hidden-string decoder StringDecoder.xorDecode under the name its callers use. */
public class Officer {
    public static String get(String s) { return StringDecoder.xorDecode(s); }
}
