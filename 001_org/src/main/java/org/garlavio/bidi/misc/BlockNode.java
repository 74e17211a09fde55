/*
 * Wraps a sub-expression between an opening and a closing delimiter and hands most of its work to
 * an ExpressionParser built from the opening key and the shared context. Label, item text, path
 * text and left-side text come from the parser's root, recursing through nested BlockNode roots
 * until a different node type is reached. fixSpacing walks a Vector of attributes and rewrites
 * feedback and text on the Segment at a given index, using findClosingIndex to locate the matching
 * closer. addAllTo turns the root's entries plus this node's label into one Section, and the
 * static expanded flag switches several of these paths.
 */
package org.garlavio.bidi.misc;

import java.util.Vector;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Section;
import org.garlavio.ui.render.Spacer;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.lookup.ContextNode;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Identifier;
import org.garlavio.attribute.Segment;

import unnamed.StringCodec;

public class BlockNode extends DelimitedTerm {
  /**
   * Static and shared by every instance, so flipping it changes getItems, addAllTo and the
   * InnerBlockNode hit-testing and attach logic for all blocks at once.
   */
  public static boolean expanded = false;

  private String key;
  
  private static final String EMPTY_TEXT_A = "";
  public static final String EMPTY_TEXT = "";
  
  protected ContextNode context;
  
  /**
   * Parser whose root is the delegate for most queries; getCenterX sets it to null on the node it
   * returns, and setPrev replaces it.
   */
  private ExpressionParser entries;
  
  private static final int OPEN_KIND = 2;
  
  private static final int CLOSE_KIND = 1;
  
  public String getItems() 
  { if (expanded)
    {
      // When expanded, the node's own text is returned without consulting the parser.
      return text;
    }
    
    TreeNode ee;
    // Nested blocks are unwrapped recursively, so only the innermost non-block root supplies the
    // result.
    if ( (ee = entries.getRoot()) instanceof BlockNode)
    {
      return ( (BlockNode) ee).getItems();
    }

    return ee.getNode();
  }
  
  // Returns the index of the attribute closing the block opened at openIndex, or -1
  private int findClosingIndex(Vector expressions, int openIndex)
  { int result = -1;
    
    int i = openIndex + 1;
    
    int len = expressions.size();

    // The opener at openIndex counts as level 1, and the first index where the level falls back to
    // zero is the match. For example, with openIndex 2, a raise at 3, then lowers at 4 and 5, the
    // level goes 2, 1, 0 and 5 is returned; -1 means the closer was never reached.
    int level = 1;
    
    for (; i < len; i++)
    { String text = ( (Attribute) expressions.elementAt(i)).getText();
    
      if (text.equals(StringCodec.decode("")))
      {
        level++;
      } else if (text.equals(StringCodec.decode("")))
      {
        level--;

        if (0 == level)
        {
          result = i;
          break;
        }
      }
    }
    
    return result;
  }
  
  private String printLabel()
  {
    String result;
    
    TreeNode ee;
    // Recurses like getItems, but a non-block DelimitedTerm root gives its text and any other root
    // type gives a fixed decoded default.
    if ( (ee = entries.getRoot()) instanceof BlockNode)
    {
      result = ( (BlockNode) ee).printLabel();
    } else if (ee instanceof DelimitedTerm)
    {
      result = ( (DelimitedTerm) ee).getText();
    } else
    {
      result = StringCodec.decode("");
    }

    return result;
    }
  
  public static void main(String[] argv) 
  {
  }
  
  public BlockNode(String opening, ContextNode context)
  {
    super("", "", OPEN_KIND, "", CLOSE_KIND);
    
    this.key = opening; 
    
    this.context = context;
    
    // The key must be assigned first because the parser is built from it.
    entries = new ExpressionParser(key, context);
  }
  
  public TreeNode getCenterX()
  { BlockNode result;

    // The superclass result is assumed to be a BlockNode; its key, context and parser are cleared
    // before it is handed back.
    result = (BlockNode) super.getCenterX();
    
    result.key = EMPTY_TEXT;
    result.context = null;
    result.entries = null;

    return result;
  }

  public ExpressionParser getNext()
  {
    return entries;
  }
  
  public String getLeftX()
  {
    String LMARKER = StringCodec.decode("");

    String result;
    
    TreeNode ee = entries.getRoot();
    
    String ul = EMPTY_TEXT;
    
    // Each nesting level wraps the inner result again, so a block nested two deep returns the
    // innermost metrics text wrapped twice.
    if (ee instanceof BlockNode)
    {
      ul = ( (BlockNode) ee).getLeftX();
    } else
    {
      ul = ee.getMetrics().toString();
    }
    
    result = new StringBuffer(StringCodec.decode("")).append(LMARKER).append(ul).append(LMARKER).append(StringCodec.decode("")).toString();

    return result;
  }
  
  public DataValue getLabel() 
  { label = entries.getResult();

    return label;
  }
  
  public String getLabel3()
  { 
    return new StringBuffer(String.valueOf(printLabel())).append(StringCodec.decode("")).toString();
  }
  
  public void setText(String text) 
  { this.label = DataValue.fromText(text);

    // The text goes both to this node's label and to the parser's root node.
    entries.getRoot().setText(text);
  }
  
  public void setPrev(ExpressionParser prev)
  {
    // Once a parser is supplied directly, the key and context it would have been built from are
    // dropped.
    entries = prev;

    key = EMPTY_TEXT;
    context = null;
  }
  
  public void fixSpacing(Vector expressions, int i)
  {
    Segment att = (Segment) expressions.elementAt(i);
    
    // Only an attribute matching the opening marker gets the matching-closer search; other
    // attributes are handled by the two branches below.
    if (att.getText().equals(StringCodec.decode("")))
    {
      int close = findClosingIndex(expressions, i);

      String leadingSpace = EMPTY_TEXT;
      
      // With no matching closer, the feedback is built around the previous attribute's text, or
      // around nothing when the opener is at index 0.
      if (-1 == close)
      { if (i > 0)
        {
          leadingSpace =    new StringBuffer(StringCodec.decode("")).append( ( (Attribute) expressions.elementAt(i - 1)).getText()).toString();
        }
        att.setFeedback(    new StringBuffer(StringCodec.decode("")).append(leadingSpace).append(StringCodec.decode("")).toString());
      } else
      { 
        // Block closed right after it was opened
        if (close == i + 1)
        { if ( (i > 0) && ( (Attribute) expressions.elementAt(i - 1)) instanceof Identifier && ( ( (Identifier) expressions.elementAt(i - 1)).getName().startsWith(StringCodec.decode(""))))
          {
          } else
          {
            att.setFeedback(StringCodec.decode(""));
          }
        }

        // With a closer found, both the opener's and the closer's text are rewritten.
        att.setText(StringCodec.decode(""));
        ( (Segment) expressions.elementAt(close)).setText(StringCodec.decode(""));
      }

      // Runs after the branches above, so it can overwrite feedback they set whenever the previous
      // attribute's text matches this marker.
      if (i > 0)
      {
        Attribute prev = (Attribute) expressions.elementAt(i - 1);
        if (prev.getText().equals(StringCodec.decode("")))
        {
          att.setFeedback(StringCodec.decode(""));
        }
      }
    } else if (!att.getCategory().equals(StringCodec.decode("")))
    { String ul = EMPTY_TEXT;

      if (i > 0)
      {
        // Attributes whose category differs from the decoded one get feedback quoting the previous
        // attribute's text, or none at index 0.
        ul = new StringBuffer(StringCodec.decode("")).append( ( (Attribute) expressions.elementAt(i - 1)).getText()).toString();
      }

      att.setFeedback(    new StringBuffer(StringCodec.decode("")).append(ul).append(StringCodec.decode("")).toString());
    } else
    {
      if (i > 0)
      { Attribute prev = ( (Attribute) expressions.elementAt(i - 1));

        // Otherwise the feedback lands on the previous attribute, and only when it is a Segment
        // with a differing category and non-matching text.
        if (prev instanceof Segment && !( ( (Segment) prev).getCategory().equals(StringCodec.decode(""))) && !prev.getText().equals(StringCodec.decode("")))
        {
          prev.setFeedback(StringCodec.decode(""));
        }
      }
    }
  }
 
  public String toPathString()
  {
    // Wraps the parser's value between decoded prefix and suffix strings.
    return new StringBuffer(StringCodec.decode("")).append(entries.getValue()).append(StringCodec.decode("")).toString();
  }
 
  public void addAllTo(Vector sections, Vector categories)
  {
    // Notes gathered here become the children of the single Section appended at the end.
    Vector notes = new Vector(3, 2);
    
    TreeNode delegate =	entries.getRoot();

    if (delegate instanceof DelimitedTerm)
    {
      ( (DelimitedTerm) delegate).addAllTo(notes, categories);
      
      // Only entries from a DelimitedTerm delegate are sorted.
      ExpressionParser.sortNodes(notes);
    }
  
    if (delegate instanceof ResolvedExpression)
    { ( (ResolvedExpression) delegate).addAllTo(notes, categories);
    
      // lastElement throws NoSuchElementException if the resolved expression added no notes.
      Note lastNote = (Note) notes.lastElement();
      lastNote.setLevel(depth);
    }
    
    String RDELTA = "  ";
    
    // The extra label note is added only when expanded: a Spacer for an ErrorValue label,
    // otherwise a Note.
    if (expanded)
    {
      if (label instanceof ErrorValue)
      {
        notes.addElement(new Spacer(new StringBuffer(StringCodec.decode("")).append(RDELTA).append(label.getText()).append(RDELTA).append(StringCodec.decode("")).toString()
            , depth, label.getText()));
      } else
      {
        notes.addElement(new Note(new StringBuffer(StringCodec.decode("")).append(RDELTA).append(label.getText()).append(RDELTA).append(
            StringCodec.decode("")).toString(), depth, label.getText()));
      }
    }

    // The section label uses the label field as last set by getLabel or setText, padded on both
    // sides with RDELTA.
    sections.addElement(new Section(
        new StringBuffer(StringCodec.decode("")).append(RDELTA).append(label.getText()).append(RDELTA).append(StringCodec.decode("")).toString(), depth, label.getText(),
        notes));
  }
}
