/*
 * An input dialog that asks for the digits of a given value in a given radix, shown over a SumRow
 * that holds the expected digits and displays the running value. The header combines the radix,
 * the value and an optional title. update swaps in a new value and title so the same dialog can be
 * reused. With feedback type 2, OK is enabled only when every entered digit matches the expected
 * one.
 */
package org.garlavio.ui.board;

import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.garlavio.config.Fonts;

import unnamed.StringDecoder;

public class ResultDialog extends InputDialog implements ActionListener {
  protected int offset;
 
  private JLabel header;

  public int getOffset() {
    return offset;
  }

  private void layout(String title) {
    JPanel main = (JPanel) getContentPane();
    SpringLayout layout = new SpringLayout();
    main.setLayout(layout);

    header = new JLabel(buildTitle(title));
    header.setFont(Fonts.labelFont);
    main.add(header);
    main.add(row);
    main.add(okButton);
    main.add(cancelButton);

    layout.putConstraint(StringDecoder.itranslate(""), header, 
                         15, StringDecoder.itranslate(""), this);
    layout.putConstraint(StringDecoder.itranslate(""), header,
                         10, StringDecoder.itranslate(""), this);

    layout.putConstraint(StringDecoder.itranslate(""), row,
                         -10, StringDecoder.itranslate(""), header);
    layout.putConstraint(StringDecoder.itranslate(""), row,
                         10, StringDecoder.itranslate(""), header);

    // Width grows with the cell count, e.g. 4 cells give 334 pixels, and the buttons are placed
    // from its middle.
    int width = count * 76 + 30;
    layout.putConstraint(StringDecoder.itranslate(""), okButton,
                         width / 2 - 20, StringDecoder.itranslate(""), this);

    layout.putConstraint(StringDecoder.itranslate(""), okButton,
                         10, StringDecoder.itranslate(""), row);

    layout.putConstraint(StringDecoder.itranslate(""), cancelButton, 
                         width / 2 - 10, StringDecoder.itranslate(""), this);
    layout.putConstraint(StringDecoder.itranslate(""), cancelButton,
                         10, StringDecoder.itranslate(""), row);
   
    this.setSize(width, 250);
  }
  
  public ResultDialog(String title, int radix, int offset, int count) {
    super(radix, count);
    // Passing the dialog as listener lets cell changes reach InputDialog.actionPerformed; a
    // negative value makes the first cell negative.
    row = new SumRow(base, base.toDigits(offset, count), 
		     count, offset < 0, this);

    this.offset = offset;

    layout(title);
  }

  protected boolean isEntryValid() {
    int[] digits = collectValues();
    // countDifferences returns 1 only when no position differs.
    if (base.countDifferences(digits, row.getValues()) == 1)
      return true;
	else
	  return false;
  }


  private String buildTitle(String title) {
	  String titleText = StringDecoder.itranslate("") + base.getRadix()
              + StringDecoder.itranslate("") + offset + "";

	  // An empty title leaves that part out.
	  if (!title.equals(""))
	    titleText += StringDecoder.itranslate("") + title;

	  titleText += StringDecoder.itranslate("");
	  return titleText;
	  
  }
  
  public void update(String title, int offset) {
    this.offset = offset;
    // Keeps the original cell count, e.g. 5 over 4 cells becomes 0101.
    super.setValues(base.toDigits(offset, super.count));
    header.setText(buildTitle(title));
  }  
}
