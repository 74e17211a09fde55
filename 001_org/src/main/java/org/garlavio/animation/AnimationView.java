/*
 * Shows only as many items of its list as an AnimationModel has stepped to, so each Next reveals
 * one more line. Commands are first applied to the view's own list, then forwarded to the model,
 * and the view is repainted.
 */
package org.garlavio.animation;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

public class
AnimationView
extends TextListView
implements AnimationStatus
{    
  protected ActionListener  listener;
  protected AnimationModel  model;
  
  /**
   * Replaces the list size used by paintItems: at position 2, only items 0 and 1 are drawn.
   */
  protected int
  getItemCount()
  { return model.getPosition();
  }
  
  public
  AnimationView
  ( ActionListener listener
  )
  { super();
    this.listener = listener;
    model         = new AnimationModel(this.listener);
    
  }
  
  public void 
  paintComponent
  ( Graphics g
  )
  { super.paintComponent(g);
  }
  
  public boolean
  isAtEnd()
  { return model.isAtEnd();
  }
    
  public
  AnimationView
  ( ActionListener  listener
  , Vector          items
  )
  { super(items);
    
    this.listener = listener;
    // View and model hold the same Vector, but the model keeps the size it reads now, so items
    // added later stay hidden until a Set.
    model         = new AnimationModel(this.listener, items);
  }
  
  public boolean
  isAtStart()
  { return model.isAtStart();
  }
  
  public void 
  actionPerformed
  ( ActionEvent event 
  )
  { if (SessionSettings.debugMode)
      System.out.println
      ( StringDecoder.xorDecode("") 
        + event.getActionCommand()
      );
    Object  source    = event .getSource();
    String  command   = event .getActionCommand();
    // Set must push the list into the model before the model rewinds, so its count matches the
    // current items; Reset empties the view's list while the model drops its own.
    if (command.equals(AnimationCommands.RESET_COMMAND))
    { items = new Vector(1);
    }
    else if (command.equals(AnimationCommands.SET_COMMAND))
    {
      model.setItems(items);
    }
    model.actionPerformed(event);
    repaint();
  }
}
