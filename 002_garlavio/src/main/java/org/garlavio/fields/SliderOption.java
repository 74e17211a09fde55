/*
 * Shows an integer slider whose range, starting value and tick labels come from "number separator
 * label" strings, and reports the slider value only after the user has moved it. labels[0] and
 * labels[1] give the minimum and maximum, an optional labels[2] gives the starting value and its
 * label, and an optional labels[3] picks the orientation. The slider sends change events to this
 * widget, and stateChanged sets the flag that getAnswer checks, so an untouched slider answers
 * notAnswered even though it holds a value.
 */
package org.garlavio.fields;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.garlavio.console.ConsoleUtils;

public class SliderOption extends QuestionWidget
  implements ChangeListener
{
  private boolean changed;
  private static final String SELECT_LABEL = "Select";

  private JSlider slider;
  int value;
  String selectedLabel;
  
  Hashtable labelTable;
  
  public String getAnswer()
  {
    if (this.changed)
    {
      return (super.key+QuestionWidget.separator+this.slider.getValue());
    }
    else
    {
      return (super.key+QuestionWidget.separator+
              QuestionWidget.notAnswered);
    }
  }
  
  public SliderOption
    (String key, String[] labels, Color background, boolean vertical)
  {
    super(key, background, vertical);
    if (vertical)
    {
      GridLayout gridLayout =
        new GridLayout(2, 1);
      setLayout(gridLayout);
      add(super.label);
    }
    this.changed = false;
    int min, max;
    String text, minLabel, maxLabel;
    // Text before the first separator is parsed as the number and the trimmed text after it
    // becomes the label; without a separator the whole string is the number and the label is
    // empty.
    int i = (text=labels[0].trim()).
      indexOf(QuestionWidget.separator);
    if (-1==i)
    {
      min = ConsoleUtils.parseIntSafe(text);
      minLabel = "";
    }
    else
    {
      min = ConsoleUtils.parseIntSafe
        (text.substring(0, i));
      minLabel = text
        .substring(i+QuestionWidget.separator.length())
        .trim();
    }
    i = (text=labels[1].trim())
      .indexOf(QuestionWidget.separator);
    if (-1==i)
    {
      max = ConsoleUtils.parseIntSafe(text);
      maxLabel = "";
    }
    else
    {
      max = ConsoleUtils.parseIntSafe
        (text.substring(0, i));
      maxLabel = text
        .substring(i+QuestionWidget.separator.length())
        .trim();
    }
    this.selectedLabel = this.SELECT_LABEL;
    // Without labels[2] the start is the integer midpoint, e.g. min 1 and max 7 give 4, labelled
    // SELECT_LABEL.
    this.value = (max + min) / 2;
    if (labels.length>2)
    {
      i = (text=labels[2].trim())
        .indexOf(QuestionWidget.separator);
      if (-1==i)
      {
        this.value = ConsoleUtils.parseIntSafe(text);
        this.selectedLabel = this.SELECT_LABEL;
      }
      else
      {
        this.value = ConsoleUtils.parseIntSafe
          (text.substring(0, i));
        this.selectedLabel = text
          .substring(i+QuestionWidget.separator.length())
          .trim();
      }
    }
    // A start value on either end gets an empty label; its table entry is put after the end
    // entries, so it is the one kept for that key.
    if (this.value==min || this.value==max)
    {
      this.selectedLabel = "";
    }
    // Values other than 0 or 1 fall back to 0; these match the JSlider orientation constants
    // HORIZONTAL (0) and VERTICAL (1).
    int orientation = 0;
    if (3<labels.length)
    {
      orientation = ConsoleUtils.parseIntSafe
        (text=labels[3].trim());
      if (0!=orientation && 1!=orientation)
      {
        orientation = 0;
      }
    }
    this.slider = new JSlider(orientation, min, max, this.value);
    slider.setBackground(background);
    slider.setFont(QuestionWidget.baseFont);
    slider.addChangeListener(this);
    // Snapping with a major spacing of 1 keeps the slider on whole steps with a tick at each
    // integer.
    slider.setSnapToTicks(true);
    slider.setMajorTickSpacing(1);
    slider.setPaintTicks(true);
    this.labelTable = new Hashtable();
    this.labelTable.put
      (new Integer(min), new JLabel(minLabel));
    this.labelTable.put
      (new Integer(max), new JLabel(maxLabel));
    this.labelTable.put
      (new Integer(this.value), new JLabel(this.selectedLabel));
    this.slider.setLabelTable(this.labelTable);
    this.slider.setPaintLabels(true);
    add(slider);
  }

  public static void main(String[] args)
  {
  }

  public void stateChanged(ChangeEvent event)
  {
    Object source = event.getSource();
    if (source != this.slider)
    {
      return;
    }
    this.changed = true;
    // Once the slider moves, the SELECT_LABEL prompt at the start value is replaced by an empty
    // label; a custom start label from labels[2] stays.
    if (this.selectedLabel.equals(this.SELECT_LABEL))
    {
      this.labelTable.put
        (new Integer(this.value), new JLabel(""));
    }
    return;
  }
}
