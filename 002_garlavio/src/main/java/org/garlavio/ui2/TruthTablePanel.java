package org.garlavio.ui2;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

public class TruthTablePanel extends PagedPanel
{
  /**
   * truth table contains 3 columns
   *
   */
  
  private static final int COLUMNS = 3;
  
  //the first column
  private static final int ZERO = 0;

  //the second column
  private static final int ONE = 1;

  //the third column
  private static final int TWO = 2;

  private static final long serialVersionUID = 1L;

  // truthTable[page][button]: which of the three buttons is enabled on each page

  protected boolean[][] truthTable;

  /**
   *
   * Creates a new <code>TruthTablePanel</code> instance.
   *
   */
  
  public TruthTablePanel(Vector tutorPanels, ActionListener listener)
  {
    super(tutorPanels, listener, false, false);
  }

  /**
   *
   * Creates a new <code>TruthTablePanel</code> instance.
   *
   */

  public TruthTablePanel(Vector tutorPanels, ActionListener listener, 
			 boolean fixed, boolean wrap)
  {
    super(tutorPanels, listener, fixed, wrap);
  }

  /**
   * 
   * Creates a new <code>TruthTablePanel</code> instance.
   *
   */
  
  public TruthTablePanel(ActionListener listener)
  {
    super(null, listener, false, false);
    truthTable = null;
  }

  /**
   *
   * Creates a new <code>TruthTablePanel</code> instance.
   *
   */
  
  public TruthTablePanel(ActionListener listener, boolean fixed, boolean wrap)
  {
    super(null, listener, fixed, wrap);
    truthTable = null;
  }

  protected void updateButtons()
  {
    if (0 == pageCount) {
      setButtonsEnabled(false, false, false);
      return;
    }

    truthTable = new boolean[pageCount][COLUMNS];

    switch(pageCount) {
    case 1:
      /*
       * One page - only the second button, and only if the page is valid
       */
      truthTable[0][0]= false;
      if (isPageInvalid(0)) {
        truthTable[0][1]= false;
      } else {
        truthTable[0][1] = true;
      }
      
      truthTable[0][2]= false;
      
      setButtonsEnabled( truthTable[0][0], truthTable[0][1], truthTable[0][2]);
	
	return;
    default:
      for (int i= 0; i < pageCount; i++) {
        if (fixed) {
          truthTable[i][ZERO]= false;
        } else {
          truthTable[i][ZERO]= true;
        }
	
        truthTable[i][ONE]=false;

        truthTable[i][TWO]= true;
      }

      truthTable[pageCount-1][ONE]= true;

      if (!fixed && !wrap) {
        truthTable[0][ZERO]= false;
      }
      
      if (!wrap) {
        truthTable[pageCount-1][TWO]= false;
      }
      for (int i= 0; i < pageCount; i++) {
        if (isPageInvalid( i )) {
          truthTable[i][ZERO]= false;
          truthTable[i][ONE] = false;
          truthTable[i][TWO] = false;
        }
      }       
      
      if (TutorSettings.debugMode) {
        System.out.println(StringDecoder.unscramble(""));

        for (int i= 0; i < pageCount; i++) {
          System.out.println(
			     truthTable[i][0] +
			     StringDecoder.unscramble("") +
			     truthTable[i][1] +
			     StringDecoder.unscramble("") +
			     truthTable[i][2]);
        }
      }
      
      setButtonsEnabled( truthTable[currentPage][0],
			 truthTable[currentPage][1],
			 truthTable[currentPage][2]);
    }
  }

  /**
   * 
   *
   * @param args the command line arguments
   */
  public static void main (String[] args) 
  {
  }
}
