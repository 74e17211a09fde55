/*
 * Shows a sequence of pages, each a line of question text above a scrollable image, and lets the
 * user step through them with previous and next buttons. The page list is read from a resource
 * once in init, which both constructors call after setting whether a done button exists and which
 * listener it reports to. actionPerformed handles every button click: it moves pageIndex, enables
 * or disables buttons to match, then rebuilds the label text and image view for the new page. The
 * shared state is pageIndex and the pages vector, and each click reads both.
 */
package org.garlavio.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class FlipPanel extends BasePanel {
    private String currentDetail;
    private String questionText;
    private boolean hasDoneButton = false;
    private JButton nextButton;
    private JButton prevButton;
    private JButton doneButton;
    private ImagePanel pageView;
    private JScrollPane scrollPane;
    private JLabel questionLabel;
    /**
     * pageCount is the number of text-and-image pairs, and pageIndex always addresses a pair,
     * never a single line.
     */
    private int pageCount, pageIndex;
    private Vector pages;
    private static final long serialVersionUID = 1L;
    private JApplet applet;
    private String baseDir, fileName;
    private ActionListener listener;

    /**
     * When true, paging wraps around at both ends and the previous button starts enabled. When
     * false, paging stops at the first and last pages.
     */
    private static boolean freePaging = false;

    private void init(JApplet applet,
                      String baseDir, String fileName) {
        this.applet = applet;
        this.baseDir = baseDir;
        this.fileName = fileName;

        if (TutorSettings.debugMode) {
            System.out.println(StringDecoder.unscramble("")+
                               baseDir+
                               ""+
                               fileName);
        }

        // The resource's lines alternate: each even index holds a page's question text and the
        // following odd index holds the image name passed to ImagePanel.
        pages = ConsoleUtils.readResourceLines(baseDir, 
                                               new StringBuffer(String.valueOf(fileName)).append(StringDecoder.unscramble("")).toString(),
                                               "");       
        // A trailing unpaired line is dropped by the integer division; for example, 7 lines give 3
        // pages. The file must give at least two lines, or the first elementAt call below throws.
        pageCount = pages.size()/2;

        if (TutorSettings.debugMode) {
            System.out.println(StringDecoder.unscramble("")+
                               pageCount+
                               StringDecoder.unscramble(""));
        }
        pageIndex = 0; 

        questionText = (String) (pages.elementAt(2*pageIndex));
        questionLabel = new JLabel(questionText);
        questionLabel.setForeground(Color.RED);
        questionLabel.setFont(new Font("", Font.PLAIN, 18));

        currentDetail = (String) (pages.elementAt(2*pageIndex+1));
        pageView = new ImagePanel(applet, baseDir, currentDetail);
        // In Swing's constants, 20 shows the vertical scrollbar as needed and 31 never shows the
        // horizontal one.
        scrollPane = new JScrollPane(pageView, 
                                  20, // vertScroll 
                                  31 // horizScroll
                                  );
        scrollPane.setViewportBorder(BorderFactory.createMatteBorder(13, 13, 13, 13,
                                                                     Color.blue));
        prevButton = new JButton(StringDecoder.unscramble(""));
        prevButton.addActionListener(this);
        if (!freePaging) {
            prevButton.setEnabled(false);
        }

        doneButton = new JButton(StringDecoder.unscramble(""));
        doneButton.addActionListener(this);
        // The done button stays disabled until the user reaches the last page.
        doneButton.setEnabled(false); 

        nextButton = new JButton(StringDecoder.unscramble(""));
        nextButton.addActionListener(this);

        setLayout(new BorderLayout());
        setBackground(Color.white);
        add(questionLabel,
            StringDecoder.unscramble(""));
        add(scrollPane,
            StringDecoder.unscramble(""));
        
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridLayout(1, 3));
        bottomPanel.add(prevButton);
        bottomPanel.add(nextButton);
        // init reads hasDoneButton here, so each constructor must set it before calling init.
        if (hasDoneButton) {
            bottomPanel.add(doneButton);
        }
        add(bottomPanel, 
            StringDecoder.unscramble(""));
    }
  

  /** 
   * Creates a FlipPanel to show graphics, etc. in an applet. baseDir is
   * the path to the directory where the files are located,
   * and fileName is the name of the file that contains the contents 
   * that should be shown.
   */
  public FlipPanel(JApplet applet,
                   ActionListener listener,
                   String baseDir, String fileName) {

        // Set before init, because init decides from this flag whether the done button is laid
        // out.
        hasDoneButton = true;
        this.listener = listener;

        init(applet, baseDir, fileName);
  }

  public void actionPerformed(ActionEvent evt) {
      Object obj = evt.getSource();

      String questionPrefix = "";
      String questionSuffix = "";

      // Done disables all three buttons and passes an event with this panel as its source to the
      // listener. It skips the page refresh below, because that refresh sits in the else branch.
      if (obj == doneButton) {
          prevButton.setEnabled(false);
          doneButton.setEnabled(false);
          nextButton.setEnabled(false);
          listener.actionPerformed(new ActionEvent(this, 
                                                   0,
                                                   ""));

      } else {
      if (obj == prevButton) {
          pageIndex--;
          // In free paging, stepping back from the first page wraps to the last and adds
          // questionPrefix to its text.
          if (freePaging) {
              if (pageIndex < 0) {
                  pageIndex = pageCount-1;
                  questionPrefix = 
                      StringDecoder.unscramble("");
              } 
          } else {
              // Without wrapping, prev greys itself out on reaching page 0. For example, with 3
              // pages: next goes 0 to 1 and enables prev; next again goes to 2, enables done and
              // disables next; prev goes back to 1 and enables next.
              if (pageIndex <= 0) {
                  prevButton.setEnabled(false);
              } else {
                  nextButton.setEnabled(true);
              }
          }
      } else if (obj == nextButton) {
          pageIndex++;
          if (freePaging) {
              // Reaching the last page by next enables done. Going one past the end wraps to page
              // 0 and adds questionSuffix.
              if (pageIndex == pageCount-1) {
                  if (hasDoneButton) {
                      doneButton.setEnabled(true);
                  }
              } else if (pageIndex >= pageCount) {
                  pageIndex = 0;
                  questionSuffix = 
                      StringDecoder.unscramble("");
              }
          } else {
              if (pageIndex >= pageCount-1) {
                  if (hasDoneButton) {
                      doneButton.setEnabled(true);
                  }
                  nextButton.setEnabled(false);
              } else {
                  prevButton.setEnabled(true);
              }
          }
      }
      // The label always takes the even line of the current pair, wrapped in whatever prefix or
      // suffix a wrap produced in this click.
      questionText = new StringBuffer(String.valueOf(questionPrefix)).append((String) (pages.elementAt(2*pageIndex))).append(questionSuffix).toString();
      questionLabel.setText(questionText);

      currentDetail = (String) (pages.elementAt(2*pageIndex+1));
      // A new ImagePanel is built on every page change and swapped into the viewport, so the old
      // page's panel is not reused.
      pageView = new ImagePanel(applet, baseDir, currentDetail);
      scrollPane.setViewportView(pageView);
      repaint();
    }
  }

  /** 
   * Creates a FlipPanel to show graphics, etc. in an applet. baseDir is
   * the path to the directory where the files are located,
   * and fileName is the name of the file that contains the contents 
   * that should be shown.
   */
  public FlipPanel(JApplet applet,
                   String baseDir, String fileName) {

        // Without a listener the done button is never added to the layout, so its handler in
        // actionPerformed cannot be reached.
        hasDoneButton = false;
        listener = null;

        init(applet, baseDir, fileName);
  }

}
