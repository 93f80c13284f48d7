/*
 * Loads a source image once, keeping its pixel size, and writes a scaled JPEG copy to destFile.
 * The copy is made either with Java 2D and ImageIO or with JMagick, depending on whether
 * reseizeType is "java" or "magick". Each sizing helper derives target dimensions from width and
 * height and ends in resize(int,int) or resizeForMagickImage. The auto* methods and maxSide pick
 * the path by reseizeType, print any IOException instead of throwing it, and do nothing for any
 * other type. setDestFile must be called before a resize to redirect its output.
 */
package cn.com.priremex.common.util;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import magick.ImageInfo;
import magick.MagickException;
import magick.MagickImage;
import magick.PreviewType;

public class ImgAutoResizeUtilSuper {
	public String srcFile;
	public String destFile;
	public int width;
	public int height;
	public Image img;	
	public String reseizeType="java";	
	/**
	 * A JPEG quality in 0..1, passed as-is to ImageIO and as a rounded percentage to JMagick, so
	 * 0.90 becomes 90.
	 */
	public float quality=0.90f;	
	
	public ImgAutoResizeUtilSuper() {
	}

	public ImgAutoResizeUtilSuper(String fileFullPath, String resizeType)
			throws IOException {
		if (resizeType != null) {
			reseizeType = resizeType;
		}
		File _file = new File(fileFullPath);
		srcFile = _file.getPath();
		int dot = srcFile.lastIndexOf(".");
		// Replaces the extension with _s.jpg, so "/a/pic.png" becomes "/a/pic_s.jpg"; a path
		// without a dot just has _s.jpg appended.
		destFile = (dot < 0 ? srcFile : srcFile.substring(0, dot))
				+ "_s.jpg";	
		try {
			img = ImageIO.read(_file);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		// ImageIO.read returns null when no reader accepts the file, so this turns that case into
		// an IOException.
		if (img == null) {
			throw new IOException("Unsupported image format: " + fileFullPath);
		}
		width = img.getWidth(null);
		height = img.getHeight(null);
	}

	public ImgAutoResizeUtilSuper(String fileFullPath, String fileNameAffix, String resizeType)
			throws IOException {
		File _file = new File(fileFullPath);
		srcFile = _file.getPath();
		// The path must contain a dot; "/a/pic.png" with affix m becomes "/a/pic_m.jpg".
		destFile = srcFile.substring(0, srcFile.lastIndexOf("."))
				+ "_" + fileNameAffix + ".jpg";	
		try {
			img = ImageIO.read(_file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		width = img.getWidth(null);
		height = img.getHeight(null);
	}

	/**
	 * Re-reads the source from disk and scales each axis separately, so the aspect ratio can
	 * change; 800x600 to 400x300 gives sx = sy = 0.5. The 3-byte BGR target has no alpha channel.
	 */
	public void resize(int toWidth, int toHeight) throws IOException{
		double sx = (double) toWidth / width;
		double sy = (double) toHeight / height;
		AffineTransform transform = new AffineTransform();
		BufferedImage bis = ImageIO.read(new File(srcFile));
		transform.setToScale(sx, sy);
		AffineTransformOp ato = new AffineTransformOp(transform, null);
		BufferedImage bid = new BufferedImage(toWidth, toHeight,
				BufferedImage.TYPE_3BYTE_BGR);
		ato.filter(bis, bid);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality);
		File outFile = new File(destFile);
		// The ImageIO file stream writes over the existing file without truncating it, so deleting
		// first leaves no leftover tail from a larger earlier output.
		outFile.delete();
		ImageOutputStream out = ImageIO.createImageOutputStream(outFile);
		if (out == null) {
			writer.dispose();
			throw new IOException("Can't create an ImageOutputStream!");
		}
		try {
			writer.setOutput(out);
			writer.write(null, new IIOImage(bid, null, null), param);
		} finally {
			out.close();
			writer.dispose();
		}
	}
	
	/**
	 * Scales, sharpens and strips profiles, then crops the centre vertically when toHeight exceeds
	 * maxHeight. For example, 400x700 with maxHeight 500 crops a 400x500 rectangle starting at y =
	 * 100. A MagickException is rethrown as an IOException.
	 */
	public void resizeForMagickImage(int toWidth, int toHeight,int maxHeight) throws IOException{
		try{
			System.setProperty("jmagick.systemclassloader", "no");
			
			ImageInfo info = new ImageInfo(srcFile);		
			
			info.setQuality(Math.round(quality * 100));
			info.setPreviewType(PreviewType.JPEGPreview);
			
			MagickImage image = new MagickImage(info);
			MagickImage scaled = image.scaleImage(toWidth, toHeight);	
			
			scaled = scaled.sharpenImage(1, 5);
			scaled.profileImage("*", null);
			
			if(toHeight>maxHeight){
				Rectangle rect=new Rectangle(0,(toHeight-maxHeight)/2,toWidth,maxHeight);
				
				scaled = scaled.cropImage(rect);
				
			}
			scaled.setFileName(this.destFile);
			
			scaled.writeImage(info);
			
		}catch(MagickException ex){
			ex.printStackTrace();
			throw new IOException(ex.getMessage(), ex);
		}
	}
	
	public void resize(double scaleRation) throws IOException{
		// The cast truncates, so 801 * 0.5 gives 400.
		int toWidth = (int) (this.width * scaleRation);
		int toHeight = (int) (this.height * scaleRation);
		resize(toWidth, toHeight);
	}

	public void resizeByWidth(int toWidth) throws IOException{
		// Multiplying before dividing keeps precision in integer math: 600 * 400 / 800 = 300.
		int toHeight = this.height * toWidth / this.width;
		resize(toWidth, toHeight);
	}
	public void resizeByWidthForMagickImage(int toWidth) throws IOException{
		int toHeight = this.height * toWidth / this.width;
		resizeForMagickImage(toWidth, toHeight,toHeight);
	}
	public void resizeByHeightForMagickImage(int toHeight) throws IOException{
		int toWidth = this.width * toHeight / this.height;
		resizeForMagickImage(toWidth, toHeight,toHeight);
	}
	
	public void resizeByWidthAndHeightForMagickImage(int toWidth,int maxHeight) throws IOException{
		int toHeight = this.height * toWidth / this.width;
		resizeForMagickImage(toWidth, toHeight,maxHeight);
	}
	
	public void resize() throws IOException{
		resize(this.width, this.height);
	}

	public void resizeByHeight(int toHeight) throws IOException{
		int toWidth = this.width * toHeight / this.height;
		resize(toWidth, toHeight);
	}
	
	/**
	 * Fits the image inside the box while keeping its aspect ratio: 800x600 into 400x400 has ratio
	 * 1.33 > 1, so it goes by width and gives 400x300.
	 */
	public void resizeFix(int toWidth, int toHeight) throws IOException{
		if ((double) this.width / this.height > (double) toWidth / toHeight) {
			resizeByWidth(toWidth);
		} else {
			resizeByHeight(toHeight);
		}
	}
	/**
	 * Caps the longer side. A 300x200 image with cap 500 is re-encoded at its own size, 1000x500
	 * becomes 500x250, and a square image takes the height branch.
	 */
	public void maxFix(int maxPixel) throws IOException{
		if (this.width<=maxPixel && this.height<=maxPixel){
			resize(this.width, this.height);
		}else if (this.width>this.height) {
			resizeByWidth(maxPixel);
		} else {
			resizeByHeight(maxPixel);
		}
	}
	
	public void maxFixForMagickImage(int maxPixel) throws IOException{
		if (this.width<=maxPixel && this.height<=maxPixel){
			resizeForMagickImage(this.width, this.height,this.height);
		}else if (this.width>this.height) {
			resizeByWidthForMagickImage(maxPixel);
		} else {
			resizeByHeightForMagickImage(maxPixel);
		}
	}

	public void setDestFile(String destFile) throws Exception {
		this.destFile = destFile;
	}

	public String getDestFile() {
		return destFile;
	}
	
	public int getSrcWidth(){
		return width;
	}
	
	public int getSrcHeight(){
		return height;
	}
	
	public void setQuality(float quality){
		this.quality=quality;
	}
	
	public void maxSide(int maxSidePixel){
		try {
			if(reseizeType.equals("java")){
				maxFix(maxSidePixel);

			}else if(reseizeType.equals("magick")){
				maxFixForMagickImage(maxSidePixel);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void autoResizeByHeight(int toHeight){
		try {
			if(reseizeType.equals("java")){
				resizeByHeight(toHeight);

			}else if(reseizeType.equals("magick")){
				resizeByHeightForMagickImage(toHeight);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void autoResizeByWidth(int toWidth){
		try {
			if(reseizeType.equals("java")){
				resizeByWidth(toWidth);

			}else if(reseizeType.equals("magick")){
				resizeByWidthForMagickImage(toWidth);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void autoResize(int toWidth,int toHeight){
		try {
			if(reseizeType.equals("java")){
				resize(toWidth,toHeight);

			}else if(reseizeType.equals("magick")){
				resizeForMagickImage(toWidth,toHeight,toHeight);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
