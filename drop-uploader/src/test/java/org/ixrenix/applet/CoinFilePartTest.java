/*
 * Checks CoinFilePart's upload arithmetic. started() backdates lStartTime so a part looks as if it
 * has been uploading for a chosen number of milliseconds. Each test then calls
 * computeElapsedTime(total, sent) and reads the fields that call set. The expectations cover
 * percent done, average speed, projected time and the mm:ss text of a millisecond count.
 */
package org.ixrenix.applet;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class CoinFilePartTest
{
	/** A part whose upload started lElapsed ms ago. */
	static CoinFilePart started(long lElapsed) throws Exception
	{
		CoinFilePart part = new CoinFilePart("document", File.createTempFile("part", ".bin"));
		part.lStartTime = System.currentTimeMillis() - lElapsed;
		return part;
	}

	@Test
	public void percentIsExactAndCappedAt100() throws Exception
	{
		CoinFilePart part = started(1000);
		part.computeElapsedTime(4000, 1500);
		// 1500 of 4000 is 0.375, which gives 37.5 percent; the result is exact, so the tolerance
		// is 0.
		assertEquals(37.5, part.dPercentUL, 0);
		part.computeElapsedTime(4000, 3000);
		assertEquals(100, part.dPercentUL, 0);
	}

	@Test
	public void speedAndProjectionFollowTheAverageRate() throws Exception
	{
		CoinFilePart part = started(3000);
		part.computeElapsedTime(20000, 10000);
		// The expected speed uses the lElapsedULTime read back from the part, so the check holds
		// however many milliseconds pass between started() and the call.
		assertEquals(10000.0 / part.lElapsedULTime, part.dULSpeed, 1e-9);

		// 6000 bytes left at about 2 bytes/ms with 40 percent done: about 3000 ms more.
		part = started(2000);
		part.computeElapsedTime(10000, 4000);
		// lPreviewULTime is compared with the whole projected duration: about 2000 ms elapsed plus
		// 3000 ms to go, which is 2.5 times the elapsed time; the tolerance of 1 absorbs the
		// integer division.
		assertEquals(part.lElapsedULTime * 5 / 2, part.lPreviewULTime, 1);

		// Fewer bytes than milliseconds so far: 90 bytes left at 0.01 bytes/ms.
		part = started(1000);
		part.computeElapsedTime(100, 10);
		assertEquals(part.lElapsedULTime * 10, part.lPreviewULTime, 1);
	}

	@Test
	public void firstMillisecondCountsAsOne() throws Exception
	{
		CoinFilePart part = started(0);
		part.computeElapsedTime(100, 50);
		// Elapsed time that would read 0 ms is expected as 1, so the speed works out to 50 bytes /
		// 1 ms and no division by zero occurs.
		assertEquals(1, part.lElapsedULTime);
		assertEquals(50, part.dULSpeed, 0);
	}

	@Test
	public void timeIsMinutesAndSeconds()
	{
		// 125000 ms is 125 s, which is 2 min 5 s; 6000000 ms is 100 min, so minutes are expected
		// to grow past two digits and not to roll into hours.
		assertEquals("02:05", CoinFilePart.getTimeToString(125000));
		assertEquals("100:00", CoinFilePart.getTimeToString(6000000));
	}
}
