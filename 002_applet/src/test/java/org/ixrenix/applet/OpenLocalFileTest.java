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
	@Test
	public void ouvrirOpensTheFileWithXdgOpen() throws Exception
	{
		File file = File.createTempFile("ouvrir", ".txt");
		File log = new File("target/xdg-open.log");
		log.delete();
		OpenLocalFile applet = new OpenLocalFile();
		applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AppletStub.class },
				(proxy, method, args) -> "getParameter".equals(method.getName()) && "sFilePath".equals(args[0]) ? file.getPath() : null));
		applet.init();

		((JButton) ((JPanel) applet.getContentPane().getComponent(0)).getComponent(0)).doClick();

		for (int i = 0; i < 100 && log.length() == 0; i++)
		{
			Thread.sleep(50);
		}
		assertEquals(file.getPath(), Files.readString(log.toPath()).trim());
	}
}
