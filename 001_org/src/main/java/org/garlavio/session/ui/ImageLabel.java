/*
 * A label that shows one of three images, each loaded from a class-path resource and pre-scaled by
 * the factor given at construction. showIcon picks the image by stage code 1 to 3 and makes the
 * label visible.
 */
package org.garlavio.session.ui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ImageLabel extends JLabel {

    protected ImageIcon thirdIcon;
    private static final String RED_ICON = "red.jpg";
    private static final String RED_ICON_ALT = "red.jpg";
    private static final String GREEN_ICON = "green.jpg";
    protected ImageIcon secondIcon;
    protected ImageIcon firstIcon;

    public ImageLabel(double scale) {
        String fullname = unnamed.StringDecoder.xorDecode("");
        URL url = null;
        ImageIcon icon = null;
        // getResource resolves the name relative to this class's package unless it starts with a
        // slash.
        url = this.getClass().getResource(fullname);
        icon = new ImageIcon(url);
        firstIcon = scaleImage(icon.getImage(), scale);
        fullname = unnamed.StringDecoder.xorDecode("");
        url = this.getClass().getResource(fullname);
        icon = new ImageIcon(url);
        secondIcon = scaleImage(icon.getImage(), scale);
        fullname = unnamed.StringDecoder.xorDecode("");
        url = this.getClass().getResource(fullname);
        icon = new ImageIcon(url);
        thirdIcon = scaleImage(icon.getImage(), scale);
    }

    /**
     * Codes other than 1 to 3 keep the current icon but still make the label visible.
     */
    public void showIcon(int stage) {
        switch (stage) {
            case 1: {
                setIcon(firstIcon);
                break;
            }
            case 2: {
                setIcon(secondIcon);
                break;
            }
            case 3: {
                setIcon(thirdIcon);
                break;
            }
        }
        setVisible(true);
    }

    private ImageIcon scaleImage(Image image, double factor) {
        BufferedImage bufferedIcon = null;
        Graphics2D offscreen = null;
        // 1 is BufferedImage.TYPE_INT_RGB, so the scaled copy has no alpha channel.
        int scaleType = 1;
        // Sizes are truncated toward zero: a 64-pixel side becomes 32 at factor 0.5 and 19 at
        // factor 0.3.
        int width = (int) (factor * image.getWidth(this));
        int height = (int) (factor * image.getHeight(this));
        bufferedIcon = new BufferedImage(width, height, scaleType);
        offscreen = bufferedIcon.createGraphics();
        offscreen.drawImage(image, 0, 0, width, height, this);
        offscreen.dispose();
        return new ImageIcon(bufferedIcon);
    }
}
