/*
 * A LogicalExpression whose label, notes and spacing feedback depend on the right operand's value
 * type and on SessionSettings.defaultLanguage. getLabel replaces a logical result from the
 * superclass with a value derived from the right operand and stores it in label. collectMetrics
 * and addAllTo read that label field and the right operand's metrics to add text segments, replace
 * or extend the last section, and add a Diagnostic in languages 2 and 3. fixSpacing runs the
 * superclass pass first and then overrides feedback for the last attribute or ones followed by
 * particular attributes.
 */
package org.garlavio.formula.render;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.BooleanValue;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.ui.render.Note;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Base;
import org.garlavio.attribute.Segment;
import org.garlavio.attribute.TaggedAttribute;

import unnamed.StringCodec;

public class LineBlockNode extends LogicalExpression
{ 
  public static final String BLANK_TEXT = "";
  
  private static final int OPEN_KIND = 4;
  private static final int CLOSE_KIND = 1;
  
  public static final String EMPTY_RESULT = "";
  
  public void collectMetrics(Vector segmentArray) 
  { DataValue right = this.right.getMetrics();

    // Reads the label field directly, so its result depends on whether getLabel ran earlier.
    if (label instanceof ErrorValue)
    {
      // With an error label, text is added only for a non-error, non-logical right value in
      // language 2 or 3; otherwise nothing is added.
      if (!(right instanceof ErrorValue) && (3 == 
          SessionSettings.defaultLanguage || 2 == 
    SessionSettings.defaultLanguage) && !(right instanceof LogicalValue))
      {
        segmentArray.addElement(BLANK_TEXT);
      segmentArray.addElement(StringCodec.decode(""));
      }
    } else if (right instanceof LogicalValue)
    {
      segmentArray.addElement(StringCodec.decode(""));
    } else
    {
      segmentArray.addElement(StringCodec.decode(""));
    }
  }

  public LineBlockNode() 
  { super(BLANK_TEXT, OPEN_KIND, BLANK_TEXT, CLOSE_KIND);
  }
  
  private static final String EMPTY_LABEL = 
      ""
      ;
  
  public void fixSpacing(Vector expressions, int i)
  {
    // The superclass pass runs first, so feedback set below replaces what it wrote.
    super.fixSpacing(expressions, i);
    
    Segment att = (Segment) expressions.elementAt(i);
    
    // The attribute counts as final when it is last in the Vector or the next one's text matches
    // the decoded marker; its feedback then quotes the separator.
    if ( (i + 1 == expressions.size())
        || ( (i + 1 < expressions.size()) 
            && ( (Attribute) expressions.elementAt(i + 1)).getText().equals(StringCodec.decode(""))))
    {
      att.setFeedback(
          new StringBuffer(StringCodec.decode("")).append(separator).append(StringCodec.decode("")).toString()
          );
    } else 
    {
      // In this branch i + 1 is below the size, so the next element exists.
      Attribute next = (Attribute) expressions.elementAt(i + 1);
    if (next.getText().equals(""))
    {
      att.setHint(StringCodec.decode(""));
    }
      
    // Outside languages 0 and 1, a plain Base next attribute, not a TaggedAttribute, gets this
    // feedback.
    if (!(SessionSettings.defaultLanguage == 0
        || SessionSettings.defaultLanguage == 1
        
        ) && (next instanceof Base) && !(next instanceof TaggedAttribute))
    {
      att.setFeedback(StringCodec.decode(""));
    }
    }
  }
 
  public void addAllTo(Vector sections, Vector categories) 
  { super.addAllTo(sections, categories);

    // Stays null when there is no right operand; null matches none of the instanceof checks below.
    DataValue lvalue = null;
    
    if (right != null)
    {
      lvalue = right.getMetrics();
    }
    
    if (lvalue instanceof ErrorValue)
    {
      // Error operands leave the superclass sections untouched.
      return ;
    }
    
    if (lvalue instanceof BooleanValue)
    { // The last section is replaced by one showing the right operand's path
      sections.removeElementAt(sections.size() - 1);
      // The new note joins this node's text, two spaces and the right operand's path string, at
      // the same depth.
      Note truthNote = new Note(
          new StringBuffer(String.valueOf(text)).append("  ")
          .append(right.toPathString()).toString()
          
          , depth, label.getText());
      sections.addElement(truthNote);
    
    } else
    { if (lvalue instanceof LogicalValue)
    { // Logical values get no suffix
    }    else if ( (SessionSettings.defaultLanguage == 0
        || SessionSettings.defaultLanguage == 1
        
        ))
    {
      // In languages 0 and 1 the last section, cast to Note, gets the operand's text and truth
      // value appended.
      String suffix = new StringBuffer(StringCodec.decode("")).append(lvalue.getText()).append(StringCodec.decode("")).append(lvalue.isTrue()).append("").toString();
      
      Note lastNote = (Note) sections.lastElement();
      lastNote.appendSuffix(suffix);
    } else
    if (SessionSettings.defaultLanguage == 2
        || SessionSettings.defaultLanguage == 3
        
        )
    {
      String suffix = 
          
          StringCodec.decode("");

      Note lastNote = (Note) sections.lastElement();
      lastNote.appendSuffix(suffix);
      
      // Languages 2 and 3 also add a Diagnostic pointing at getPrev() for both positions, with 0
      // as its final argument.
      categories.addElement(
          new Diagnostic(getPrev(), getPrev(),
          
          StringCodec.decode("")
          , 0));
    }
    }
  }
  
  public DataValue getLabel() 
  { DataValue result;

     // A logical result is refined by the value of the right operand
     if (!( (result = super.getLabel()) instanceof LogicalValue))
     {
       ;
     } else
     {
       // Each branch below also stores its value in label. For example, a right operand whose
       // value is a LogicalValue that is true yields LogicalValue(false), and a BooleanValue
       // operand is copied by its text.
       DataValue lvalue;
       lvalue = right.getMetrics();
       
      if (lvalue instanceof BooleanValue)
      {
        result = this.label = new BooleanValue (lvalue.getText());
      } else
      if (!(lvalue instanceof LogicalValue) &&
        (SessionSettings.defaultLanguage == 3
        || SessionSettings.defaultLanguage == 2
        
        ))
      {
        // A non-logical, non-boolean operand in language 2 or 3 turns the label into an
        // ErrorValue.
        result = this.label = new ErrorValue(BLANK_TEXT);
      } else
      { result = this.label = new LogicalValue(!lvalue.isTrue());
      }
     }
     
     return result;
  }
}
