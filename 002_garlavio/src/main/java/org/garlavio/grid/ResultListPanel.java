package org.garlavio.grid;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JScrollPane;

import org.garlavio.config.SessionEvent;
import org.garlavio.exam.ExamModel;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class ResultListPanel extends BasePanel {
  /* Crt listener - dispatches actions with corresponding arguments */
  protected ActionListener    listener;
  /* Panel content and data source */
  protected StagePanel        list;
  protected ExamModel     dataSource;
  protected JScrollPane       scrollPane;
  /* The stage name - if null, then the list of sections applies */
  protected String            stageName;
  /* Initialize items from stage name */
  public ResultListPanel(ActionListener listener, ExamModel model, String stage) {
    /* Initialize fields */
    this.listener = listener;
    dataSource = model;
    stageName = stage;
    /* Load the items for the stage */
    Vector items = MessageLoader.loadMessages(stageName, dataSource);
    /* "List" of items must be fully created and added to the scrollable pane */
    buildList(items);
  }

  private void buildList(Vector items) {
    list = new StagePanel(this, items);
    scrollPane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.getVerticalScrollBar().setUnitIncrement(25);
    setLayout(new BorderLayout());
    add(scrollPane, StringDecoder.unscramble(""));
  }

  public void setItems(Vector items) {
    Vector sections = MessageLoader.parseSections(items, dataSource);
    list = new StagePanel(this, sections);
    scrollPane.setViewportView(list);
  }

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    String command = event.getActionCommand();
    if ((source == list) && command.equals("STAGE ENDED"))
      listener.actionPerformed(new SessionEvent(this, "STAGE ENDED"));
  }

  public ResultListPanel(ActionListener listener, ExamModel model, Vector sections) {
    this.listener = listener;
    dataSource = model;
    stageName = null;
    Vector items = MessageLoader.parseSections(sections, dataSource);
    buildList(items);
  }
}
