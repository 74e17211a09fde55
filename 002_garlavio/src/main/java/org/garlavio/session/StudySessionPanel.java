package org.garlavio.session;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.Settings;
import org.garlavio.exam.ExamModel;
import org.garlavio.fields.StagePanel;
import org.garlavio.fields.SurveyNavigator;
import org.garlavio.grid.ResultListPanel;
import org.garlavio.net.ProbletDispatcher;
import org.garlavio.ui2.BasePanel;
import org.garlavio.ui2.CardPanel2;

import unnamed.StringDecoder;

public class StudySessionPanel extends BasePanel {
   protected ResultListPanel resultsView;
   protected ActionListener  parentListener;
   protected ExamModel participant;
   protected StagePanel stage;
   protected ProbletDispatcher resultWriter;
   protected CardPanel2 stageView;

  /**
   * Creates a StudySessionPanel from the specified StagePanel. The only 
   * difference is that the specified file specifies a sequence of survey
   * questions that should be shown in order.
   * 
   * @param parentListener event listener that will receive events of
    *              type "SESSION ENDED" when the last page of the study
   *              session is over
   * @param participant the current student
   * @param stageFileName name of the file containing stage 
   * specifications
   */
  public StudySessionPanel(ActionListener parentListener,
                           ExamModel participant,
                           ProbletDispatcher resultWriter,
                           String stageFileName,
                           int sessionId) {
    stage     = new SurveyNavigator(this, stageFileName, sessionId, resultWriter);

    stage.deactivate();
    setup(parentListener, participant, resultWriter);
  }       

  /**
   * Creates a StudySessionPanel from the specified StagePanel.
   * 
   * @param parentListener event listener that will receive events of
    *              type "SESSION ENDED" when the last page of the study
   *              session is over
   * @param participant the current student
   * @param stageFileName name of the file containing stage 
   * specifications
   */
  public StudySessionPanel(ActionListener parentListener,
                           ExamModel participant,
                           ProbletDispatcher resultWriter,
                           String stageFileName) {
    stage     = new StagePanel(this, stageFileName,
                               resultWriter);
    stage.deactivate();
    setup(parentListener, participant, resultWriter);
  }       

  public static void main(String[] argv) {
  }
       
    protected Vector addHeader(Vector lines) {
        String header = StringDecoder.unscramble("");

        lines.insertElementAt(header, 0);
        return lines;
    }

    protected void setup(ActionListener parentListener, 
                         ExamModel participant,
                         ProbletDispatcher resultWriter) {
       this.parentListener = parentListener;
       this.participant    = participant;
       this.resultWriter   = resultWriter;

       resultsView = 
          new ResultListPanel(this, participant, new Vector());
   stageView   = new CardPanel2(this.stage, resultsView);

       setLayout(new BorderLayout());
       add(stageView,
           StringDecoder.unscramble(""));
    }
              
    public void actionPerformed(ActionEvent ev) {
    Object where = ev.getSource();
    String what  = ev.getActionCommand();

    if (where == stage) {
      if (what.equals("STAGE ENDED") || what.equals("SURVEY COMPLETED")) {
        Vector answers = stage.getAnswers();
        Vector results = addHeader(answers);
        resultsView.setItems(results);

        // show a list of the student's results
        this.stageView.showLast();

        String path = new StringBuffer(String.valueOf(Settings.typeName)).append("/").toString();

        // the session ID is only part of the path when it is known
        if ((Settings.sessionId != null) && !Settings.sessionId.equals("") &&
            !Settings.sessionId.equals("Unknown")) {
          path = new StringBuffer(String.valueOf(path)).append(Settings.sessionId).append("/").toString();
        }

        path = new StringBuffer(String.valueOf(path)).append(Settings.authorName).append(StringDecoder.unscramble("")).append(Settings.versionName).append("/").append(Settings.problemName).toString();
                      resultWriter.dispatch(path, results);
      }
    } else if (where == resultsView) {
      if (what.equals("STAGE ENDED")) {
              // send event to parent to indicate that we are done
        parentListener.actionPerformed(new ActionEvent(this, 0,
                                                            "SESSION ENDED"));

      }
    }
    }
}
