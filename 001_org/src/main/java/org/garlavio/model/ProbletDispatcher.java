package org.garlavio.model;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.garlavio.core.TextUtils;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.database.RecordFile;
import org.garlavio.database.TableGateway;

import unnamed.StringDecoder;

/**
  *<P>This class controls access to the underlying communication mechanism
  *used to store Problet data.  The mechanism is chosen by the value of
  *<code>ProgramDefaults.lastLevel</code>: <ul>
  * <li>0: console (for testing);
  * <li>1: line-based socket connection;
  * <li>2: serialized object socket;
  * <li>3: database table, fed through a record file; and
  * <li>4: web-server-based servlet.
  * </ul>
  */
public class ProbletDispatcher implements ResultSink{
  private TableGateway sink;
  private ServletConnection urlConnection;
  private SocketConnection socketConnection = null;
  private ObjectSocket objectSocket = null;
  private RecordFile fileStore;

  /** @param args[String] not used. */
  public static void main(String[] args){
  }//main

  /**
    *<P>Creates the connection selected by <code>lastLevel</code>.
    */
  public ProbletDispatcher(){
    sink = null;
    fileStore = null;
    java.io.PrintStream out = System.out;

    switch(ProgramDefaults.lastLevel){
      case 1:
        socketConnection = new SocketConnection();
        break;
      case 2:
        objectSocket = new ObjectSocket();
        break;
      case 3:
        sink = new TableGateway("probletTest");
        fileStore = new RecordFile("structure.txt");
        break;
      case 4:
        try{
          URL servlet;

          servlet = new URL(new URL("http://tutor.example"),
                            "tutor/servlet/FactoryServletBin");
          urlConnection = new ServletConnection(servlet);
        }
        catch (MalformedURLException e){
          out.println(StringDecoder.xorDecode(""));
        }
        break;
      default:
        break;
    }//switch
  }//constructor

  public int getLevel(){
    return ProgramDefaults.lastLevel;
  }

  public String[] getKeyParts(){
    return new String[]{ProgramDefaults.authorName, ProgramDefaults.termLabel,
        ProgramDefaults.sessionLabel, ProgramDefaults.topicLabel, ProgramDefaults.sectionLabel};
  }

  public int getLogAmount(){
    return SessionSettings.logAmountDefault;
  }

  /**
    *<P>Sends a batch of answers from the current Problet to the selected
    *storage unit.
    *
    *@param mainKey [String] the key under which the remaining data will
    *be stored.
    *@param values [Vector] a set of values to store.
    */
  public void send(String mainKey, java.util.Vector values){

    switch(ProgramDefaults.lastLevel){
      case 0:
        TextUtils.printTitledList(mainKey, values);
        break;
      case 1:
        socketConnection.sendBatch(mainKey, values);
        break;
      case 2:
        //the key travels as the first element
        values.insertElementAt(mainKey, 0);
        objectSocket.send(values);
        break;
      case 3:
        try{
          java.util.HashMap group = fileStore.groupByKey(values);
          sink.saveAll(group);
        }
        catch (Exception err){
          System.out.println(StringDecoder.xorDecode(""));
        }
        break;
      case 4:
        try{
          urlConnection.postObject(values);
        }
        catch(IOException err){
          System.out.println(StringDecoder.xorDecode(""));
        }
        break;

      default:
        System.out.println(StringDecoder.xorDecode(""));

    }
    return;
  }//send

}//ProbletDispatcher
