package org.garlavio.c.d.c.a.a.pointer;

import java.util.Vector;

import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.ObjectValue;
import org.garlavio.engine.analysis.ReferenceValue;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.Value;
import unnamed.StringDecoder;

public class RightToLeft extends Pointer {
  public static final String EMPTY_PREFIX = "";

  private static final int DIRECTION_CODE = 3 + 1;
  private static final int FLAG = 1;
  private static final String DIRECTION_NAME = "Right to Left";

/**Sets the text of the token at idx from the current language and the token that follows it.*/
  public void adjustSpacing(Vector s, int idx) {
    super.adjustSpacing(s, idx);
    ReferenceValue iVa = (ReferenceValue)s.elementAt(idx);

    if (TutorSettings.defaultProgrammingLanguage == 0 || TutorSettings.defaultProgrammingLanguage == 1) {
    }
    else {
      iVa.setText(StringDecoder.unscramble(""));
      return;
    }
    // Last token, or the next token matches: the operator text is shown with its marks
    if (idx+1 == s.size() || ((Analysis)s.elementAt(idx+1)).getText().equals(StringDecoder.unscramble(""))) {
      iVa.setText(StringDecoder.unscramble("")+operatorText+StringDecoder.unscramble(""));
      return;
    }
    Analysis iVb = (Analysis)s.elementAt(idx+1);
    if (iVb instanceof ObjectValue)
      return;
    if (iVb instanceof ReferenceValue)
      if (iVb.getText().equals("") &&	((ReferenceValue)iVb).getKind().equals("unary") )
        return;
    if (iVb instanceof ReferenceValue)
      if (iVb.getText().equals(StringDecoder.unscramble("")))
        return;
    iVa.setText(StringDecoder.unscramble(""));
  }

/**A boolean result is replaced by the operand's value.*/
  public Value getLabelObject() {
    Value v = super.getLabelObject();
    if (v instanceof BooleanValue) {
      v = right.getLabelValue();
      label = v;
    }
    return v;
  }

  public RightToLeft() {
    super(EMPTY_PREFIX, DIRECTION_CODE, DIRECTION_NAME, FLAG);
  }

  public static void main(String[] args) { }
}
