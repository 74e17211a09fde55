package org.garlavio.syntax;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.answer.Answer;
import unnamed.StringDecoder;

/**
 * Defines a static factory that caches instances of
 * token parsers
 * 
 * @see TokenizerBase
 */
public class ModelFactory {

    /**
     * Stores the cached TokenizerBase classes
     */
    private static TokenizerBase[] cache;

    /**
     * Static initializer
     */
    static {
        // Seed the cache
        cache = new TokenizerBase[7];
    }

    /**
     * Applies all Answers to the default model
     * 
     * @param answers The answers to be run through the model
     */
    public static void runAll(Vector answers) {
        int numResponses = answers.size();
        TokenizerBase model = defaultModel();

        for (int i = 0; i < numResponses; i++) {
            ((Answer) answers.elementAt(i)).apply(model);
        }

    }

    /**
     * Returns the default model
     * @return The default TokenizerBase
     * @see TutorSettings
     */
    public static TokenizerBase defaultModel() {
        return modelFor(TutorSettings.defaultProgrammingLanguage);
    }

    /**
     * Returns the model for the given kind
     * 
     * @param kind An int indicating which TokenizerBase subclass to use
     */
    public static TokenizerBase modelFor(int kind) {
        if (cache[kind] == null) {
            switch (kind) {
                case 0:
                    cache[kind] = new CodeLexer();
                    break;

                case 1:
                    cache[kind] = new TapeModel();
                    break;

                case 2:
                    cache[kind] = new LoopModel();
                    break;

                case 3:
                    cache[kind] = new TokenFormatter();
                    break;

                case 4:
                    cache[kind] = new WriteModel();
                    break;

                case 5:
                    cache[kind] = new ReadModel();
                    break;

                default:
                    break;
            }
        }

        return cache[kind];
    }

    /**
     * Returns a description of the model for the given kind
     * 
     * @param kind The kind to describe
     */
    public static String messageFor(int kind) {
        String message;

        switch (kind) {
            case 1:
                message = StringDecoder.decode("");
                break;

            case 2:
                message = StringDecoder.decode("");
                break;

            case 3:
                message = StringDecoder.decode("");
                break;

            default:
                message = "";
        }

        return message;
    }


    public static void main(String[] args) {

    }
}
