/*
 * Drives DropUploaderApplet through Host with no parameters. Each Host.Drop hands the applet a
 * transferable and records whether the drop was accepted, completed or rejected. A file-list drop
 * is expected to add one doFile line per file, in drop order, before the prompt. A plain string
 * drop is expected to be rejected and to leave only the prompt.
 */
package org.ixrenix.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.util.Map;

import org.junit.Test;

public class DropUploaderAppletTest
{
	@Test
	public void droppedFilesAreListed() throws Exception
	{
		DropUploaderApplet applet = Host.start(new DropUploaderApplet(), Map.of());
		File a = File.createTempFile("one", ".txt"), b = File.createTempFile("two", ".txt");

		Host.Drop drop = new Host.Drop(applet, Host.files(a, b));

		assertTrue(drop.accepted && drop.completed && !drop.rejected);
		// endsWith allows for any text ahead of the doFile lines; the paths follow the order
		// passed to Host.files.
		assertTrue(applet.ta.getText().endsWith("doFile : " + a.getAbsolutePath() + "\ndoFile : " + b.getAbsolutePath() + "\nDrop files here."));
	}

	@Test
	public void dropWithoutFileListIsRejected()
	{
		DropUploaderApplet applet = Host.start(new DropUploaderApplet(), Map.of());

		Host.Drop drop = new Host.Drop(applet, new StringSelection("not a file"));

		assertTrue(drop.rejected);
		assertFalse(drop.accepted);
		assertEquals("Drop files here.", applet.ta.getText());
	}
}
