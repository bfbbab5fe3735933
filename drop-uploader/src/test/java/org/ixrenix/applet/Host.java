/*
 * Plays the browser's part for applet tests. start() gives the applet an AppletStub built as a
 * dynamic proxy that answers getParameter from the map, then runs init(). files() wraps files as a
 * javaFileListFlavor transferable. Drop builds a copy-action drop event on the applet's drop
 * target, passes it to drop() straight away and records the applet's answers in flags, with no
 * real drag-and-drop exchange.
 */
package org.ixrenix.applet;

import java.applet.AppletStub;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;

/**
 * The applet host's part in the tests: parameters through an AppletStub, init(), and drops.
 */
class Host
{
	static <A extends DropUploaderApplet> A start(A applet, Map<String, String> params)
	{
		applet.setStub((AppletStub) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] { AppletStub.class },
				(proxy, method, args) -> "getParameter".equals(method.getName()) ? params.get(args[0]) : null));
		applet.init();
		return applet;
	}

	static Transferable files(File... files)
	{
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.javaFileListFlavor }; }
			public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.javaFileListFlavor.equals(flavor); }
			// The flavor argument is not checked; the files come back as a fixed-size List in the
			// order given.
			public Object getTransferData(DataFlavor flavor) { return Arrays.asList(files); }
		};
	}

	/** A drop on the applet's drop zone, recording how the applet answered it. */
	static class Drop extends DropTargetDropEvent
	{
		final Transferable transferable;
		boolean accepted, completed, rejected;

		Drop(DropUploaderApplet applet, Transferable transferable)
		{
			super(applet.dt.getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
			this.transferable = transferable;
			// drop() is called from the constructor, so the flags already hold the applet's answer
			// when new Drop(...) returns.
			applet.drop(this);
		}

		public Transferable getTransferable() { return transferable; }
		/**
		 * These overrides replace DropTargetDropEvent's own accept, complete and reject methods,
		 * which work through the drop target context, with plain flags. The requested action is
		 * ignored, and completed keeps whatever success value the applet reported.
		 */
		public void acceptDrop(int dropAction) { accepted = true; }
		public void dropComplete(boolean success) { completed = success; }
		public void rejectDrop() { rejected = true; }
	}
}
