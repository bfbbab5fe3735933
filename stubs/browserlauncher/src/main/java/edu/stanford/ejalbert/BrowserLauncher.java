/*
 * Stand-in for the BrowserLauncher library, which no registry serves with this API: it hands the
 * URL or file path to xdg-open (Debian package xdg-utils), which opens it with the desktop's
 * browser or handler.
 */
package edu.stanford.ejalbert;

import java.io.IOException;

public class BrowserLauncher
{
	public static void openURL(String url) throws IOException
	{
		new ProcessBuilder("xdg-open", url).inheritIO().start();
	}
}
