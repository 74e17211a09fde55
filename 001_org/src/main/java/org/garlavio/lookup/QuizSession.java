package org.garlavio.lookup;

import java.util.Stack;

import org.garlavio.tape.TapeReader;
import org.garlavio.report.message.MessageList;

/**
 * Class to keep track of a parsed session
 */
public class QuizSession {
    private TapeReader reader;
    private Stack stack;
    private MessageList model;
    private boolean present;
    private NameRegistry tracker;
    private NodeStack options;

    public NodeStack getOptions() {
        return options;
    }

    public NameRegistry getTracker() {
        return tracker;
    }

    public static void main(String[] args) {
    }

    public boolean isPresent() {
        return present;
    }

    public MessageList getModel() {
        return model;
    }

    public QuizSession(String streamName) {
        options = new NodeStack();
        stack = new Stack();
        tracker = new NameRegistry();
        reader = new TapeReader("stdin", streamName);
        if (streamName != null && !streamName.equals(""))
            present = true;
        else
            present = false;

        // loading message list
        model = new MessageList();
    }

    public TapeReader getReader() {
        return reader;
    }

    public Stack getStack() {
        return stack;
    }

    /**
     * The step the session is at: the counter of the block that runs step by
     * step (the top of its stack), or null when it runs straight through.
     */
    public Counter step() {
        return stack.empty() ? null : (Counter) stack.peek();
    }
}
