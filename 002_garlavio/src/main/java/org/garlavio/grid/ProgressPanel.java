package org.garlavio.grid;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;

import org.garlavio.services.ContentFrame;

public class ProgressPanel extends JPanel
{
  private static final long serialVersionUID = 1;
  private Vector models;
  private int count, maximum = 0;
  private Vector bars;

  /**
   * computeMaximum(); <p>
   * compute the highest score, rounded up to the next multiple of ten.
   * @return int - returns the computed maximum
   */
  private int computeMaximum()
  {
    int max = 0;
    for (int i = 0; i < count; i++)
    {
      int thisScore = ((ScoreTracker) models.elementAt(i)).getScore();
      if (max < thisScore)
      {
        max = thisScore;
      }
    }
    max = ( (int) (max / 10) + 1) * 10;
    return max;
  }

  /**
   * updateMaximum(); <p>
   * If the maximum score has grown, scale all the bars based on the
   * new maximum score.
   */
  private void updateMaximum()
  {
    int newMaximum = computeMaximum();
    if (this.maximum < newMaximum)
    {
      // we have to rescale all the scores to this...
      this.maximum = newMaximum;
      for (int i = 0; i < count; i++)
      {
        ( (ProgressPopupBar) bars.elementAt(i)).setMaximum(maximum);
        ( (ScoreTracker) models.elementAt(i)).updateMax(
          maximum);
      }
    }
    else
    {
      // no need to scale all the other panels
    }
  }

  /**
   * reset(); <p>
   * Refresh all bars, rescale them if needed and update the size.
   */
  public void reset()
  {
    for (int i = 0; i < count; i++)
    {
      ( (ProgressPopupBar) bars.elementAt(i)).refresh();
    }
    updateMaximum();
    updateSize();
    repaint();
  }

  public static void main(String[] args)
  {

  }

  /**
   * Constructor ProgressPanel
   * 
   * @param trackers
   */
  public ProgressPanel(Vector trackers)
  {
    models = trackers;
    count = models.size();

    bars = new Vector(count);
    this.setLayout(new GridLayout(count, 1));
    ProgressPopupBar bar;
    for (int i = 0; i < count; i++)
    {
      bar =
        new ProgressPopupBar(
        (ScoreTracker) models.elementAt(i));
      bars.addElement(bar);
      add(bar);
    }
    updateSize();

  }

  private void updateSize()
  {
    int panelWidth = ContentFrame.windowWidth / 2 - 10;
    int panelHeight = ContentFrame.windowHeight / 2 - 10;

    this.setPreferredSize(new Dimension(
      panelWidth, panelHeight));
      this.revalidate();
  }
}
