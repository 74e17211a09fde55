package org.garlavio.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.garlavio.config.Constants;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * RelayConnector provides a framework for the GUI to communicate with a java
 * servlet.
 */
public class RelayConnector extends UrlConnector {

    public static final String RELAY_URL = "http://web.example/garlavio/servlet/services.RelayServlet";

    private static final String EMPTY_VALUE = "";

    public static final String UNKNOWN_VALUE = "unknown"; // for example, a
                                                          // student's name

    private static final String accessKey = "ACCESS_KEY_PLACEHOLDER";

    public static String userName; // A global variable

    private Properties properties;

    private String toFlag(boolean value) {
        if (value) { // convert boolean to a specified value
            return StringDecoder.unscramble("");
        } else {
            return "";
        }
    }

    /**
     * Provides a framework for the GUI to post a student's data to a servlet,
     * and get feedback.
     * 
     * @param data
     *            the student's data to be posted to the servlet
     * @param send_externally
     *            flag sent to the servlet along with the data
     * @return a buffered reader to the servlet's output on this data, or null
     *         on failure
     */
    public BufferedReader submit(String data, boolean send_externally) {
        if (!super.connected) {
            return null;
        }
        // default properties are commonly used properties
        if (properties == null) properties = new Properties(defaultProperties());
        properties.put(StringDecoder.unscramble(""), data); 
        properties.put(StringDecoder.unscramble(""), toFlag(send_externally));
        System.out.println(StringDecoder.unscramble("")
            + data + StringDecoder.unscramble("")
            + send_externally + StringDecoder.unscramble("")
            + properties.getProperty(StringDecoder.unscramble(""))
            + StringDecoder.unscramble("")
            + properties.getProperty(StringDecoder.unscramble("")));
        try {
            BufferedReader bReader = new BufferedReader(new InputStreamReader(
                    post(properties)));
            return bReader;
        } catch (IOException e) {
            System.out.println(StringDecoder.unscramble(""));
            return null;
        }

    }

    /**
     * Provides a framework for the GUI to send a student's data to a servlet
     * with a GET request, and get feedback.
     * 
     * @param data
     *            the student's data to be sent to the servlet
     * @param send_data
     *            flag sent to the servlet along with the data
     * @return a buffered reader to the servlet's output on this data, or null
     *         on failure
     */
    public BufferedReader fetch(String data, boolean send_data) {
        if (!super.connected) {
            return null;
        }
        // default properties are commonly used properties
        if (properties == null) properties = new Properties(defaultProperties());
        properties.put(StringDecoder.unscramble(""), data);
        properties.put(StringDecoder.unscramble(""), toFlag(send_data));
        
        System.out.println(StringDecoder.unscramble("")
                + data + StringDecoder.unscramble("")
                + send_data + StringDecoder.unscramble("")
                + properties.getProperty(StringDecoder.unscramble(""))
                + StringDecoder.unscramble("")
                + properties.getProperty(StringDecoder.unscramble("")));
        try {
            BufferedReader bReader = new BufferedReader(new InputStreamReader(
                    get(properties)));
            return bReader;
        } catch (IOException e) {
            System.out.println(StringDecoder.unscramble(""));
            return null;
        }

    }

    /**
     * The defaultProperties are the standard properties that need not be
     * redefined every time.
     * 
     * @return default properties to be sent to the servlet
     */
    private Properties defaultProperties() {
        Properties defaultProperties = new Properties();
        defaultProperties.put(StringDecoder.unscramble(""), Settings.authorName);
        
        //user name
        defaultProperties.put(StringDecoder.unscramble(""), userName);
        defaultProperties.put(StringDecoder.unscramble(""), EMPTY_VALUE);
        defaultProperties.put(StringDecoder.unscramble(""), Settings.problemName);
        defaultProperties.put(StringDecoder.unscramble(""), UNKNOWN_VALUE);
        defaultProperties.put(StringDecoder.unscramble(""), Settings.versionName);
        defaultProperties.put(StringDecoder.unscramble(""), UNKNOWN_VALUE);
        defaultProperties.put(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
        defaultProperties.put(StringDecoder.unscramble(""),
                Constants.languageNames[TutorSettings.defaultProgrammingLanguage]
                        + StringDecoder.unscramble("")
                        + Settings.typeName);

        return defaultProperties;
    }

    /**
     * Simple constructor: connects to the servlet at RELAY_URL and resets the
     * user name and the set of properties
     */
    public RelayConnector() {
        super(RELAY_URL);

        userName = "";
        properties = null;
    }

    /** Test method for this class */
    public static void main(String[] args) {

        Settings.authorName = "Jane";
        Settings.versionName = "Doe";
        userName = "";
        Settings.problemName = "Test";
        TutorSettings.defaultProgrammingLanguage = 1;
        Settings.typeName = "Pointer";

        RelayConnector rConnector = new RelayConnector();

        BufferedReader br = rConnector.fetch(StringDecoder.unscramble(""), true);
        BufferedReader br_out = rConnector.fetch(StringDecoder.unscramble(""), false);
        BufferedReader br_fetch = rConnector.fetch(StringDecoder.unscramble(""), true);
    }
}
