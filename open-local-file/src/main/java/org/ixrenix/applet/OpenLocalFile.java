/*
 * Shows a single white 70x20 "Ouvrir" button; clicking it passes the path given in the sFilePath
 * applet parameter to BrowserLauncher.openURL when that path names an existing file. init reads
 * the parameter and builds the panel, and the button reports clicks back to this applet's
 * actionPerformed.
 */
package org.ixrenix.applet;

import edu.stanford.ejalbert.BrowserLauncher;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Ce petit applet ouvre un fichier local grâce à la librairie {@link BrowserLauncher}.
 */
public class OpenLocalFile extends JApplet implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Left null when the page supplies no sFilePath parameter.
	 */
	private String sFilePath;
	private JButton boutonOuvrir;
	private JPanel panel;

	public OpenLocalFile() {
		super();
		this.init();
	}

	@Override
	public void init() {
		try {
			super.init();

			if(this.getParameter("sFilePath") != null) {
				this.sFilePath = this.getParameter("sFilePath");					
			}
			
			panel = new JPanel();
			// With no layout manager, the button is placed only by its setBounds in
			// getBoutonOuvrir.
			panel.setLayout(null);
			panel.add(this.getBoutonOuvrir());
			panel.setBackground(new Color(255,255,255));
			this.add(panel);
			this.setSize(70,20);

		} catch (Exception e) {

		}

	}

	/**
	 * Builds the button once and registers this applet as its listener; later calls return that
	 * same button.
	 */
	private JButton getBoutonOuvrir() {
		if (boutonOuvrir == null) {
			boutonOuvrir = new JButton("Ouvrir");
			boutonOuvrir.setBounds(0,0, 70, 20);
			boutonOuvrir.addActionListener(this);
		}
		return boutonOuvrir;
	}

	public void actionPerformed(ActionEvent e) {		
		// Only an existing local file is opened, whatever the page passes as sFilePath.
		if(e.getActionCommand() == "Ouvrir" && new File(sFilePath).isFile()) {
			try {
				BrowserLauncher.openURL(sFilePath);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
