package org.garlavio.syntax;

/**
 * Language 4 (see ModelFactory): it shares the rules of the language 2
 * model LoopModel (as 001's language 4 lexer shares those of its language 2 lexer).
 */
public class WriteModel extends LoopModel {
}
