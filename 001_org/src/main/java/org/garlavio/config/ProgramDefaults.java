/*
 * Holds program-wide default settings as public static fields, most starting as the text
 * "Unknown", plus two lookups over them. parseLevelIndex turns a level label into an index from 0
 * to 4, and getSetting returns the current value of the field a setting name selects. The fields
 * are public and not final, so any class may reassign them, and getSetting reports whatever value
 * was stored last rather than the starting default.
 */
package org.garlavio.config;

import unnamed.StringDecoder;

/**
 * A class that stores default values for miscellaneous program settings.
 *
 */
public class ProgramDefaults {

    //default author string
    public static String authorName = "Unknown";
    //default term string
    public static String termLabel = "Unknown";
    public static String levelLabel = "Unknown";
    public static int defaultLevel = 1;
    public static String emptyValue = "";
    public static int lastLevel = 0;
    public static String sessionLabel = "Unknown";
    public static String topicLabel = "Unknown";
    //default institution name
    public static String institutionName = "Example University";
    //default version number
    public static String versionLabel = "Unknown";
    //default instructor
    public static String instructorLabel = "Unknown";
    //default course
    public static String courseName = "Unknown";
    //default current date
    public static String dateLabel = "Unknown";
    //default current section
    public static String sectionLabel = "Unknown";
    //default status
    public static String defaultStatus = "Unknown";
    public static int defaultIndex = 0;
    //default unknown value
    public static final String unknownValue = "Unknown";
    //default menu mode
    public static String modeLabel = "Unknown";

    /**
     * Compares the label, ignoring case, against each decoded level name in turn and returns the
     * index of the first match, so branch order decides the result if two names compare equal.
     */
    public static int parseLevelIndex(String str) {
        // Starts at 0, so a null label and an unrecognised label both return 0, the same value the
        // first branch gives.
        int result = 0;

        if (str != null) {
            if (str.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
                result = 0;
            }
            else if (str.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
                result = 1;
            }
            else if (str.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
                result = 2;
            }
            else if (str.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
                result = 3;
            }
            else if (str.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
                result = 4;
            }
            else {
                // An unrecognised label is printed to standard output and result stays 0, so
                // callers cannot tell it apart from a real index-0 match.
                System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(str).append(StringDecoder.xorDecode("")).toString());
            }
        }

        return result;
    }

    /**
     * Maps a setting name, ignoring case, to the matching field's current value; name must not be
     * null because equalsIgnoreCase is called on it, and the first matching branch wins.
     */
    public static String getSetting(String name) {
        if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return defaultStatus;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return authorName;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return termLabel;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return levelLabel;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return emptyValue;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return sessionLabel;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return topicLabel;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return institutionName;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return versionLabel;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return instructorLabel;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return courseName;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return dateLabel;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return sectionLabel;
        } else if (name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return modeLabel;
        } else {
            // A name that matches no branch yields this literal, which has the same text as
            // unknownValue.
            return "Unknown";
        }
    }

}
