/*
 * Wraps a copied Exercise with a stage number (PRETEST, PRACTICE or POSTTEST), a SessionSettings
 * object and a code string. It reports these in printed form and as a single descriptive line.
 */
package org.garlavio.parser;

import org.garlavio.config.SessionSettings;
import unnamed.StringDecoder;

public class Stage extends Exercise {
    public static final int PRETEST=1;
    public static final int PRACTICE=2;
    public static final int POSTTEST=3;

    private int stage;
    private SessionSettings scorer;
    private String code;

    public void setScorer(SessionSettings scorer) {
	this.scorer=scorer;
    }
    /**
     * Dereferences scorer, so the settings must be set, either through the constructor or through
     * setScorer, before printing.
     */
    public void printAll() {
        System.out.println(StringDecoder.xorDecode("")+getScore());
	System.out.println(StringDecoder.xorDecode("")+getStageName());
	scorer.printSettings();

    }

    public static void main(String[] args) {

    }

    /**
     * A stage number outside the three constants yields an empty name rather than an error.
     */
    public String getStageName() {
	String result="";
	switch(stage) {
	case PRETEST: result="Pretest"; break;
	case PRACTICE: result="Practice"; break;
	case POSTTEST: result="Posttest"; break;
	}

	return result;
    }
    /**
     * The Exercise copy constructor takes over all of basic's fields, and the stage-specific
     * values are stored after that.
     */
    public Stage(Exercise basic, int stage, SessionSettings scorer,
		 String code) {
	super(basic);
	this.stage=stage;
	this.scorer=scorer;
	this.code=code;
    }

    public String getCode() {
	return code;
    }
    public boolean isStage(int stage) {
	if(this.stage==stage) return true;
	else return false;
    }
    public String describe() {
	return "Stage: "+getStageName()+scorer.describeSettings()+"/"+code;
    }
}
