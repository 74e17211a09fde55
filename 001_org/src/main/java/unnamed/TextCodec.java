package unnamed;

/** The hidden-string decoder StringDecoder.xorDecode under the name its callers use. */
public class TextCodec {
    public static String xorDecode(String s) { return StringDecoder.xorDecode(s); }
}
