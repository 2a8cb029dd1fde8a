package com.raltevan.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

// Expected digests come from md5sum, e.g. printf '%s' 'a=1&key=k' | md5sum
public class SignUtilsTest{

	@Test
	public void mainPrintsSampleSignature(){
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			SignUtils.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("6ADF35FD6D6E6130A83301AFA97481A7", buf.toString().trim());
	}

	@Test
	public void signSortsPairsAndDecodesValues(){
		// a=x y&b=2&key=k
		assertEquals("59565B4574AC170B3B96BCFE372A5CBD", SignUtils.calSignFromRequest("b=2&a=x%20y", "k"));
		// a bad escape fails the sign instead of signing "a=b=2&key=k"
		assertNull(SignUtils.calSignFromRequest("a=1%zz&b=2", "k"));
	}

	@Test
	public void encodeHexPadsAndHandlesNegativeBytes(){
		assertEquals("0FAB", SignUtils.encodeHex(new byte[]{0x0f, (byte) 0xab}));
	}

	@Test
	public void signDropsPairsWithoutOneValue(){
		// only a=1 is kept: b has no value, c no '=', d two
		assertEquals("AFFDCC88244C83F871BFE4854BE9C1A5", SignUtils.calSignFromRequest("a=1&b=&c&d=1=2", "k"));
	}
}
