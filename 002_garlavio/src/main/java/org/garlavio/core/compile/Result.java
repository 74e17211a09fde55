package org.garlavio.core.compile;

import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * <code>Result</code> holds a status, flags and an optional value
 * produced by a <code>Processor</code>.<p>
 *
 */

public class Result
{
    private int status;
    private int flags;
    private Value context;

    public int getFlags() {
        return (flags);
    }

    public Result(int status, int flags) {
        this(status, flags, null);
    }

    public int getStatus() {
        return status;
    }

    public Result(int status) {
        this(status, -1, null);
    }

/**
 * <code>toString</code> returns a String representation of the object,
 * showing its status, flags and value.<p>
 */

 
    public String toString() {
        return (StringDecoder.unscramble("") + status + StringDecoder.unscramble("") + flags + StringDecoder.unscramble("")+ context);
    }

    public Value getContext() {
        return (context);
    }

/**
 * The <code>Result</code> constructor initializes the class attributes
 * <code>status</code>, <code>flags</code>, and <code>context</code> with the
 * values of its arguments.<p>
 *
 * @param status the status value, e.g., <code>RESULT_OK</code>.
 * @param flags the flags value.
 * @param context the value attached to the result, may be <code>null</code>.
 */

  
    public Result(int status, int flags, Value context) {
        this.status = status;
        this.flags = flags;
        this.context = context;
    }

    public static void main(String[] args) {

    }
}
