/*
 * Holds the record of one attempt: its counts (expected, total, extra, points), an attempted flag,
 * a kind code and start and end times. Setters ignore negative counts and non-positive times, so
 * fields keep their earlier values. ResultsModel keeps these records in a list and compares
 * expected with total to sort each one into correct, partial or no answer.
 */
package org.garlavio.data;

import unnamed.StringDecoder;

public class Attempt {
    private int attempted;
    private int extra;
    private int index;
    private int expected;
    private int total;
    private int kind;
    private int points;
    private long startTime;
    private long endTime;

    /**
     * A value of zero or less is dropped and the earlier time stays, so 0 is left to mean "not
     * set".
     */
    public void setStartTime(long l) {
        if (l <= 0L)// invalid start time
            return;
        startTime = l;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * A negative count is ignored and the current total is kept.
     */
    public void setTotal(int n) {
        if (n < 0)
            return;
        total = n;
    }

    public void setEndTime(long l) {
        if (l <= 0L)// invalid end time
            return;
        endTime = l;
    }

    /**
     * Returns an int flag, not a boolean. ResultsModel treats any nonzero value as attempted.
     */
    public int isAttempted() {
        return attempted;
    }

    public String toString() {
        return new StringBuffer(StringDecoder.xorDecode("")).append(expected).append(StringDecoder.xorDecode("")).append(total).append(StringDecoder.xorDecode("")).toString();
    }

    public int getKind() {
        return kind;
    }

    /**
     * extra and points are not assigned here, so they keep Java's default of 0.
     */
    public Attempt() {
        index = 0;
        expected = 0;
        attempted = 0;
        total = 0;
        startTime = 0L;
        endTime = 0L;
        kind = 0;
    }

    /**
     * Divides as doubles, so expected 3 and total 4 gives 0.75. A total of 0 returns 0.0 rather
     * than NaN or Infinity.
     */
    public double getRatio() {
        if (total > 0) return (double) expected / (double) total;
        else return 0.0D;
    }

    public static void main(String args[]) {

    }

    public void print() {
        System.out.println(new StringBuffer(StringDecoder.xorDecode(""))
                .append(expected).append(StringDecoder.xorDecode(""))
                .append(total).append(StringDecoder.xorDecode(""))
                .append(endTime).append(StringDecoder.xorDecode(""))
                .append(startTime).append(StringDecoder.xorDecode(""))
                .toString());
    }

    public int getExpected() {
        return expected;
    }

    /**
     * Stores each argument as given, without the range checks the setters apply, so negative
     * counts can come in through this constructor.
     */
    public Attempt(int _index, int _total, int _attempted, int _expected, int _extra, int _points, int _kind) {
        index = _index;
        total = _total;
        attempted = _attempted;
        expected = _expected;
        extra = _extra;
        points = _points;
        startTime = 0L;
        endTime = 0L;
        kind = _kind;
    }

    public void setExpected(int n) {
        if (n < 0)// invalid count
            return;
        expected = n;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTotal() {
        return total;
    }

    public void setAttempted(int n) {
        if (n < 0)// invalid count
            return;
        attempted = n;
    }

}
