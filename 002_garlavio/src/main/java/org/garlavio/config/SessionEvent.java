/*
 * Defines a session event whose kind travels as the action-command string. Building one also
 * records progress in the shared LevelCodes.counter, so the counter reflects the most recent event
 * of a kind that sets it.
 */
package org.garlavio.config;

import java.awt.event.ActionEvent;
import java.util.Date;

import unnamed.StringDecoder;

public class SessionEvent extends ActionEvent {

   private static final long serialVersionUID = 1L;
   
   public static final String SESSION_STARTED = "SESSION STARTED";
   public static final String SURVEY_PRESENTED = "SURVEY PRESENTED";
   public static final String SURVEY_COMPLETED = "SURVEY COMPLETED";
   public static final String PROBLEM_STARTED = "PROBLEM STARTED";
   public static final String ANSWER_ATTEMPTED = "ANSWER ATTEMPTED";
   public static final String ANSWER_SUBMITTED = "ANSWER SUBMITTED";
   public static final String FEEDBACK_DISPLAYED = "FEEDBACK DISPLAYED";
   public static final String FEEDBACK_COMPLETED = "FEEDBACK COMPLETED";
   public static final String FEEDBACK_SELF_EXPLAINED = "FEEDBACK SELF EXPLAINED";
   public static final String STAGE_ENDED = "STAGE ENDED";
   public static final String SESSION_ENDED = "SESSION ENDED";

  public SessionEvent(Object source, String id) {
      // The numeric event id passed to ActionEvent is always 0, so the kind is carried only by the
      // id string.
      super(source, 0, id);
      if (TutorSettings.debugMode) {
	System.out.println(StringDecoder.unscramble("") + id + 
	  StringDecoder.unscramble("") + (new Date()).toString());
      }

      // Matching is exact and case-sensitive. Survey, feedback-displayed and self-explanation
      // events, and any unknown string, leave the counter unchanged. A null id throws
      // NullPointerException here.
      if (id.equals(SESSION_STARTED)) {
          LevelCodes.counter = 0;
      } else if (id.equals(PROBLEM_STARTED)) {
          LevelCodes.counter = 1;
      } else if (id.equals(ANSWER_ATTEMPTED)) {
          LevelCodes.counter = 2;
      } else if (id.equals(ANSWER_SUBMITTED)) {
          LevelCodes.counter = 3;
      } else if (id.equals(FEEDBACK_COMPLETED)) {
          LevelCodes.counter = 5;
      } else if (id.equals(STAGE_ENDED)) {
          LevelCodes.counter = 8;
      } else if (id.equals(SESSION_ENDED)) {
          LevelCodes.counter = 9;
      }
  }

}
