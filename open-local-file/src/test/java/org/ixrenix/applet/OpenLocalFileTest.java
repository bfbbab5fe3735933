/*
 * Checks that OpenLocalFile's button hands a local file path to xdg-open and does nothing for
 * other values. ouvrir() supplies sFilePath through a proxy AppletStub and runs init(). It clicks
 * the first component of the first panel, polls target/xdg-open.log and returns its trimmed
 * contents, or "" when no log appears.
 */
package org.ixrenix.applet;

import static org.junit.Assert.assertEquals;

import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class OpenLocalFileTest
{
	/** Clicks "Ouvrir" with sFilePath set to sPath and returns what xdg-open was given, if it ran. */
	static String ouvrir(String sPath) throws Exception
	{
		File log = new File("target/xdg-open.log");
		// Deleting the log first keeps a log left over from an earlier call from satisfying the
		// poll.
		log.delete();
		OpenLocalFile applet = new OpenLocalFile();
		applet.setStub((AppletStub) Proxy.newProxyInstance(OpenLocalFileTest.class.getClassLoader(), new Class<?>[] { AppletStub.class },
				(proxy, method, args) -> "getParameter".equals(method.getName()) && "sFilePath".equals(args[0]) ? sPath : null));
		applet.init();

		((JButton) ((JPanel) applet.getContentPane().getComponent(0)).getComponent(0)).doClick();

		// The loop waits at most 100 × 50 ms, about 5 s, and stops as soon as the log has content;
		// length() is also 0 while the file does not exist.
		for (int i = 0; i < 100 && log.length() == 0; i++)
		{
			Thread.sleep(50);
		}
		return log.exists() ? Files.readString(log.toPath()).trim() : "";
	}

	@Test
	public void ouvrirOpensTheFileWithXdgOpen() throws Exception
	{
		File file = File.createTempFile("ouvrir", ".txt");
		assertEquals(file.getPath(), ouvrir(file.getPath()));
	}

	@Test
	public void ouvrirOpensNothingButALocalFile() throws Exception
	{
		// "" means no log was written within the 5 s wait, so nothing was opened for a URL.
		assertEquals("", ouvrir("http://localhost/page"));
	}
}
