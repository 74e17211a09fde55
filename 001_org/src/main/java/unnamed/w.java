package unnamed;

/** The hidden-string decoder StringDecoder.xorDecode under the name its callers use. */
public class w {
    public static String h(String s) { return StringDecoder.xorDecode(s); }
}
