package org.garlavio.ui.panels;

/**
 * Holds the text of a page's answer and whether that page has been started.
 */
  class AnswerState {

   private String text;
   
   private boolean started;

  
   public AnswerState(String text) {
     this.text = text;
     started = false;
   }

  /**
   * @return started
   */
  public boolean isStarted() {
    return started;
  }

  public void markStarted() {
    this.started = true;
  }

  /**
   * @return text
   */
  public String getText() {
    return text;
  }

}
