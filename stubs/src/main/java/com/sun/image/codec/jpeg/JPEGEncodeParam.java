/*
 * A small stand-in written for this project from its caller (ImgWaterMarkUtil), for outside code
 * that can't be had: the old JDK-internal Sun JPEG codec, removed in JDK 7. Only the members the
 * caller uses are here.
 */
package com.sun.image.codec.jpeg;

/**
 * Encoding settings for a JPEGImageEncoder; only the quality is kept.
 */
public class JPEGEncodeParam {

	/** Quality the old codec used by default. */
	static final float DEFAULT_QUALITY = 0.75f;

	private float quality = DEFAULT_QUALITY;

	JPEGEncodeParam() {
	}

	/**
	 * Sets the compression quality, 0 (smallest) to 1 (best). The javax.imageio JPEG writer
	 * always scales its quantization tables to baseline-compatible values, so forceBaseline needs
	 * no further handling.
	 */
	public void setQuality(float quality, boolean forceBaseline) {
		if (quality < 0f || quality > 1f) {
			throw new IllegalArgumentException("Quality out of range: " + quality);
		}
		this.quality = quality;
	}

	float getQuality() {
		return quality;
	}
}
