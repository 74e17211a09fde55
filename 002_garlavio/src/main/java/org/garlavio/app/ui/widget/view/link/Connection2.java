/*
 * Pairs a reference step with the step it points to. The pair is valid only while both items are
 * flagged and the start item's markUnanswered() returns the very end item.
 */
package org.garlavio.app.ui.widget.view.link;

import org.garlavio.core.source.MarkupElement;
import org.garlavio.ui.widget.step.ReferenceStep;
import org.garlavio.ui.widget.step.Step;

public class Connection2 {

  private ReferenceStep start;

  private Step end;

  public Connection2(ReferenceStep start, Step end) {
    super();
    this.start = start;
    this.end = end;
  }

  public Step getEnd() {
    return end;
  }

  public ReferenceStep getStart() {
    return start;
  }

  public boolean isValid() {

    if (
      start.getItem().isFlagged() &&
        end.getItem().isFlagged() &&
        ((MarkupElement) start.getItem()).markUnanswered() == end.getItem()) {
      return true;
    }
    return false;
  }

  public String toString() {
    return new StringBuffer(unnamed.b.l("")).append(start.getItem().getText()).append(unnamed.b.l("")).append(end.getItem().getText()).toString();
  }
}
