package org.garlavio.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.garlavio.config.Labels;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/** Adds relayed Internet connectors to those provided by ServletConnection.
*/
public class RelayConnection extends ServletConnection{

  /** A flag value provided to avoid inserting "null" in the database. */
  public static final String unknownValue = "unknown";

  /** Request parameters sent to the relay servlet. */
  private java.util.Properties params;

  /** The widely used default of a blank <code>String</code>. */
  private static final String blank = "";

  /** Current identifier of the open history session. Must be set before reading. */
  public static String session;

  /** Location of the Internet servlet to which queries are directed. */
  public static final String servletUrl = "http://tutor.example/tutor/servlet/services.RelayServlet";

  /** Key for the relay servlet. */
  private static final String relayKey = "RELAY_KEY_PLACEHOLDER";

  /**
   * <code>POST</code>s the request to the relay servlet and returns a
   * <code>BufferedReader</code> on the reply.
   *
   * @param recordID [String] Record for which a history or metadata is calculated.
   * @param isHistory [boolean] <code>true</code> if looking for a history.
   * @return A complete <code>BufferedReader</code> object ready to read.
   */
  public BufferedReader fetchReader(String recordID, boolean isHistory){
    if (!super.connected) return null;
    java.io.InputStream traffic;
    if (null == params){
      params = new java.util.Properties(buildParams());
    }
    params.put(StringDecoder.xorDecode(""), recordID);
    params.put(StringDecoder.xorDecode(""), flagValue(isHistory));
    System.out.println(
      new StringBuffer(StringDecoder.xorDecode(""))
      .append(recordID)
      .append(StringDecoder.xorDecode(""))
      .append(isHistory)
      .append(StringDecoder.xorDecode(""))
      .append(params.getProperty(StringDecoder.xorDecode("")))
      .append(StringDecoder.xorDecode(""))
      .append(params.getProperty(StringDecoder.xorDecode("")))
      .toString());
    try{
      traffic = super.postForm(params);
      java.io.BufferedReader onlyKey = new BufferedReader(new InputStreamReader(traffic));
      return onlyKey;
    }
    catch(IOException e){
      System.out.println(StringDecoder.xorDecode(""));
      return null;
    }
  }//fetchReader

  public static void main(String[] args){
    RelayConnection dummy;
    ProgramDefaults.sessionLabel = "Jordan";
    ProgramDefaults.topicLabel = "Lee";
    session="";
    ProgramDefaults.sectionLabel = "Test";
    SessionSettings.defaultLanguage = 1;
    ProgramDefaults.authorName = "Pointer";
    dummy = new RelayConnection();
    dummy.openReader(StringDecoder.xorDecode(""),true);
    dummy.openReader(StringDecoder.xorDecode(""),false);
    dummy.openReader(StringDecoder.xorDecode(""),true);
  }

  /**
   * <code>GET</code>s the reply of the relay servlet and returns a
   * <code>BufferedReader</code> on it.
   *
   * @param recordID [String] Record for which a history or metadata is calculated.
   * @param isHistory [boolean] <code>true</code> if looking for a history.
   * @return A complete <code>BufferedReader</code> object ready to read.
   */
  public BufferedReader openReader(String recordID, boolean isHistory){
    if (!super.connected) return null;
    java.io.InputStream traffic;
    if (null == params){
      params = new java.util.Properties(buildParams());
    }
    params.put(StringDecoder.xorDecode(""), recordID);
    params.put(StringDecoder.xorDecode(""), flagValue(isHistory));
    System.out.println(
      new StringBuffer(StringDecoder.xorDecode(""))
      .append(recordID)
      .append(StringDecoder.xorDecode(""))
      .append(isHistory)
      .append(StringDecoder.xorDecode(""))
      .append(params.getProperty(StringDecoder.xorDecode("")))
      .append(StringDecoder.xorDecode(""))
      .append(params.getProperty(StringDecoder.xorDecode("")))
      .toString());
    try{
      traffic = super.getWithParams(params);
      java.io.BufferedReader onlyKey = new BufferedReader(new InputStreamReader(traffic));
      return onlyKey;
    }
    catch(IOException e){
      System.out.println(StringDecoder.xorDecode(""));
      return null;
    }
  }//openReader

  /**
   * Sets up the default parameters to be included either as an
   * appended parameter string on a <code>GET</code> request or in the body
   * of a <code>POST</code> command.
   */
  private java.util.Properties buildParams(){
    java.util.Properties parms = new java.util.Properties();
    parms.put(StringDecoder.xorDecode(""), ProgramDefaults.sessionLabel);

    parms.put(StringDecoder.xorDecode(""), session);

    parms.put(StringDecoder.xorDecode(""), blank);

    parms.put(StringDecoder.xorDecode(""), ProgramDefaults.sectionLabel);

    parms.put(StringDecoder.xorDecode(""), unknownValue);

    parms.put(StringDecoder.xorDecode(""), ProgramDefaults.topicLabel);

    parms.put(StringDecoder.xorDecode(""), unknownValue);

    parms.put(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""));

    String msg = new StringBuffer(
      String.valueOf(
      Labels.languageLabels[
      SessionSettings.defaultLanguage])
      ).append(StringDecoder.xorDecode(""))
      .append(ProgramDefaults.authorName)
      .toString();
    parms.put(StringDecoder.xorDecode(""), msg);

    return parms;
  }//buildParams

  /** Creates a new ServletConnection to the URL value of servletUrl. */
  public RelayConnection(){
    super(servletUrl);
    session = blank;
    params = null;
  }//constructor

  /**
   * Converts the value of the <code>isHistory</code> flag to the
   * format used by the servlet.
   *
   * @param isHistory [boolean] <code>true</code> if looking for a history.
   * @return [String] the servlet's history flag, or an empty string otherwise.
   */
  private String flagValue(boolean isHistory){
    return isHistory ? StringDecoder.xorDecode("") : "";
  }

}//RelayConnection
