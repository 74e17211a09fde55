package org.garlavio.model;

import java.io.IOException;
import java.net.Socket;

import unnamed.StringDecoder;

/** Sends Problet data and commands over a line-based socket connection. */
public class SocketConnection {

  private final String header = "";
  private String userId;
  private final String tag;
  private final int port=10025;
  private javax.swing.JLabel statusLabel;
  private java.io.PrintWriter out;
  private java.io.BufferedReader in;
  private final String token = "";

  public SocketConnection(){ 
    tag = "";
    userId = "";
  }

	
	 private boolean checkReply(String reply){
	   String test=new String(StringDecoder.xorDecode(""));
	   if (-1==reply.indexOf(test)) return false;
	   else return true;
	 }
	 
	 /**
	 * <P>Opens a connection, sends the user id, the record key and the
	 * batch line by line, and closes the connection again.
	 *
	 * @return <code>true</code> if every checked reply was accepted.
	 */
	
	 public boolean sendBatch(String key, java.util.Vector batch){
	   boolean success=true;
	   
	   try{
	     Socket socket=new Socket("",port);
	     System.out.println(StringDecoder.xorDecode(""));
	     socket.setTcpNoDelay(true);
	     out= new java.io.PrintWriter(socket.getOutputStream());
	     in= new java.io.BufferedReader(
	       new java.io.InputStreamReader(socket.getInputStream()));//get streams
		
	     String reply=in.readLine();
	   
	     System.out.println(StringDecoder.xorDecode(""));
	     out.println(new StringBuffer(StringDecoder.xorDecode(""))
			 .append(userId).toString()); //send userID
	     out.flush();//empty buffer
	     reply=in.readLine();
	     success=success && this.checkReply(reply);
	     System.out.println(
	       new StringBuffer(StringDecoder.xorDecode("")).append(reply).toString());
	     out.println(StringDecoder.xorDecode(""));
	     out.flush();
	     reply=in.readLine();
	     success=success && this.checkReply(reply);
	     System.out.println(
	       new StringBuffer(StringDecoder.xorDecode("")).append(reply).toString());
	     out.println(StringDecoder.xorDecode(""));
	     out.flush();
	     reply=in.readLine();
	     success=success && this.checkReply(reply);
	     System.out.println(
	       new StringBuffer(StringDecoder.xorDecode("")).append(reply).toString());
	     out.println(StringDecoder.xorDecode(""));
	     out.flush();
	     reply=in.readLine(); //now send data
		
	     out.println(StringDecoder.xorDecode(""));
	     out.flush();
	     out.println(StringDecoder.xorDecode(""));
	     out.flush();
	     out.println(
	       new StringBuffer(StringDecoder.xorDecode(""))
	       .append(key).toString());//send initial key
	       int dataCount;
	     int dataSize=
	       batch.size();
	     for (dataCount=0; dataCount<dataSize;
	       dataCount++){
	       out.println(
	       batch.elementAt(dataCount).toString());
	       out.flush();//empty buffer      	
	     }//end for
	       out.println("");  
	       out.flush();
	       reply=in.readLine();
	     success=success && this.checkReply(reply);
	     out.flush();
	     out.println(StringDecoder.xorDecode(""));
	     out.flush();

	
	     reply=in.readLine();//wait for the final reply
	   
	     socket.close();
	     System.out.println (StringDecoder.xorDecode(""));
	   }
	   catch(IOException e){

		System.out.println(StringDecoder.xorDecode(""));
		System.out.println(new StringBuffer(StringDecoder.xorDecode(""))
					.append(e).append(e.getMessage()).toString());
		success = false;
	  }
    return success;
    
  }//sendBatch
  
  /**
    *<P>This method does not send batches of Problet data
    *across an open connection.  Instead, it sends a single command on its own.
    *
    *@param some_command [String] the command to be sent in plain text.
    */
  public boolean sendCommand(String some_command){
    boolean succeeded=true;
    try{
      Socket socket=new Socket("",port);

      socket.setTcpNoDelay(true);
      out= new java.io.PrintWriter(socket.getOutputStream());
      in= new java.io.BufferedReader(
      new java.io.InputStreamReader(socket.getInputStream()));//get streams
	    // enter conversation 
      String reply=in.readLine();
      out.println(
		new StringBuffer(StringDecoder.xorDecode(""))
		.append(userId).toString()); //send userID
      out.flush();//empty buffer
      reply=in.readLine();
      out.println(StringDecoder.xorDecode(""));

      out.flush();
      reply=in.readLine();

	   out.println(
	    new StringBuffer(StringDecoder.xorDecode(""))
	       .append(some_command).toString());//send the command

      out.flush();//empty buffer      	
      reply=in.readLine();//wait for confirmation
	   String test=new String(StringDecoder.xorDecode(""));
      if (-1==reply.indexOf(test))succeeded=false;
	
	  out.println(StringDecoder.xorDecode(""));
      out.flush();
      reply=in.readLine();//wait for the final reply
 	  socket.close();
    }
	 catch(IOException e){
		succeeded=false;
    }
	return succeeded;
  }//sendCommand

}//SocketConnection
