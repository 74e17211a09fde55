/*
 * Holds one named attempt with a Processor result and an integer score, which can be set after
 * construction.
 */
package org.garlavio.quiz;

import org.garlavio.core.compile.Processor;

public class Attempt
{
    private String name;
    private Processor result;
    private int score;

    public Processor getResult()
    {
        return result;
    }

    public static void main(String args[])
    {

    }
    public int getScore()
    {
        return score;
    }

    public void setResult(Processor result_)
    {
        result=result_;
    }

    public void setScore(int score_)
    {
        score=score_;
    }

    public Attempt(String name_)
    {
        name=name_;
        // A new attempt has score -1 and a null result until setScore and setResult are called.
        score=-1;
        result=null;
    }


    public String getName()
    {
        return name;
    }
}
