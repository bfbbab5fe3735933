package org.ixrenix.applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import org.ixrenix.stub.DocumentServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class DropUploaderHttpClientAppletTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File store;
	HttpServer server;

	@Before
	public void startServer() throws Exception
	{
		store = tmp.newFolder("store");
		// Port 0 lets the system pick a free port; applet() reads it back through
		// server.getAddress().
		server = DocumentServer.start(0, store);
	}

	@After
	public void stopServer()
	{
		// The argument 0 means stop() waits no time for exchanges still running.
		server.stop(0);
	}

	DropUploaderHttpClientApplet applet(String sFolder)
	{
		// The server's context is "/", so it takes this path like any other; only the port and the
		// parameters matter here.
		return Host.start(new DropUploaderHttpClientApplet(), Map.of("sTargetURL",
				"http://localhost:" + server.getAddress().getPort() + "/test/modifyDocumentCreate.jsp", "lIdGedFolder", sFolder));
	}

	@Test
	public void droppedFilesAreUploadedToTheFolder() throws Exception
	{
		byte[] big = new byte[10000];
		// A fixed seed makes the 10000 binary bytes the same on every run, and assertArrayEquals
		// checks they arrive unchanged.
		new Random(1).nextBytes(big);
		File a = tmp.newFile("a.txt"), b = tmp.newFile("big.bin");
		Files.writeString(a.toPath(), "hello");
		Files.write(b.toPath(), big);
		DropUploaderHttpClientApplet applet = applet("42");

		Host.Drop drop = new Host.Drop(applet, Host.files(a, b));

		assertTrue(drop.completed && !drop.rejected);
		assertEquals("hello", Files.readString(new File(store, "42/a.txt").toPath()));
		assertArrayEquals(big, Files.readAllBytes(new File(store, "42/big.bin").toPath()));
		assertEquals("uploaded files :\n- a.txt\n- big.bin\n", applet.ta.getText());
	}

	@Test
	public void fileRefusedByTheServerIsNotListed() throws Exception
	{
		File folder = new File(store, "42");
		folder.createNewFile(); // a file where the folder should be: the server answers 400
		DropUploaderHttpClientApplet applet = applet("42");

		new Host.Drop(applet, Host.files(tmp.newFile("a.txt")));
		assertFalse(applet.ta.getText().contains("uploaded files"));

		folder.delete();
		new Host.Drop(applet, Host.files(tmp.newFile("b.txt")));
		// The exact match shows that the refused a.txt left no entry behind, and that a later drop
		// whose upload succeeds lists only its own file.
		assertEquals("uploaded files :\n- b.txt\n", applet.ta.getText());
	}

	@Test
	public void folderNotANumberStoresNothing() throws Exception
	{
		DropUploaderHttpClientApplet applet = applet("docs");

		Host.Drop drop = new Host.Drop(applet, Host.files(tmp.newFile("a.txt")));

		assertTrue(drop.rejected);
		// DocumentServer would store under any folder string, even "docs", so an empty store means
		// no upload reached it.
		assertEquals(0, store.list().length);
	}
}
