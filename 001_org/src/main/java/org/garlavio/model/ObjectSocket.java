package org.garlavio.model;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Vector;

import unnamed.StringDecoder;

/** Serialized object socket to transport Problet data to the server. */
public class ObjectSocket  implements Serializable{
  public ObjectSocket(){
    connect();
    connected = true;
  }//constructor

  private static final int port=10025;
  private ObjectInputStream input;
  private static final String host = "sockets.tutor.example";
  private ObjectOutputStream output;
  private static final long serialVersionUID = 1l;
  private boolean connected;
  private Socket socket;
/**
  *<P>Sends a batch of answers from the current Problet to the selected
  *storage unit through the object socket.
  *
  *@param data [Vector] must contain the record key in the first element, followed by
  * data values
  */
  public void send(Vector data){
    try{
      output.writeObject(data);
      output.flush();
    }//try
    catch (Exception concussion) {
      System.out.println(StringDecoder.xorDecode(""));
    }//
  }//send

  public void connect(){
    String reply = new String();
    boolean connecting = true;
    try{
      socket=new Socket(InetAddress.getByName(host), port);
      output= new ObjectOutputStream(socket.getOutputStream());
      output.flush();

      input=  openReplyStream(socket.getInputStream());
      try{
        // wait until the server has sent its first reply
        do
        {
          try
          {
            reply=(String)input.readObject();
            connecting=false;
          }//try
          catch (ClassNotFoundException ex)
          {
            System.out.println(StringDecoder.xorDecode(""));
          }
        }while(connecting);
      }//try
      catch (SocketException e){
        output.close();
        input.close();
        socket.close();
      }//catches socket exceptions
    }//try
    catch (EOFException ex) {
      System.out.println(StringDecoder.xorDecode("")); 
    }//catches EOF exceptions
     catch (IOException ioException) {
     ioException.printStackTrace();
   }
  }//connect 

private static ObjectInputStream openReplyStream(InputStream in) throws IOException{
  return new ObjectInputStream(in){
    protected Class resolveClass(ObjectStreamClass desc)
        throws IOException, ClassNotFoundException{
      if (!String.class.getName().equals(desc.getName()))
        throw new InvalidClassException(desc.getName());
      return super.resolveClass(desc);
    }
  };
}//openReplyStream

public void close(){
  try{
    input.close();
    output.close();
    socket.close();
  }//try
  catch (IOException e) {
    e.printStackTrace();
  }//catch
}//close
/**@param args[String]   parameter is not used
  */
public static void main(String[] args){
   
}//main
}//ObjectSocket
