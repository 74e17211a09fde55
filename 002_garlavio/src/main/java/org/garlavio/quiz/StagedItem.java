/*
 * Wraps a copy of an Item with a stage number, a unit string and a TutorSettings session. The
 * stage is meant to be one of the three constants. describe and print combine the item's number
 * and stage name with output from the session, so a non-null session, set in the constructor or
 * through setSession, must be present before either is called.
 */
package org.garlavio.quiz;

import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

public class StagedItem extends Item
{
    public static final int STAGE_PRETEST=1;
    public static final int STAGE_PRACTICE=2;
    public static final int STAGE_POSTTEST=3;

    private String unit;
    private int stage;
    private TutorSettings session;
    public String describe()
    {
        return "Stage: "+getStageName()+session.describeFeedback()+"/"+unit;
    }

    /**
     * The switch maps the three stage constants to names. Any other stage value falls through
     * every case and yields an empty string.
     */
    public String getStageName()
    {
        String ans="";
        switch(stage)
        {

            case STAGE_PRETEST:
            {
                ans="Pretest";
            }
            break;
            case STAGE_PRACTICE:
            {
                ans="Practice";
            }
            break;
            case STAGE_POSTTEST:
            {
                ans="Posttest";
            }
            break;
        }
        return ans;
    }

    public static void main(String args[])
    {

    }
    public String getUnit()
    {
        return unit;
    }

    public void print()
    {
        System.out.println(StringDecoder.unscramble("")+getNumber());
        System.out.println(StringDecoder.unscramble("")+getStageName());
        session.printSummary();
    }

    /**
     * The item is duplicated field by field through Item's copy constructor, so later setters
     * called on q do not change this object.
     */
    public StagedItem(Item q, int stage_, TutorSettings tutor_,String unit_)
    {
        super(q);
        stage=stage_;
        session=tutor_;
        unit=unit_;
    }

    /**
     * Compares this item's stage with the given value, normally one of the STAGE_ constants.
     */
    public boolean isStage(int stage_)
    {
        if(stage==stage_)return true;
        else return false;
    }

    public void setSession(TutorSettings settings)
    {
        session=settings;
    }

}
