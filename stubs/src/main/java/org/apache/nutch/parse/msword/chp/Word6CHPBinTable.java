/*
 * A small stand-in written for this project from its caller (Word6Extractor), for outside code
 * that can't be had: Nutch's Word 6 character property bin table reader. Only the members the
 * caller uses are here; it builds POI 3.2-FINAL CHPX runs.
 */
package org.apache.nutch.parse.msword.chp;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.model.CHPX;
import org.apache.poi.util.LittleEndian;

/**
 * Reads the character runs of a Word 6 (Word 95) main stream from its CHP bin table and the
 * 512-byte formatted disk pages (FKPs) it points to.
 */
public class Word6CHPBinTable {

	private static final int PAGE_SIZE = 512;

	private List textRuns = new ArrayList();

	/**
	 * @param mainStream
	 *            the Word document stream
	 * @param offset
	 *            position of the bin table (PlcfbteChpx) in the stream
	 * @param size
	 *            length of the bin table in bytes
	 * @param fcMin
	 *            stream offset of the first text byte; run bounds are made relative to it
	 */
	public Word6CHPBinTable(byte[] mainStream, int offset, int size, int fcMin) {
		// n+1 four-byte FCs followed by n two-byte page numbers.
		int n = (size - 4) / 6;
		int pnBase = offset + (n + 1) * 4;
		for (int i = 0; i < n; i++) {
			int page = LittleEndian.getUShort(mainStream, pnBase + i * 2) * PAGE_SIZE;
			readPage(mainStream, page, fcMin);
		}
	}

	/**
	 * Adds the runs of one CHP FKP: crun in the last byte, crun+1 FCs, then crun word offsets to
	 * the CHPX (count byte then grpprl), 0 meaning no properties.
	 */
	private void readPage(byte[] mainStream, int page, int fcMin) {
		int crun = LittleEndian.getUnsignedByte(mainStream, page + PAGE_SIZE - 1);
		int offsBase = page + (crun + 1) * 4;
		for (int j = 0; j < crun; j++) {
			int start = LittleEndian.getInt(mainStream, page + j * 4);
			int end = LittleEndian.getInt(mainStream, page + (j + 1) * 4);
			int wordOffset = LittleEndian.getUnsignedByte(mainStream, offsBase + j);
			byte[] grpprl;
			if (wordOffset == 0) {
				grpprl = new byte[0];
			} else {
				int chpx = page + wordOffset * 2;
				int cb = LittleEndian.getUnsignedByte(mainStream, chpx);
				grpprl = new byte[cb];
				System.arraycopy(mainStream, chpx + 1, grpprl, 0, cb);
			}
			textRuns.add(new CHPX(start - fcMin, end - fcMin, grpprl, false));
		}
	}

	/**
	 * Returns the runs as POI CHPX objects in stream order, bounds relative to fcMin.
	 */
	public List getTextRuns() {
		return textRuns;
	}
}
