package org.garlavio.model;

import unnamed.StringDecoder;

/**
 *<p>This class is used to connect with a servlet.
 *
 */
public class ServletConnection{

  /** true while the connection may be used. */
  protected boolean connected;

  /** The servlet's address. */
  protected java.net.URL url = null;

  /** @param args[String] not used.
   */
  public static void main(String[] args){
  }

  /** Marks the connection as usable if a URL is set.
   */
  public void connect(){
    if (url != null) connected = true;
  }

  /** Returns a reader on a <code>POST</code> reply; this base class
   * provides none.
   *
   * @param ID [String] Record for which a reply is requested.
   * @param test [boolean] request flag.
   * @return always <code>null</code> here.
   */
  public java.io.BufferedReader fetchReader(String ID, boolean test){
    return null;
  }//fetchReader

  /**
   * Returns a reader on a <code>GET</code> reply; this base class
   * provides none.
   *
   * @param student [String] Record for which a history or metadata is calculated.
   * @param isHistory [boolean] <code>true</code> if looking for a history.
   * @return always <code>null</code> here.
   */
  public java.io.BufferedReader openReader(String student, boolean isHistory){
    return null;
  }

  /** Encodes the name/value pairs of a <code>Properties</code> list
   * into a single parameter string.
   *
   * @param params [Properties] the parameters and their values.
   * @return the encoded parameter string.
   */
  private String encodeParams(java.util.Properties params){
    StringBuffer etched = new StringBuffer();
    java.util.Enumeration nameList= params.propertyNames();

    // add each name/value pair to the value string
    while (nameList.hasMoreElements()){
      String name = (String)nameList.nextElement();
      String value;
      if (null != (value = params.getProperty(name))){
        etched.append(
          new StringBuffer(java.net.URLEncoder.encode(name))
          .append("")
          .append(java.net.URLEncoder.encode(value))
          .toString());
      }
      if (nameList.hasMoreElements()) etched.append("");
    }//while inserting data

    return etched.toString();
  }//encodeParams

  /**
   * <p><code>POST</code>s a form to the server by encoding values from
   * a <code>Properties</code> list prior to writing.
   *
   * @param params [Properties] A list of keys identifying the parameters in the
   *              POST body, and their values.
   * @throws IOException if an error opening or reading the connection.
   * @return An open <code>InputStream</code> attached to the servlet.
   */
  public java.io.InputStream postForm(java.util.Properties params) throws java.io.IOException{
    if (!connected) return null;
    String etched = "";
    if (null != params){
      etched = encodeParams(params);
    }
    java.net.URLConnection urlLink = url.openConnection();
    urlLink.setDoInput(true);
    urlLink.setDoOutput(true);
    urlLink.setUseCaches(false);
    //now specify REQUEST HEADER parameters
    urlLink.setRequestProperty(
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""));

    java.io.DataOutputStream writer =
      new java.io.DataOutputStream(urlLink.getOutputStream());
    writer.writeBytes(etched);
    writer.flush();
    writer.close();
    return urlLink.getInputStream();
  }//postForm

  /**
   * <p><code>POST</code>s a serialized <code>Object</code> to the server.
   *
   * @param anyObject[Object] Any serializable java object 
   * @throws IOException if an error opening or reading the connection.
   * @return An open <code>InputStream</code> attached to the servlet.
   */
   public java.io.InputStream postObject(java.io.Serializable anyObject) throws java.io.IOException{
    if (!connected) return null;

    java.net.URLConnection urlLink = url.openConnection();
    urlLink.setDoInput(true);
    urlLink.setDoOutput(true);
    urlLink.setUseCaches(false);
    //now specify REQUEST HEADER parameters
    urlLink.setRequestProperty(
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""));

    java.io.ObjectOutputStream writer =
      new java.io.ObjectOutputStream(urlLink.getOutputStream());
    
    writer.writeObject(anyObject);
    writer.flush();
    writer.close();
    return urlLink.getInputStream();
   }//postObject

  /**
   * Posts an empty data form to the server.
   *
   * @throws IOException if an error opening or reading the connection.
   * @return An open <code>InputStream</code> attached to the servlet.
   */
  public java.io.InputStream postNoParams() throws java.io.IOException{
    if (!connected) return null;
    return postForm(null);
  }//postNoParams

  /** Sets up the URL provided.
   * In the event of a <code>MalformedURLException</code>, the
   * <code>connected</code> flag is set to <code>false</code> and
   * an error message is written to <code>System.out</code>.
   *
   * @param serviceURL [String]
   * @see #disconnect
   */
  public ServletConnection(String serviceURL){
    try{
      url = new java.net.URL(serviceURL);
      connected = true;
    }
    catch (java.net.MalformedURLException e){
      System.out.println(serviceURL +
                         StringDecoder.xorDecode("") + e);
      url = null;
      connected = false;
    }
  }//1 parameter constructor

  /**
   * <p><code>GET</code>s a server page with the given parameters
   * encoded for the QUERY_STRING portion and opens the resulting
   * <code>URLConnection</code>.
   *
   * @param params [Properties] A set of (label, value) pairs for the servlet's use.
   * @throws IOException if an error opening or reading the connection.
   * @return An open <code>InputStream</code> to read from.
   */
  public java.io.InputStream getWithParams(java.util.Properties params) throws java.io.IOException{
    if (!connected) return null;
    String paramString = "";
    if (null != params){
      paramString = new StringBuffer(StringDecoder.xorDecode(""))
        .append(encodeParams(params)).toString();
    }//if using URL parameter list

    java.net.URL servletUrl = new java.net.URL(
      new StringBuffer(String.valueOf(url.toExternalForm()))
      .append(paramString)
      .toString());

    java.net.URLConnection urlLink = servletUrl.openConnection();
    urlLink.setUseCaches(false);

    return urlLink.getInputStream();
  }//getWithParams

  /** Sets up the link to the given servlet.
   */
  public ServletConnection(java.net.URL servlet){
    url = servlet;
    connected = true;
  }//URL constructor

  /**
   * Just sets the <code>connected</code> flag to <code>false</code>.
   *
   * @see #connected
   */
  public void disconnect(){
    connected = false;
  }//disconnect

  /**
   * Reads the response from a <code>GET</code> operation to the servlet.
   *
   * @throws IOException if an error opening or reading the connection.
   * @return An open <code>InputStream</code> attached to the servlet.
   */
  public java.io.InputStream openStream() throws java.io.IOException{
    if (!connected) return null;
    return getWithParams(null);
  }//openStream

}//ServletConnection
