/*
 * Reads lines from a resource, keeps the largest block carrying the given name, and wraps it as
 * the only document of a DocumentSet. The exam session's concept results are applied to that
 * document's root, and the result is shown in a TreeScrollPanel driven by a PopupNodeList with its
 * own History. findLargestBlock calls collectBlock repeatedly, and each call scans to a header
 * line, copies up to an opening line, then copies nested lines until the depth falls back to zero.
 */
package org.garlavio.ui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.history.History;
import org.garlavio.tree.DocumentSet;
import org.garlavio.tree.Section;
import org.garlavio.scoring.widget.TreeScrollPanel;
import org.garlavio.a.f.a.popup.PopupNodeList;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.concepttree.ConceptNode;
import org.garlavio.concepttree.ScoreTally;
import org.garlavio.exam.ExamModel;

import unnamed.StringDecoder;

public class ResultPanel extends JPanel {
  private DocumentSet entries;
  private PopupNodeList controller;
  private ExamModel preferences;
  private static final long serialVersionUID = 1L;

  // Utility
  //----------------------------------------------------------------
  // Collects every block named blockName and returns the one with the most lines.
  private Vector findLargestBlock(Vector lines, String blockName) {
    // Gets one vector per collectBlock call, including an empty one when the last scan finds no
    // further header.
    Vector blocks = new Vector(3, 1);

    int i = 0, j = 0;
    // The index moves only by collectBlock's return value, which is always past the start index or
    // equal to the size, so the loop ends.
    for (i = 0, j = lines.size(); i < j; i = i) {
      Vector block = new Vector(10, 2);
      i = collectBlock(lines, i, blockName, block);
      blocks.addElement(block);
    }

    // If lines is empty no block is collected, and firstElement throws NoSuchElementException.
    Vector largest = (Vector) blocks.firstElement();
    for (i = 1, j = blocks.size(); i < j; i++) {
      // The comparison is strict, so on a tie the earliest block wins.
      if (((Vector) blocks.elementAt(i)).size() > largest.size()) {
        largest = (Vector) blocks.elementAt(i);
      }
    }
    return largest;
  }

  // Adds to block the lines from the next line equal to blockName up to the
  // matching closing line, and returns the index after the last one taken.
  private int collectBlock(Vector lines, int i, String blockName, Vector block) {
    int lim = lines.size();

    // The header is compared after trimming, so indentation does not matter.
    while (i < lim && !blockName.equals(((String) lines.elementAt(i)).trim()))
      i = i + 1;

    // With no header left, block stays empty and the size is returned, which ends the caller's
    // loop.
    if (i >= lim)
      return i;

    while (i < lim && !(((String) lines.elementAt(i)).trim())
        .equals(StringDecoder.unscramble("")))
      block.addElement(lines.elementAt(i++));
    block.addElement(lines.elementAt(i));
    i = i + 1;

    // Depth starts at 1 to count the opening line already taken.
    int depth = 1;

    // Stops once depth returns to 0, with the closing line included, or when lines run out; for
    // example inner open, inner close, close takes depth 1 to 2 to 1 to 0 and adds three lines.
    for (int k = i; k < lim && depth != 0; k = i) {
      String crt = ((String) lines.elementAt(i)).trim();
      if (crt.equals(StringDecoder.unscramble("")))
        depth = depth + 1;
      else if (crt.equals(StringDecoder.unscramble("")))
        depth = depth - 1;

      block.addElement(lines.elementAt(i));
      i = i + 1;
    }
    return i;
  }

  //----------------------------------------------------------------
  public ResultPanel(String fileName, String placeInPackage, String name,
      ExamModel pref) {
    this.preferences = pref;
    Vector lines = ConsoleUtils.readResourceLines(fileName, placeInPackage, "");
    Vector bl = this.findLargestBlock(lines, name);

    // A one-element vector makes the DocumentSet hold exactly one document, which is index 0 in
    // dispatchUpdate.
    Vector o = new Vector(2, 1);
    o.addElement(bl);
    this.entries = new DocumentSet(o);

    // Results are applied before the controller and view are built over these entries.
    this.dispatchUpdate(this.entries, this.preferences.getSession());

    // A fresh History, not shared with any other panel.
    History history = new History();
    this.controller = new PopupNodeList(this.entries, history);

    TreeScrollPanel d = new TreeScrollPanel(this.controller);
    this.setLayout(new BorderLayout());

    this.add(d, StringDecoder.unscramble(""));
    this.add(new JLabel(""), StringDecoder.unscramble(""));
  }

  public static void main(String[] argv) {
  }

  // Applies the tally's concept node to the root section of the first
  // document when the section's title equals the node's name.
  private void dispatchUpdate(DocumentSet entries, ScoreTally tally) {
    int i = 0;

    // Only a message is printed; the first document is still the only one updated.
    if (entries.size() > 1)
      System.out.println(StringDecoder.unscramble(""));

    Section root = entries.getDocument(i).getRoot();
    ConceptNode node = tally.getOwner();
    String tag = root.getTitle();
    // Exact, case-sensitive match; otherwise the root is left unchanged.
    if (tag.equals(node.getName())) {
      root.applyResults(node);
    }
  }
}
