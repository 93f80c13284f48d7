/*
 * A small stand-in written for this project from its caller (ImgWaterMarkUtil), for outside code
 * that can't be had: the old JDK-internal Sun JPEG codec, removed in JDK 7. Only the members the
 * caller uses are here; the work is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

/**
 * Factory for JPEG encoders.
 */
public class JPEGCodec {

	private JPEGCodec() {
	}

	/**
	 * Creates an encoder that writes JPEG data to the given stream. The stream is flushed after
	 * each image but never closed.
	 */
	public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
		return new JPEGImageEncoder(dest);
	}
}
