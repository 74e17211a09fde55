/*
 * Hands out one shared BaseLexer per language code, creating it on first request and keeping it in
 * a static array for later calls. getDefault looks up the code in SessionSettings.defaultLanguage
 * and passes it through getInstance. applyToAll then gives that single instance to every item in a
 * list, so all those items share one lexer object.
 */
package org.garlavio.format;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.items.ExerciseItem;
import org.garlavio.core.language.format.TextFormatter;

import unnamed.StringDecoder;

public class SymbolFactory
{
    /**
     * Cache indexed by language code. A slot stays null until getInstance fills it, and any code
     * outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    private static BaseLexer[] instances;
    
    static {
        SymbolFactory.instances = new BaseLexer[7];
    }
    
    public static BaseLexer getInstance(final int language) {
        // Creation is lazy: the switch runs only while the slot is empty. Codes 0 to 5 each get
        // their own class. A code with no case, such as 6, leaves the slot null, so null is
        // returned and the switch runs again on the next call.
        if (SymbolFactory.instances[language] == null) {
            switch (language) {
                case 1: {
                    SymbolFactory.instances[language] = new MarkupConverter();
                    break;
                }
                case 0: {
                    SymbolFactory.instances[language] = new SourceSyntax();
                    break;
                }
                case 5: {
                    SymbolFactory.instances[language] = new MarkupFormatter();
                    break;
                }
                case 2: {
                    SymbolFactory.instances[language] = new TextFormatter();
                    break;
                }
                case 3: {
                    SymbolFactory.instances[language] = new TexSymbols();
                    break;
                }
                case 4: {
                    SymbolFactory.instances[language] = new TextFormatter2();
                    break;
                }
            }
        }
        return SymbolFactory.instances[language];
    }
    
    public static void main(final String[] arg) {
    }
    
    /**
     * Codes 1 to 3 each replace the result with a fixed string; any other code keeps the initial
     * value.
     */
    public static String nameOf(final int type) {
        String ret = "";
        switch (type) {
            case 1: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 2: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 3: {
                ret = StringDecoder.xorDecode("");
                break;
            }
        }
        return ret;
    }
    
    public static BaseLexer getDefault() {
        return getInstance(SessionSettings.defaultLanguage);
    }
    
    /**
     * Every element must be an ExerciseItem, or the cast throws ClassCastException. The default
     * lexer is fetched once before the loop, so all items receive the same instance.
     */
    public static void applyToAll(final Vector v) {
        final int n = v.size();
        final BaseLexer lexer = getDefault();
        for (int i = 0; i < n; ++i) {
            final ExerciseItem b = (ExerciseItem) v.elementAt(i);
            b.setLexer(lexer);
        }
    }
}
