/*
 * Frames a content panel with a row of four buttons (start, previous, next, finish) and a scroll
 * pane, and relays every command to the content. Button clicks come back to this panel's
 * actionPerformed. It forwards the event to the content and then enables or disables the buttons
 * from the content's AnimationStatus answers. Reset and Set have no button here and arrive from
 * other callers. A CardDeckPanel holds contentPanel and the scrolling content; it is switched with
 * showFirst on Set and with showLast on Next and Finish.
 */
package org.garlavio.animation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.ui.panels.CardDeckPanel;

import unnamed.StringDecoder;

/**
 * Panel with buttons for controlling an animation:
 *   start, previous, next and finish.
 */
public class
AnimationPanel
extends BasePanel 
implements AnimationCommands
{  protected JPanel       contentPanel;
   /**
    * Receives every forwarded command; it must also implement AnimationStatus, because Previous
    * and Next cast it to read isAtStart and isAtEnd.
    */
   protected BasePanel    content;
   protected JButton      finishButton;
   protected JButton      nextButton;
   protected CardDeckPanel 
                          switcher;
   protected JButton      startButton;
   protected JScrollPane  scrollPane;  
   
   protected static final String   
                          HELP_PANEL_TITLE     = "Help Panel";
   public static final int 
                          SCROLL_INCREMENT     = 25;
   protected static final String   
                          CONTENT_PANEL_TITLE  = "Content Panel";
   protected JButton      previousButton;
  
   /**
    * Delegates with no extra panel, so a new white JPanel is made as contentPanel.
    */
   public
   AnimationPanel
   ( BasePanel content
   , boolean   buttonsAtTop
   )
   { this(content, null, buttonsAtTop); 
   }  
 
   public
   AnimationPanel
   ( BasePanel content 
   , JPanel    panel
   , boolean   buttonsAtTop
   )
   { this.content = content;
     // A null panel is replaced, so contentPanel is never null when the deck is built.
     if (panel != null)
        contentPanel = panel;
     else
     { contentPanel = new JPanel();
       contentPanel.setBackground(Color.white);
     }
     // Only the content scrolls; the button row is added to this panel directly and stays outside
     // the scroll pane.
     scrollPane = new JScrollPane(this.content);
     scrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
     
     JPanel    buttonPanel = new JPanel();
     buttonPanel.setLayout(new GridLayout(1, 4));
     startButton         = new JButton(StringDecoder.xorDecode(""));
     previousButton      = new JButton("<");
     nextButton          = new JButton(">");
     finishButton        = new JButton(StringDecoder.xorDecode(""));
     startButton         .setActionCommand ( START_COMMAND    );
     startButton         .addActionListener( this             ); 
     previousButton      .setActionCommand ( PREVIOUS_COMMAND );
     previousButton      .addActionListener( this             ); 
     nextButton          .setActionCommand ( NEXT_COMMAND     );
     nextButton          .addActionListener( this             ); 
     finishButton        .setActionCommand ( FINISH_COMMAND   );
     finishButton        .addActionListener( this             ); 
     // Starts in the rewound state: there is nothing to go back to, so Start and Previous are off
     // while Next and Finish are on.
     setButtonsEnabled(false, false, true, true);      
     
     buttonPanel.add(startButton);
     buttonPanel.add(previousButton);
     buttonPanel.add(nextButton);
     buttonPanel.add(finishButton);
     
     setLayout(new BorderLayout());
     
     if (buttonsAtTop)                             
        add(buttonPanel, StringDecoder.xorDecode(""));
     else
        add(buttonPanel, StringDecoder.xorDecode(""));
     
     JPanel    contentHolder = new JPanel();
     contentHolder.setLayout(new BorderLayout());
     contentHolder.add(scrollPane, StringDecoder.xorDecode(""));
     
     switcher = new CardDeckPanel(contentPanel, contentHolder);
     add(switcher, StringDecoder.xorDecode(""));
     // keep the laid-out size as the preferred size
     setPreferredSize(getPreferredSize());
   }  

   /**
    * Passes buttonsAtTop as true and no extra panel.
    */
   public
   AnimationPanel
   ( BasePanel content          
   )
   { this(content, null, true);
   }

  /**
   * Each branch fixes its own order of forwarding and button updates, so the buttons match the
   * content's state after the command.
   */
  public void 
  actionPerformed
  ( ActionEvent e 
  )
  { if (SessionSettings.debugMode)
      System.out.println
      ( StringDecoder.xorDecode("") 
        + e.getActionCommand()
      );
    Object  source    = e .getSource();
    String  command = e .getActionCommand();
    
    // Reset turns all four buttons off until a Set arrives, and scrolls back to the top-left
    // before the content clears itself.
    if (command.equals(RESET_COMMAND))
    { setButtonsEnabled(false, false, false, false);
      scrollPane.getHorizontalScrollBar().setValue(0);
      scrollPane.getVerticalScrollBar().setValue(0);
      content.actionPerformed(e);
    }
    else if (command.equals(SET_COMMAND))
    { switcher.showFirst();
      setButtonsEnabled(false,false,true,true);
      scrollPane.getHorizontalScrollBar().setValue(0);
      scrollPane.getVerticalScrollBar().setValue(0);
      content.actionPerformed(e);
    }
    else if (command.equals(START_COMMAND))
    { content.actionPerformed(e);
      setButtonsEnabled(false,false,true,true);
      scrollPane.getHorizontalScrollBar().setValue(0);
      scrollPane.getVerticalScrollBar().setValue(0);
    }
    else if (command.equals(PREVIOUS_COMMAND))
    { content.actionPerformed(e);
      if (((AnimationStatus)content).isAtStart())
        setButtonsEnabled(false,false,true,true);
      else
        setButtonsEnabled(true,true,true,true);
    }
    else if (command.equals(NEXT_COMMAND))
    { switcher.showLast();
      // Next also updates the content before asking isAtEnd; at the end, Next and Finish go off
      // while Start and Previous stay on.
      content.actionPerformed(e);
      if (((AnimationStatus)content).isAtEnd())
        setButtonsEnabled(true,true,false,false);
      else
        setButtonsEnabled(true,true,true,true);
    }
    else if (command.equals(FINISH_COMMAND))
    { switcher.showLast();
      content.actionPerformed(e);
      // Finish sets the end state directly without asking the content.
      setButtonsEnabled(true,true,false,false);
    }
  }
  
  /**
   * Arguments follow the button order in the row: start, previous, next, finish.
   */
  protected void
  setButtonsEnabled
  ( boolean startEnabled
  , boolean previousEnabled
  , boolean nextEnabled 
  , boolean finishEnabled
  )
  { startButton   .setEnabled(startEnabled);
    previousButton.setEnabled(previousEnabled);
    nextButton    .setEnabled(nextEnabled);
    finishButton  .setEnabled(finishEnabled);
  }
}
