/*
 * A small stand-in written for this project from its caller (ImgWaterMarkUtil), for outside code
 * that can't be had: the old JDK-internal Sun JPEG codec, removed in JDK 7. Only the members the
 * caller uses are here; the work is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes BufferedImages as JPEG to an OutputStream through a javax.imageio JPEG writer.
 */
public class JPEGImageEncoder {

	private OutputStream out;

	private JPEGEncodeParam param = new JPEGEncodeParam();

	JPEGImageEncoder(OutputStream out) {
		this.out = out;
	}

	/**
	 * Returns a new parameter set with the default quality (0.75); the image is not inspected.
	 */
	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage bi) {
		return new JPEGEncodeParam();
	}

	/**
	 * Sets the parameters used by later calls to encode.
	 */
	public void setJPEGEncodeParam(JPEGEncodeParam param) {
		this.param = param;
	}

	/**
	 * Encodes the image as JPEG at the current quality and writes it to the stream. The stream is
	 * flushed, not closed.
	 */
	public void encode(BufferedImage bi) throws IOException {
		Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
		if (!writers.hasNext()) {
			throw new IOException("No JPEG ImageWriter available");
		}
		ImageWriter writer = (ImageWriter) writers.next();
		try {
			ImageWriteParam iwp = writer.getDefaultWriteParam();
			iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			iwp.setCompressionQuality(param.getQuality());

			ImageOutputStream ios = ImageIO.createImageOutputStream(out);
			if (ios == null) {
				throw new IOException("Cannot create an ImageOutputStream");
			}
			try {
				writer.setOutput(ios);
				writer.write(null, new IIOImage(bi, null, null), iwp);
				ios.flush();
			} finally {
				// Closing the cache stream flushes it to out; out itself stays open.
				ios.close();
			}
			out.flush();
		} finally {
			writer.dispose();
		}
	}
}
