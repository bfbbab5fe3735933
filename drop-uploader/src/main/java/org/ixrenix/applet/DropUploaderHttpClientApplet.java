/*
 * Uploads each dropped file to a URL as a multipart POST and shows live progress in the text area.
 * For each file, doFile refreshes its settings from applet parameters and sends three text fields
 * plus the file as a part named document. A CoinFilePart subclass redraws the elapsed and
 * estimated times after every chunk. A status outside 2xx raises IOException, and afterDoAllFile
 * then lists the files recorded in vFile.
 */
package org.ixrenix.applet;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.PartSource;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * DropUploaderApplet implementation using Apache HttpClient Commons.
 * 
 * Uses CoinFilePart in order to display the upload progression.
 *
 */
public class DropUploaderHttpClientApplet extends DropUploaderApplet
{

	String sTargetURL = "http://localhost:8080/modula_test/test/modifyDocumentCreate.jsp";
	/**
	 * These values are kept between calls, so a parameter that is absent on a later call leaves
	 * the earlier value in place, or 0 if it was never set.
	 */
	long lIdGedFolder;
	long lIdGedDocumentType;
	String sSessionId = null;
	

	private static final long serialVersionUID = 1L;

	public void afterDoAllFile() throws IOException
	{
		// Transfer is over.
		
		ta.setText("uploaded files :\n");
		// vFile is never cleared, so files from earlier drops are listed too.
		for (File f: vFile)
		{
			ta.append("- " + f.getName() + "\n");
		}

	}

	public void doFile(File file) throws IOException
	{

		//
		// TRANSFER DATA TO URL.
		//

		{

			//
			// parametre
			//

			if (getParameter("sTargetURL") != null)
			{
				sTargetURL = getParameter("sTargetURL");
			}

	        if (getParameter("lIdGedFolder") != null)
	        {
	        	// Parsed as an int, so a non-numeric value throws NumberFormatException out of
	        	// doFile and ends processing of the remaining dropped files.
	        	lIdGedFolder = Integer.parseInt(getParameter("lIdGedFolder"));
	        }

	        if (getParameter("lIdGedDocumentType") != null)
	        {
	        	lIdGedDocumentType = Integer.parseInt(getParameter("lIdGedDocumentType"));
	        }

	        if (getParameter("sSessionId") != null)
	        {
	        	sSessionId = getParameter("sSessionId");
	        }

			Vector<Part> vParts = new Vector<Part>();
			vParts.add(new StringPart("lIdGedFolder", "" + lIdGedFolder));
			vParts.add(new StringPart("sName", file.getName()));
			vParts.add(new StringPart("sDocumentName", file.getName()));

			System.out.println("/**\n *treat : " + file.getName() + "\n */");
			
			// uploaded filedata
			CoinFilePart fpCoinFilePart = new CoinFilePart(file.getName(), file) {
				
				protected void onSendData(int len, byte[] tmp) throws IOException
				{
					// Called first so that the progress fields hold this chunk's figures before
					// they are shown.
					super.onSendData(len, tmp);
			        
					PartSource p = super.getSource();
					
					String sLog = "lElapsedULTime : " + getTimeToString(lElapsedULTime) + " lPreviewULTime : " + getTimeToString(lPreviewULTime);
					System.out.println(sLog);
					
					// drop sets iFileCounter and listAllFile before calling doFile, which gives
					// text such as "2 of 3".
					ta.setText("current file : " + p.getFileName() + " (" + iFileCounter + " of " + listAllFile.size() + ")" + "\n"
							+ "lElapsedULTime : " + getTimeToString(lElapsedULTime) + "\n" 
							+ "lPreviewULTime : " + getTimeToString(lPreviewULTime) + "\n");
					ta.append("... please wait the end of the upload !!");
					
					ta.invalidate();
					ta.repaint();
					// Painting through the component's Graphics draws the text at once instead of
					// waiting for the queued repaint.
					ta.update(ta.getGraphics());
				}
			};
	      
			// Replaces the part name given to the constructor, so the server receives the file
			// under the field named document.
			fpCoinFilePart.setName("document");
			vParts.add(fpCoinFilePart);

			PostMethod filePost = new PostMethod(sTargetURL);
			Part[] parts = new Part[vParts.size()];
			for (int i = 0; i < vParts.size(); i++)
			{
				parts[i] = vParts.get(i);
			}

			filePost.setRequestEntity(new MultipartRequestEntity(parts, filePost
	          .getParams()));
			
			HttpClient client = new HttpClient();
			try
			{
				int iStatus = client.executeMethod(filePost);

				// display response
				BufferedReader in = new BufferedReader(new InputStreamReader(
						filePost.getResponseBodyAsStream()));
				// Only the first line of the response body is read and printed.
				String confirmation = in.readLine();
				in.close();

				System.out.println(confirmation);

				// A file the server refused is not listed as uploaded.
				if (iStatus < 200 || iStatus >= 300)
				{
					// Throwing out of doFile also stops the remaining files of this drop, because
					// drop leaves its loop for its catch block.
					throw new IOException("upload refused: " + filePost.getStatusLine());
				}
			}
			finally
			{
				// Runs on both success and failure, so the connection is released in either case.
				filePost.releaseConnection();
			}

		}

	}

	public static void main(String args[])
	{

		new DropUploaderHttpClientApplet();

	}
}
