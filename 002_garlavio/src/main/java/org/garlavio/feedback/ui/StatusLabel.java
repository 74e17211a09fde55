/*
 * Displays one of three scaled status icons in a label. The constructor loads and scales all
 * three, and showIcon picks one by number.
 */
package org.garlavio.feedback.ui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import unnamed.StringDecoder;

public class StatusLabel
    extends JLabel {

	private static final String redIconName = "red.jpg";
	private static final String greenIconName = "green.jpg";
    private static final String redAltIconName = "red.jpg";

    protected ImageIcon firstIcon, secondIcon, thirdIcon;

    /**
     * Scales by truncating: 0.5 on a 101 by 60 image gives 50 by 30. The result must be at least
     * one pixel each way, since BufferedImage rejects zero sizes, and it has no alpha channel.
     */
    private ImageIcon scaleIcon (Image img, double scale)
    {
        int w = (int)(scale * img.getWidth (this));
        int h = (int)(scale * img.getHeight (this));

        BufferedImage bufferedImage = new BufferedImage (w, h, BufferedImage.
            TYPE_INT_RGB);

        Graphics2D g2 = bufferedImage.createGraphics ();

        /* Render image */
        g2.drawImage (img, 0, 0, w, h, this);
        g2.dispose ();

        return new ImageIcon (bufferedImage);
    }

    public StatusLabel (double scale)
    {
    	// Each resource is looked up relative to this class and must exist, since the URL is
    	// handed directly to ImageIcon.
    	URL iconURL = getClass().getResource(StringDecoder.unscramble(""));
    	ImageIcon icon = new ImageIcon(iconURL);
      firstIcon = scaleIcon (icon.getImage (), scale);

    	iconURL = getClass().getResource(StringDecoder.unscramble(""));
    	icon = new ImageIcon(iconURL);
      secondIcon = scaleIcon (icon.getImage (), scale);

    	iconURL = getClass().getResource(StringDecoder.unscramble(""));
    	icon = new ImageIcon(iconURL);
      thirdIcon = scaleIcon (icon.getImage (), scale);
    }



    /**
     * Indexes 1 to 3 choose an icon; any other index keeps the current one, and the label is made
     * visible in every case.
     */
    public void showIcon (int index)
    {
    	switch (index) {
        case 1: setIcon (firstIcon); break;
        case 2: setIcon (secondIcon); break;        
        case 3: setIcon (thirdIcon); break;
    	}
        setVisible (true);

    }
}
