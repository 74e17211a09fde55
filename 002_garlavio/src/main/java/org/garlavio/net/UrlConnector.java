package org.garlavio.net;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

import unnamed.StringDecoder;

/**
 * Fetches data from a URL by issuing GET and POST requests to servlets.
 */
public class UrlConnector {
    protected URL url = null;

    protected boolean connected;

    /** Defines a new UrlConnector */
    public UrlConnector(String address) {
        try {
            this.url = new URL(address);
            connected = true;
        } catch (MalformedURLException ex) {
            System.out.println(address + StringDecoder.unscramble("") + ex);
            this.url = null;
            connected = false;
        }
    }

    /**
     * Create an UrlConnector, given an already established URL
     */
    public UrlConnector(URL theUrl) {
        this.url = theUrl;
        connected = true;
    }

    public void enable() {
        if (url != null) connected = true;
    }

    public void disable() {
        connected = false;
    }

    /** Overridden in a derived class; returns null here */
    public BufferedReader fetch(String sign, boolean erase) {
        return null;
    }
    
    /** Overridden in a derived class; returns null here */
    public BufferedReader submit(String p, boolean r) {
        return null;
    }

    public static void main(String[] args) {
    }

    // get the collection of properties and encode it into a single string to be sent to servlets
    private String encodeProperties(Properties p) {
        StringBuffer properties = new StringBuffer(); 
        
        for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            String value;
            if ((value = p.getProperty(name)) != null) {
               properties.append(URLEncoder.encode(name) + 
                   "" +
                   URLEncoder.encode(value));
            }
            if (e.hasMoreElements()) { 
                properties.append(""); 
            }
        }
       return properties.toString();
    } 

    /**
     * Post the properties to a servlet; if the properties are null, perform a simple post.
     * post() is typically used with POST servlets. For plain GET servlets, use
     * get().
     * 
     * @param properties
     *            the properties to send to the servlet, which may be null
     */
    public InputStream post(Properties properties) throws IOException {
        if (!connected) return null;
          
        String props = "";
        
        if (properties != null)
            props = encodeProperties(properties);
        URLConnection con = this.url.openConnection();
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setUseCaches(false);
        con.setRequestProperty(StringDecoder.unscramble(""), StringDecoder.unscramble(""));

        DataOutputStream out = new DataOutputStream( con.getOutputStream());
        out.writeBytes(props);
        out.flush();
        out.close();
        InputStream in = con.getInputStream();
        return in;
    }

    /**
     * Send an object to servlet; if the object is null, a null object is posted.
     * 
     * @param properties
     *            the object to be sent
     */

    public InputStream postObject(Serializable properties) throws IOException {
        if (!connected) return null;
        URLConnection con = this.url.openConnection();
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setUseCaches(false);
        con.setRequestProperty(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
        ObjectOutputStream objout = new ObjectOutputStream( con.getOutputStream());
        objout.writeObject(properties);
        objout.flush();
        objout.close();
        InputStream in = con.getInputStream();
        return in;
    }

    /**
     * Perform a simple GET with the given property set
     * 
     * @param properties
     *            the property set, which may be null
     */
    
    public InputStream get(Properties properties) throws IOException {
        if (!connected) return null;
        String theProperties = "";
        if (properties != null) {
            theProperties = StringDecoder.unscramble("") + encodeProperties(properties);
        }
        URL theUrl = new URL(this.url.toExternalForm() + theProperties);
        URLConnection con = theUrl.openConnection();
        con.setUseCaches(false);
        InputStream in = con.getInputStream();
        return in;
    }    


    /** Perform a default GET */
    public InputStream open() throws IOException {
        if (!connected) return null;
        return get(null);
    }

    /** Perform a default POST */
    public InputStream openDefault() throws IOException {
        if (!connected) return null;
        return post(null);
    }
}
