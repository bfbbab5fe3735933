/*
 * Sends a file part of a multipart request in 4096-byte chunks while keeping upload progress in
 * public fields. After each chunk is written, the onSendData hook passes its size to
 * computeElapsedTime, which adds up the bytes sent and derives the percentage, the average speed
 * in bytes per ms and an estimated total time. Subclasses override the hook, calling it first, to
 * show these fields.
 */
package org.ixrenix.applet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import org.apache.commons.httpclient.methods.multipart.FilePart;

public class CoinFilePart extends FilePart
{

	public Object oContext;

	public long lStartTime;
	public long lElapsedULTime;
	public long lPreviewULTime;
	public long lCurrentSizeToUL;
	public long lTotalFileSizeUL;
	public double dPercentUL;
	public double dULSpeed;
	
	public CoinFilePart(String name, File file) throws FileNotFoundException
	{
		super(name, file);
	}

	protected void sendData(OutputStream out) throws IOException
	{
		// An empty file returns before any progress update, so the hook never calls
		// computeElapsedTime with a zero file size.
		if (lengthOfData() == 0)
		{
			return;
		}

		// Taken before the first read, so the elapsed time covers every chunk's read and write.
		lStartTime = System.currentTimeMillis();
		byte[] tmp = new byte[4096];
		InputStream instream = getSource().createInputStream();
		try
		{
			int len;
			while ((len = instream.read(tmp)) >= 0)
			{
				out.write(tmp, 0, len);
				onSendData(len, tmp);
			}
		}
		finally
		{
			instream.close();
		}
	}
	
	// hook called after each chunk written, to be overridden
	protected void onSendData(int len, byte[] tmp) throws IOException
	{
		computeElapsedTime(lengthOfData(), len);
	}

	public void computeElapsedTime(long lFileSize, long lFileSizeUL)
	{
		lTotalFileSizeUL += lFileSizeUL;
		
		// Example: 250 of 1000 bytes sent gives 25.0.
		dPercentUL = (lTotalFileSizeUL * 100.0 ) / lFileSize;
		if (dPercentUL > 100)
		{
			dPercentUL = 100;
		}
		
		long lCurrentTime = System.currentTimeMillis();
		lElapsedULTime = lCurrentTime - lStartTime;
		
		// A chunk that finishes in the same millisecond as the start would otherwise make the
		// speed division below divide by zero.
		if (lElapsedULTime == 0)
		{
			lElapsedULTime = 1;
		}
		
		if (lElapsedULTime == 0)
		{
			dULSpeed = 0;
			lCurrentSizeToUL = lFileSize - lTotalFileSizeUL;
			lPreviewULTime = lElapsedULTime;
		}
		// Example: 250 bytes after 500 ms is 0.5 bytes/ms, so 750 remaining bytes add 1500 ms, for
		// an estimate of 2000 ms.
		dULSpeed = (double) lTotalFileSizeUL / lElapsedULTime;
		lCurrentSizeToUL = lFileSize - lTotalFileSizeUL;
		// Remaining bytes at the average speed, plus the elapsed time.
		lPreviewULTime = lElapsedULTime + (long)(lCurrentSizeToUL / dULSpeed);
	}

	public static String getTimeToString(long lTime)
	{
		String sTime = "";
		// Milliseconds are cut to whole seconds and shown as minutes:seconds with at least two
		// digits each. Minutes are not wrapped into hours, so 125000 gives 02:05.
		lTime = lTime / 1000;
		long lTimeSec = lTime % 60;
		long lTimeMin = Math.round(lTime /  60);
		
		{
	    	DecimalFormat df = new DecimalFormat("00");

	    	sTime += df.format(lTimeMin) + ":";
	    	sTime += df.format(lTimeSec);
		}
		return sTime;
	}

}
