package org.garlavio.core.source;

import org.garlavio.core.result.Value;
import org.garlavio.core.answer.Answer;

import unnamed.StringDecoder;

/**
 * A class that holds the current state of a {@link Question}. In 
 * particular this stores the {@link Value} answer of the
 * {@link Question} and the {@link Value} of its reference.
 * 
 * @see Question
 */
public class Response extends Answer{
	/**
	 * The value of the reference, <code>null</code> if there is no reference.
	 */
	private Value secondValue;
	/**
	 * The value given in the question.
	 */
	private Value firstValue;
	private String text;
	public static void main(String[] args){
		
	}
	/**
	 * Initializes the text and value of this response
	 * and also tells which {@link Question} it was.
	 * 
	 * @param firstValue The value given in the question, the one to be evaluated.
	 * @param secondValue The value of the reference, or <code>null</code>.
	 * @param text Text used for origin of question.
	 * @param index The index for the original solution order.
	 */
	public Response(Value firstValue,Value secondValue, String text, int index){
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.text = text;
		super.index = index;
	}
	/**
	 * Here we check to see if two {@link Response}s are same
	 * by checking their corresponding {@link Value}s using
	 * similarity qualities.
	 * 
	 * @param matchesThis The {@link Response} to match the second value of. This should be the reference
	 * @return Sameness of two {@link Value}s
	 */
	public boolean matches(Response matchesThis){
		if(secondValue == null){
			if(matchesThis.secondValue == null){
				return true;
			}else{
				return false;
			}
		}else{
			if(matchesThis.secondValue == null){
				return false;
			}else{
				return secondValue.equalsValue(matchesThis.secondValue);
			}
		}
	}
	/**
	 * Returns a String of the text followed by the values of this
	 * {@link Response}.
	 */
	public String toString(){
		String theText = text;
		if(firstValue.getText().equals("")){
			theText = new StringBuffer(String.valueOf(theText)).append(StringDecoder.unscramble("")).append(secondValue).toString();
		}else if(firstValue.getText().equals("")){
			theText = new StringBuffer(String.valueOf(theText)).append(StringDecoder.unscramble("")).append(secondValue).toString();
		}else{
			theText = new StringBuffer(String.valueOf(theText)).append(StringDecoder.unscramble("")).append(firstValue).append(StringDecoder.unscramble("")).append(secondValue).toString();
		}
		return theText;
	}
	/**
	 * Prints this {@link Response} to {@link System#out}.
	 */
	public void print(){
		System.out.println(toString());
	}
	public boolean isDifferent(){
		if(firstValue == null){
			if(secondValue == null){
				return false;
			}else{
				return true;
			}
		}else{
			if(secondValue == null){
				return true;
			}else{
				return !(firstValue.equalsValue(secondValue));
			}
		}
	}
}
