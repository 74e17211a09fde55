package org.garlavio.format;

import org.garlavio.core.language.format.TextFormatter;

/**
 * Lexer of language 4 (see SymbolFactory): it shares the token rules
 * of the language 2 lexer TextFormatter.
 */
public class TextFormatter2 extends TextFormatter {
}
