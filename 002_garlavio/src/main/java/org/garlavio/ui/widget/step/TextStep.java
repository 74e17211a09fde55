package org.garlavio.ui.widget.step;

/**
 * <p> A step whose list box shows the result of its question.
 * </p>
 */

public class TextStep extends Step {
    public static void main(String args[]) {
    }

    public TextStep(org.garlavio.core.source.Question question) {
        super(question);
        String text = item.getValue().toString();
        box = new ListBox(text);
    }

    public void reset() {
        String text = item.getValue().toString();
        box.addItem(text);
        box.setActive(item.isFlagged());
    }
}
