package org.garlavio.error;

public class ModelException extends Exception
{
	/**
	 * The constructor of this class sets the message
	 * of the exception object.
	 *
	 */
	public ModelException(String msg) 
	{
	    super(msg);
	}
	public static void main(String [] args)
	{
           
	}
}
