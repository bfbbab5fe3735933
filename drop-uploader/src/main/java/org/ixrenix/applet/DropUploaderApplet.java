package org.ixrenix.applet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Object to enhance a Java Applet with the ability of 'dropping' from
 * a filemanager (windows explorer or nautilus) into a 'drop-zone'.
 * Each dropped file is handed to doFile(), then afterDoAllFile() is called.
 */
public class DropUploaderApplet extends JApplet implements
        DropTargetListener
{

    public DropTarget dt;

    public String targetURL = "http://localhost/testing/upload.php";

    // textarea listing the uploaded files.
    protected JTextArea ta;

    /**
     * Every file that doFile took without error is added here, and this class never clears it.
     */
    Vector<File> vFile = new Vector<File>();

    private static final long serialVersionUID = 1L;

    /**
     * Holds the list from the most recent drop. The counter display reads its size while a file is
     * uploading.
     */
    List listAllFile;

    /**
     * Incremented before doFile runs, so inside doFile it is the 1-based position of the current
     * file.
     */
    int iFileCounter;

    /**
     * Called at the Applet initialisation
     */
    public void init()
    {
        try
        {
            duInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Custom-init called by the init() method.
     */
    public void duInit() throws Exception
    {
        setSize(600, 300);
        ta = new JTextArea(5, 40);
        JScrollPane scrollPane = new JScrollPane(ta, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        ta.setText("Drop files here.");
        ta.setBackground(Color.lightGray);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        // Only drops over the text area reach this listener.
        dt = new DropTarget(ta, this);
        setVisible(true);

        // trying to get the 'windows' look :).
        try
        {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * DropTargetListener interface method - What we do when drag-entering
     * 
     */
    public void dragEnter(DropTargetDragEvent dtde)
    {

    }

    /**
     * DropTargetListener interface method - What we do when drag-exiting
     * 
     */
    public void dragExit(DropTargetEvent dte)
    {

    }

    /**
     * DropTargetListener interface method - What we do when drag-over
     * 
     */
    public void dragOver(DropTargetDragEvent dtde)
    {

    }

    /**
     * DropTargetListener interface method - What we do when the action is
     * changed
     * 
     */
    public void dropActionChanged(DropTargetDragEvent dtde)
    {

    }

    /**
     * DropTargetListener interface method - What we do when dropping. This is
     * the most important part of the upload process.
     * 
     */
    public void drop(DropTargetDropEvent dtde)
    {
        try
        {

            // tr holds the dropped data and its available flavors
            Transferable tr = dtde.getTransferable();
            DataFlavor[] flavors = tr.getTransferDataFlavors();

            // The first file-list flavor found is used. Other flavors are only logged.
            for (int i = 0; i < flavors.length; i++)
            {

                System.out.println("Object type: " + flavors[i].getMimeType());

                // Check for file lists specifically
                if (flavors[i].isFlavorJavaFileListType())
                {

                    // Not only do we process the drop, but we accept it.
                    dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                    listAllFile = (List) tr.getTransferData(flavors[i]);

                    iFileCounter = 0;
                    // The drop is marked complete before any file is processed, so the drag source
                    // is released while doFile runs.
                    dtde.dropComplete(true);

                    for (int j = 0; j < listAllFile.size(); j++)
                    {

                        File transferfile = new File(
                                listAllFile.get(j).toString());
                        iFileCounter++;
                        doFile(transferfile);
                        vFile.add(transferfile);
                    }

                    afterDoAllFile();

                    // Returning here skips the rejectDrop below.
                    return;
                }

            }
            System.out.println("Drop failed: " + dtde);
            dtde.rejectDrop();
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any exception thrown by doFile or afterDoAllFile ends up here.
            dtde.rejectDrop();
        }
    }

    /**
     * Sample method to overide in order to perform some action when the files
     * are uploaded.
     */
    public void afterDoAllFile() throws IOException
    {
        ta.append("Drop files here.");
    }

    /**
     * Sample method to overide in order to write some specific code for the
     * upload actions.
     */
    public void doFile(File file) throws IOException
    {
        ta.append("doFile : " + file.getAbsolutePath() + "\n");
    }

    public static void main(String args[])
    {
        new DropUploaderApplet();
    }
}
