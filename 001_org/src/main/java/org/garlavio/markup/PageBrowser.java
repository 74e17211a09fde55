package org.garlavio.markup;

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

import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

/**
 * Shows a set of images with control over which image is seen next
 */
public class PageBrowser extends BasePanel {
	private static final long serialVersionUID = 1L;

	private JButton       	prevButton;         // display the previous image
	private JButton       	nextButton;         // display the next image
	private JScrollPane  		scrollPane;         // show the image
	private JButton       	submitButton;       // hands control back to the listener
	private JLabel        	titleLabel;         // what image is shown
	private JApplet      	applet;             // passed on to the image panels
	private Vector       		pages;              // titles, each followed by its file name
	private String        	basePath;           // where to get images
	private String      		currentText;        // title shown above the image
	private String        	currentFile;        // this image file
	private ImagePanel    	pageView;           // panel showing the current image
	private static boolean 	circular = false;   // image viewing wraps
	private boolean       	allowSubmit = false;   // submit button used
	private ActionListener submitListener = null; // told when submit is pressed
	private int           	pageCount;          // number of pages
	private String       		baseName;           // base name of the page list
	private int           	index;              // current image number

	/**
	 * Initialize the applet and display it
	 * 
	 * @param applet holds the page browser
	 * @param dir  the name for the folder holding images
	 * @param file  base name for image files
	 */
	private void initView(JApplet applet, String dir, String file) {
		this.applet  = applet;
		this.basePath = dir;
		this.baseName = file;

		if (SessionSettings.debugMode) {
			System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(this.basePath).append("").append(this.baseName).toString());
		}
		pages = TextUtils.readResourceLines(basePath, new StringBuffer(String.valueOf(baseName)).append(StringDecoder.xorDecode("")).toString(), "");
		pageCount = pages.size()/2;                     // names followed by filenames

		if (SessionSettings.debugMode) {
			System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(pageCount).append(StringDecoder.xorDecode("")).toString());
		}
		index = 0;

		currentText = (String)(pages.elementAt(2 * index));
		titleLabel = new JLabel(currentText);
		titleLabel.setForeground(Color.RED);
		titleLabel.setFont(new Font("", Font.PLAIN, 18));

		currentFile = (String)(pages.elementAt(2 * index + 1));
		pageView = new ImagePanel(applet, basePath, currentFile);
		scrollPane = new JScrollPane(pageView, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setViewportBorder(BorderFactory.createMatteBorder(13, 13, 13, 13, Color.blue));
		prevButton  = new JButton(StringDecoder.xorDecode(""));
		prevButton.addActionListener(this);

		if (!circular) {
			prevButton.setEnabled(false);
		}
		submitButton = new JButton(StringDecoder.xorDecode(""));
		submitButton.addActionListener(this);
		submitButton.setEnabled(false);

		nextButton = new JButton(StringDecoder.xorDecode(""));
 		nextButton.addActionListener(this);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(titleLabel, StringDecoder.xorDecode(""));
		add(scrollPane, StringDecoder.xorDecode(""));

		// Add buttonPanel to content panel

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 3));
		buttonPanel.add(prevButton);
		buttonPanel.add(nextButton);

		if (allowSubmit) {
			buttonPanel.add(submitButton);
		}
		add(buttonPanel, StringDecoder.xorDecode(""));
	}

	/**
	 * Constructor for the page browser
	 * 
	 * @param applet holds the page browser
	 * @param dir  the name for the folder holding images
	 * @param file  base name for image files
	 */
	public PageBrowser(JApplet applet, String dir, String file) {
		allowSubmit = false;
		submitListener = null;
		initView(applet, dir, file);
	}

	/**
	 * Constructor for the page browser
	 * 
	 * @param applet holds the page browser
	 * @param listener told when the submit button is pressed
	 * @param dir  the name for the folder holding images
	 * @param file  base name for image files
	 */
	public PageBrowser(JApplet applet, ActionListener listener, String dir, String file) {
		allowSubmit = true;
		submitListener = listener;
		initView(applet, dir, file);
	}

	/**
	 * Browses to selected image
	 * 
	 * @param event describes a change on the screen
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String wrapBefore = "";
		String wrapAfter = "";

		if (source == submitButton) {
			prevButton.setEnabled(false);
			submitButton.setEnabled(false);
			nextButton.setEnabled(false);
			submitListener.actionPerformed(new ActionEvent(this, 0, ""));
		} else {
			if (source == prevButton) {
	 			index--;

				if (circular) {                            // wrap around
					if (index < 0) {
						index = pageCount - 1;
						wrapBefore = StringDecoder.xorDecode("");
					}
				} else if (index <= 0) {
	     	 		prevButton.setEnabled(false);
	     	 		nextButton.setEnabled(true);
				} else {
		  			nextButton.setEnabled(true);
				}
			} else if (source == nextButton) {

				index++;

				if (circular) {                             //wrap around
					if (index == pageCount-1) {
						if (allowSubmit) {
							submitButton.setEnabled(true);
						}
					} else if (index >= pageCount) {
						index = 0;
						wrapAfter = StringDecoder.xorDecode("");
	 				}
				} else if (index >= pageCount-1) {
					if (allowSubmit) {
						submitButton.setEnabled(true);
					}
	     	 		nextButton.setEnabled(false);
	     	 		prevButton.setEnabled(true);
				} else {
					prevButton.setEnabled(true);
				}
			}
			currentText = new StringBuffer(wrapBefore).append((String)(pages.elementAt(2*index))).append(wrapAfter).toString();
			titleLabel.setText(currentText);
			currentFile = (String)(pages.elementAt(2*index + 1));
			pageView = new ImagePanel(applet, basePath, currentFile);
	   		scrollPane.setViewportView(pageView);
			repaint();
		}
	}
}
