/*
 * Holds session-wide settings as public static mutable fields that any code can read or assign
 * directly, with most text values defaulting to "Unknown". toIndex turns a mode name into a small
 * integer, and getSettingValue returns the current value of one string field chosen by key. Both
 * compare case-insensitively against decoded strings in a fixed order, so the first match wins.
 */
package org.garlavio.config;

import unnamed.StringDecoder;

/**
 * This is a class to hold all configuration settings for a session.
 */
public class Settings
{

  //Strings and their values:
  public static String sessionId = "Unknown";
  public static String termName = "Unknown";
  public static String emptyText = "";
  public static String authorName = "Unknown";
  public static String versionName = "Unknown";
  public static String institutionName = "Example University";
  public static String studentName = "Unknown";
  public static String sectionName = "Unknown";
  public static String instructorName = "Unknown";
  public static String courseName = "Unknown";
  public static String problemName = "Unknown";
  public static String modeName =  "Unknown";
  /**
   * This is the only constant here, and getSettingValue returns it for any key that matches none
   * of its branches, so an unknown key looks the same as a field still holding its default.
   */
  public static final String UNKNOWN = "Unknown";
  public static String typeName = "Unknown";
  public static String statusName = "Unknown";
  
  public static int defaultLevel = 1;
  /**
   * 00 is an octal literal, so index and count both start at zero.
   */
  public static int index = 00;
  public static int count = 00;
  
  /**
   * Maps a mode name to its index; an unrecognised or null name gives 0.
   */
  public static int toIndex(String name) {
	  // Because result starts at 0, a null name, an unmatched name and a match on the first branch
	  // all return 0; only the unmatched non-null case prints a message.
	  int result = 0;
	  if(name != null) {
		  if(name.equalsIgnoreCase(StringDecoder.unscramble("")))
			  result = 0;
		  else if(name.equalsIgnoreCase(StringDecoder.unscramble("")))
			  result = 1;
		  else if(name.equalsIgnoreCase(StringDecoder.unscramble("")))
			  result = 2;
		  else if(name.equalsIgnoreCase(StringDecoder.unscramble("")))
			  result = 3;
		  else if(name.equalsIgnoreCase(StringDecoder.unscramble("")))
			  result = 4;
		  else
			  System.out.println(StringDecoder.unscramble("") + name + StringDecoder.unscramble(""));
	  }
	  return result;
  }
  
  /**
   * The key must not be null, since equalsIgnoreCase is called on it directly; branches are tried
   * top to bottom and the first case-insensitive match picks the field whose current value is
   * returned.
   */
  public static String getSettingValue(String key) {
	  if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return modeName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return typeName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return sessionId;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return termName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return emptyText;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return authorName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return versionName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return institutionName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return problemName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return sectionName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return instructorName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return courseName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return studentName;
	  else if(key.equalsIgnoreCase(StringDecoder.unscramble("")))
		  return statusName;
	  else
		  return UNKNOWN;
  }
}
