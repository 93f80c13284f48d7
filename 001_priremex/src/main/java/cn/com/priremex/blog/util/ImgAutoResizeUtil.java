/*
 * Produces cropped JPEG copies of an image file using either Java2D or JMagick, chosen by the
 * inherited reseizeType. The two-argument autoClip first scales the source into an intermediate
 * "_rct" file along whichever side fits the target. It then reopens that file in a second instance
 * aimed at the caller's destination and crops a centred window from it, while the four-argument
 * autoClip picks the cropping engine.
 */
package cn.com.priremex.blog.util;

import cn.com.priremex.common.util.FileUtil;
import cn.com.priremex.common.util.ImgAutoResizeUtilSuper;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import magick.ImageInfo;
import magick.MagickException;
import magick.MagickImage;
import magick.PreviewType;

public class ImgAutoResizeUtil extends ImgAutoResizeUtilSuper {

	public ImgAutoResizeUtil(String fileName) throws IOException {
		// 设置默认
		File file = new File(fileName);
		// The output defaults to the source path minus its extension plus "_s.jpg", so "up/a.png"
		// becomes "up/a_s.jpg"; a name with no dot makes lastIndexOf return -1 and substring
		// throw.
		srcFile = file.getPath();
		destFile = srcFile.substring(0, srcFile.lastIndexOf("."))
				+ "_s.jpg";
		try {
			img = ImageIO.read(file);
		} catch (IOException e) {
			throw e;
		}
		// ImageIO.read returns null when no reader matches the file, which makes this line fail
		// with a NullPointerException.
		width = img.getWidth(null); // 得到源图宽
		height = img.getHeight(null); // 得到源图高
	}

	public ImgAutoResizeUtil(String fileName, String outFileName)
			throws IOException {
		super(fileName, outFileName);
	}

	public void autoClip(int x, int y, int w, int h) {
		try {
			// Any reseizeType other than "java" or "magick" leaves the destination unwritten; an
			// IOException is rethrown unchecked.
			if (reseizeType.equals("java")) {
				clip(x, y, w, h);
			} else if (reseizeType.equals("magick")) {
				clipForMagickImage(x, y, w, h);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
    /**
     * 按参数的宽，长截取图片
     * @param w
     * @param h
     */
    public void autoClip(int w, int h) {
		try {
			int height, width;
			// Snapshots of the source size decide the branch below; the helper instances created
			// later have their own fields.
			width = this.width;
			height = this.height;
			String oldDestFile = this.getDestFile();
			//先调用autoResizeByXX截取一张接近原大小的图片
			String rctFile = FileUtil.addPostfixAfterFileName(srcFile, "_rct");
			// The resize calls below are expected to write to the current destination, so pointing
			// it at rctFile lets the next instance read the scaled copy back, while oldDestFile
			// keeps the caller's target for the crop.
			setDestFile(rctFile);
			//如果宽和高一样
			if(w == h)
			{
				//如果原文件宽比高小先限制宽对图物进行缩放压缩，之后再按缩放后的文件进行截取
				if(width < height)
				{
					autoResizeByWidth(w);
					ImgAutoResizeUtil imgAutoResizeUtil = new ImgAutoResizeUtil(rctFile);
					imgAutoResizeUtil.setDestFile(oldDestFile);
					int h2 = imgAutoResizeUtil.getHeight();
					imgAutoResizeUtil.autoClip(0, (h2-w)/2, w, h);
				}
				//如果宽高相等copy到新文件
				else if(width == height)
				{
					autoResize(w, h);
					FileUtil.copyFile(rctFile, oldDestFile);
				}
				//如果原文件宽比高大先限制高对图物进行缩放压缩，之后再按缩放后的文件进行截取
				else{
					// For an image wider than tall with a square target, scale to height h and
					// then crop a horizontally centred window; if 800x600 scaled for 200x200 reads
					// back as 266x200, the crop starts at x=(266-200)/2=33.
					autoResizeByHeight(h);
					ImgAutoResizeUtil imgAutoResizeUtil = new ImgAutoResizeUtil(rctFile);
					imgAutoResizeUtil.setDestFile(oldDestFile);
					int w2 = imgAutoResizeUtil.getWidth();
					imgAutoResizeUtil.autoClip((w2-w)/2, 0, w, h);
				}
			}
			else if(w < h)
			{
				autoResizeByHeight(h);
				ImgAutoResizeUtil imgAutoResizeUtil = new ImgAutoResizeUtil(rctFile);
				imgAutoResizeUtil.setDestFile(oldDestFile);
				int w2 = imgAutoResizeUtil.getWidth();
				// When the scaled copy is no wider than the target, nothing is cropped and the
				// copy is taken whole.
				if (w2 > w) {
					imgAutoResizeUtil.autoClip((w2-w)/2, 0, w, h);
				}
				else{
					FileUtil.copyFile(rctFile, oldDestFile);
				}
			}
			else{
				autoResizeByWidth(w);
				ImgAutoResizeUtil imgAutoResizeUtil = new ImgAutoResizeUtil(rctFile);
				imgAutoResizeUtil.setDestFile(oldDestFile);
				int h2 = imgAutoResizeUtil.getHeight();
				if (h2 > h) {
					imgAutoResizeUtil.autoClip(0, (h2-h)/2, w, h);
				}
				else{
					FileUtil.copyFile(rctFile, oldDestFile);
				}
			}
			//删除中间文件
			FileUtil.delFile(rctFile);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * 使用 java JDK 对图加行剪切(截取)
	 * 
	 * @param x
	 *            剪切点x坐标(原点)
	 * @param y
	 *            剪切点y坐标(原点)
	 * @param w
	 *            剪切宽
	 * @param h
	 *            剪切高
	 * @throws IOException
	 */
	public void clip(int x, int y, int w, int h) throws IOException {
		// 使用IO类读取文件,返回的srcImage是java.awt.image.BufferedImage类型的(缓存图象)
		// 具体方法见java API
		File souecImageFile = new File(srcFile);

		// Reads srcFile again instead of using the inherited image; getSubimage throws if the
		// rectangle leaves the image bounds.
		BufferedImage image = javax.imageio.ImageIO
				.read(souecImageFile);

		// 剪切文件,getSubimage的参数java API已经说的很详细
		image = image.getSubimage(x, y, w, h);

		// 重新写入文件
		if (image.getColorModel().hasAlpha()) {
			// Images with alpha are flattened onto white into an RGB buffer before the JPEG write;
			// write returning false means no writer accepted the image.
			BufferedImage rgbImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = rgbImage.createGraphics();
			g.drawImage(image, 0, 0, java.awt.Color.WHITE, null);
			g.dispose();
			image = rgbImage;
		}
		if (!javax.imageio.ImageIO.write(image, "jpeg", new File(destFile))) {
			throw new IOException("No JPEG writer for image: " + destFile);
		}

	}
	
	public void clipForMagickImage(int x, int y, int w, int h) throws IOException {
		try {

			System.setProperty("jmagick.systemclassloader","no");//请JAVA忽略jmagick包的重复loading。
			ImageInfo im=new ImageInfo(srcFile);//源文件
			im.setQuality(85);//图象质量。图象质量越高，存的越大
			im.setPreviewType(PreviewType.JPEGPreview);//预览图象，一般小于原图，可以免去修改大小过程，提高效率
			MagickImage imSrc=new MagickImage(im);//源文件

			// Scaling to the stored width and height first keeps the crop coordinates in the same
			// units as the Java2D path.
			MagickImage imSrc2=imSrc.scaleImage(width, height);
			imSrc2.profileImage("*",null);//去除索引图类原数据

			imSrc2=imSrc2.cropImage(new Rectangle(x, y, w, h));
			imSrc2.setFileName(destFile);//新文件名
			imSrc2.writeImage(im);//必须有，否则不生成新文件

		} catch (MagickException e) {
			throw new IOException(e);
		}
	}
}
