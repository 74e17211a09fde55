package org.garlavio.toggle.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.garlavio.config.AppFonts;

import unnamed.StringDecoder;

/**
 * A DigitRow that displays a result. ResultPanel can be used, for example, to
 * display the result of an add operation.
 */
public class ResultPanel extends DigitRow implements ActionListener {

  protected JLabel resultLabel; // label to display result

  public void buildLayout() {

    JPanel wrapper = new JPanel(); // wraps displayed result
    wrapper.setBackground(AppFonts.BACKGROUND_COLOR);
    JPanel row = new JPanel(); // contains the label indicating the result of the sum
    row.setBackground(AppFonts.BACKGROUND_COLOR);
    JPanel spacer = new JPanel(); // separates label from result
    spacer.setBackground(AppFonts.BACKGROUND_COLOR);
    //
    // Add a label -- in this case, "="
    //
    JLabel equals =
       new JLabel("=");
    equals.setFont(AppFonts.TEXT_FONT);
    //
    // Create the result label
    //
    resultLabel = new JLabel(StringDecoder.xorDecode(""));
    resultLabel.setForeground(Color.blue);
    resultLabel.setFont(AppFonts.TEXT_FONT);
    super.buildLayout();
    //
    // Do some layout tricks
    //
    wrapper.setLayout(new BoxLayout(wrapper, BoxLayout.PAGE_AXIS));
    wrapper.setPreferredSize(new Dimension(50, 100));
    spacer.setPreferredSize(new Dimension(50, 15));
    resultLabel.setBorder(LineBorder.createGrayLineBorder());
    row.add(equals);
    row.add(resultLabel);
    row.setAlignmentX(JPanel.RIGHT_ALIGNMENT);
    wrapper.add(spacer);
    wrapper.add(row);
    add(wrapper);
    addListener(this);
  }

  protected void addSpacer(JPanel row) {
    row.add(createPlusPanel());
  }

  //
  // If a cell value is changed, re-calculate our result.
  //
  public void actionPerformed(ActionEvent e) {
    super.actionPerformed(e);
    resultLabel.setText(
          StringDecoder.xorDecode("") +
          base.toNumber(getCellValues(), firstCellSpecial) +
          StringDecoder.xorDecode(""));
  }

  public ResultPanel(NumberBase base,
                     int[] values,
                     int valueCount,
                     boolean firstCellSpecial,
                     ActionListener listener) {
    super(base, values, valueCount, firstCellSpecial, listener);
  }

  //
  // Creates an "addition" symbol, which is displayed between
  // each value
  protected JPanel createPlusPanel() {
    JPanel plusPanel  = new JPanel();
    plusPanel.setBackground(AppFonts.BACKGROUND_COLOR);
    JLabel plus = new JLabel("+");
    plusPanel.setLayout(new BoxLayout(plusPanel, BoxLayout.LINE_AXIS));
    plus.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
    plusPanel.add(plus);
    plusPanel.setPreferredSize(new Dimension(6, 35));
    return plusPanel;
  }

  public ResultPanel(NumberBase base,
                     int[] values,
                     int valueCount,
                     boolean firstCellSpecial) {
    super(base, values, valueCount, firstCellSpecial);
  }

  public void setValues(int[] values) {
    super.setValues(values);
    resultLabel.setText(StringDecoder.xorDecode(""));
  }
}
