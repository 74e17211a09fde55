package org.garlavio.morph;

public abstract class Transformer {

  public abstract Object convert(String aString);

  public static void main(String[] args) {
  }
  
}
