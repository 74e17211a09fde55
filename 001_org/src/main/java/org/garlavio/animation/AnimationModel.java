/*
 * Tracks how far an animation has stepped through a Vector of items, as a position between
 * startIndex and the item count. actionPerformed turns each command string into a position change.
 * When Next or Finish reaches the count, it reports COMPLETED_MESSAGE to the listener given at
 * construction. setItems caches the size, so a Vector that grows later needs another setItems call
 * before the new items count.
 */
package org.garlavio.animation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/**
 * Model for animation.
 */
public class
AnimationModel
implements
  ActionListener,
  AnimationCommands
{
  /**
   * Number of items revealed so far; the command handlers keep it between startIndex and count.
   */
  protected int         position;
  protected int         startIndex = 0;
  protected ActionListener  listener;
  protected Vector      items;
  protected int         count;
  
  public boolean
  isAtStart()
  { if (position == 0) return true;
    return false; 
  }
    
  public int
  getPosition()
  { return position;
  }
 
  public 
  AnimationModel
  ( ActionListener  listener
  , Vector          items
  )
  { this.listener = listener;
    setItems(items);
  }
  
  public boolean
  isAtEnd()
  { if (count == position) return true;
    return false; 
  }
    
  public void 
  actionPerformed
  ( ActionEvent e )
  { if (SessionSettings.debugMode)
      System.out.println
      ( StringDecoder.xorDecode("")
        + e.getActionCommand()
      );
    Object  source    = e .getSource();
    String  command   = e .getActionCommand();
    if (command.equals(RESET_COMMAND))
    { reset();
    }
    else if (command.equals(SET_COMMAND))
    { position = startIndex;
    }
    else if (command.equals(START_COMMAND))
    { position = startIndex;
    }
    else if (command.equals(PREVIOUS_COMMAND))
    { position--;
      if (position < startIndex) position = startIndex;
    }
    else if (command.equals(NEXT_COMMAND))
    { position++;
      // The test is >=, so every further Next at the end reports completion again: with count 3
      // and position 3, position becomes 4, is set back to 3 and the listener is called.
      if (position >= count) 
      { position = count;
        listener.actionPerformed(new SessionEvent(this, COMPLETED_MESSAGE));
      }
    }
    else if (command.equals(FINISH_COMMAND))
    { position = count;
      listener.actionPerformed(new SessionEvent(this, COMPLETED_MESSAGE));
    }
  }
  
  /**
   * Drops the item list; with count 0, a following Next or Finish reports completion at once.
   */
  protected void
  reset()
  { items = null;
    count = 0;
    position = startIndex;
  }
  
  public
  AnimationModel
  ( ActionListener listener
  )
  { this.listener = listener;
    reset(); 
  }
    
  public void
  setItems
  ( Vector items
  )
  { this.items = items;
    // items must be non-null here because size() is called on it; each new list rewinds the
    // position to startIndex.
    count      = this.items.size();
    position   = startIndex;
  }
}
