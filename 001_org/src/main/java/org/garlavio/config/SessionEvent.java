/*
 * Represents one step of a tutoring session as an ActionEvent with event id 0, whose command
 * string is one of the type constants below. Building the event also writes a numeric code for
 * that step into the static TokenKinds.currentKind, so any code reading that field sees the step
 * of the most recently constructed event.
 */
package org.garlavio.config;

import java.awt.event.ActionEvent;
import java.util.Date;

import unnamed.StringDecoder;

public class SessionEvent extends ActionEvent
	{
	 private static final long serialVersionUID = 1L;
	 public static final String SESSION_STARTED = "SESSION STARTED";
	 public static final String PROBLEM_STARTED = "PROBLEM STARTED";
	 public static final String ANSWER_ATTEMPTED = "ANSWER ATTEMPTED";
	 public static final String ANSWER_SUBMITTED = "ANSWER SUBMITTED";
	 public static final String FEEDBACK_COMPLETED = "FEEDBACK COMPLETED";
	 public static final String STAGE_ENDED = "STAGE ENDED";
	 public static final String SESSION_ENDED = "SESSION ENDED";
         public static final String FEEDBACK_DISPLAYED = "FEEDBACK DISPLAYED";
         public static final String SURVEY_PRESENTED_KEY = "SURVEY PRESENTED";
         public static final String SURVEY_COMPLETED = "SURVEY COMPLETED";
         public static final String FEEDBACK_SELF_EXPLAINED = "FEEDBACK SELF EXPLAINED";

         public SessionEvent (Object source, String type)
         {
                super (source, 0, type);
                // Prints a message with the type and the current time, but only while the shared
                // static SessionSettings.debugMode is on.
                if (SessionSettings.debugMode)
                 System.out.println(StringDecoder.decode("") + type + StringDecoder.decode("") + (new Date()).toString());
                // Matching is exact and case-sensitive, and type must be non-null here.
                // FEEDBACK_DISPLAYED, the two survey types, FEEDBACK_SELF_EXPLAINED and any
                // unknown string leave currentKind unchanged. For example, STAGE_ENDED sets it to
                // 8.
                if (type.equals(SESSION_STARTED))
                    TokenKinds.currentKind = 0;
                else if (type.equals(PROBLEM_STARTED))
                   TokenKinds.currentKind = 1;
                else if (type.equals(ANSWER_ATTEMPTED))
                    TokenKinds.currentKind = 2;
                 else if (type.equals(ANSWER_SUBMITTED))
                     TokenKinds.currentKind = 3;
                 else if (type.equals(FEEDBACK_COMPLETED))
                    TokenKinds.currentKind = 5;
                 else if (type.equals(STAGE_ENDED))
                     TokenKinds.currentKind = 8;
                 else if (type.equals(SESSION_ENDED))
                     TokenKinds.currentKind = 9;
               }
       	}
