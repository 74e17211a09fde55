/*
 * A CellRow that separates its cells with plus signs and shows, after an equals sign, the decimal
 * value of the digits currently selected. Its buildLayout extends the base layout with a side
 * panel holding the sum label. Each cell change updates that label after the base feedback
 * marking.
 */
package org.garlavio.ui.board;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.garlavio.config.Fonts;

import unnamed.StringDecoder;

public class SumRow extends CellRow implements ActionListener {
  protected JLabel sumLabel;
  
  public void actionPerformed(ActionEvent ae) {
    super.actionPerformed(ae);
    // Recomputes the sum from all cells on each change, e.g. 0101 shows 5 and, with
    // leadingNegative, 1101 shows -3.
    int[] current = readValues();

    sumLabel.setText(StringDecoder.itranslate("")
                     + base.toValue(current, leadingNegative)
                     + StringDecoder.itranslate(""));
  }

  public SumRow(Radix base, int[] values, 
		 int count, boolean leadingNegative)
  {
    super(base, values, count, leadingNegative);
  }
  
  protected void addSeparator(JPanel body) {
    body.add(createSeparatorPanel());
  }
  
  /**
   * Runs from CellRow's constructor, so sumLabel is created here; a field initializer or this
   * class's constructor would run too late or overwrite it.
   */
  public void buildLayout() {
    JPanel accessory = new JPanel();
    accessory.setBackground(Fonts.backgroundColor);
    JPanel sumPart = new JPanel();
    sumPart.setBackground(Fonts.backgroundColor);
    JPanel body = new JPanel();
    body.setBackground(Fonts.backgroundColor);
    JLabel equalLabel = new JLabel("="); 
    equalLabel.setFont(Fonts.labelFont);
    sumLabel = new JLabel(StringDecoder.itranslate(""));
    sumLabel.setForeground(Color.blue);
    sumLabel.setFont(Fonts.labelFont);
    // Adds the cells and separators first so the sum panel sits after them.
    super.buildLayout();

    accessory.setLayout(new BoxLayout(accessory, BoxLayout.PAGE_AXIS));
    accessory.setPreferredSize(new Dimension(50, 100));
    body.setPreferredSize(new Dimension(50, 15));
    sumLabel.setBorder(LineBorder.createGrayLineBorder());
    
    sumPart.add(equalLabel);
    sumPart.add(sumLabel);
    sumPart.setAlignmentX(Component.RIGHT_ALIGNMENT);
    accessory.add(body);
    accessory.add(sumPart);
    
    add(accessory);
    addListener(this);
  }

  public SumRow(Radix base, int[] values,
                int count, boolean leadingNegative,
                ActionListener listener)
  {
    super(base, values, count, leadingNegative, listener);
  }

  public void setValues(int[] values) {
    super.setValues(values);
    // New expected digits reset the cells, so the old sum is cleared.
    sumLabel.setText(StringDecoder.itranslate("")); 
  }

  /**
   * The plus sits between cells, showing that the sum adds their weighted values.
   */
  protected JPanel createSeparatorPanel() {
    JPanel sep = new JPanel();
    sep.setBackground(Fonts.backgroundColor);
    JLabel label = new JLabel("+");
    sep.setLayout(new BoxLayout(sep, BoxLayout.LINE_AXIS));
    label.setAlignmentY(Component.BOTTOM_ALIGNMENT);
    sep.add(label);
    sep.setPreferredSize(new Dimension(6, 35));
    return sep;
  }
}
