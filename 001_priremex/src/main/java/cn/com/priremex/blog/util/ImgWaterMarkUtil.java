/*
 * Stamps a watermark onto an image file and rewrites the file as JPEG in place. The site-config
 * entry points read type, position, content and transparency from SiteConfig and pass them to
 * waterMark. waterMark decodes the source, redraws it onto an RGB buffer and hands the buffer's
 * Graphics2D to the text or picture helper. It then encodes the buffer at quality 0.95 back to the
 * source path. Each helper disposes the graphics it receives, so drawing must be the last step
 * before encoding.
 */
package cn.com.priremex.blog.util;

import cn.com.priremex.blog.syscfg.vo.SiteConfig;
import cn.com.priremex.blog.syscfg.vo.SiteConfigVO;
import cn.com.priremex.common.exception.DataAccessException;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

public class ImgWaterMarkUtil {
	
	/**
	 * The request is not read; the call is forwarded unchanged.
	 */
	public static void waterMarkForSysConfig(HttpServletRequest request, String desResource) throws DataAccessException{
		//查询系统配置
		waterMarkForSysConfig(desResource);
	}
	
	public static void waterMarkForSysConfig(String desResource)
			throws DataAccessException {
		// 查询系统配置
		SiteConfigVO sysSiteCfgVO = SiteConfig.getInstance();
		String fullrealpathImg = desResource;
		String WATERMARK_TYPE = sysSiteCfgVO.getWARTERMARK_TYPE();
		String WATERMARK_POST = sysSiteCfgVO.getWARTERMARK_POST();
		String WATERMARK_CONTENT = sysSiteCfgVO.getWARTERMARK_CONTENT();
		int WATERMARK_TRAN = sysSiteCfgVO.getWARTERMARK_TRAN();

		try {
			waterMark(fullrealpathImg, WATERMARK_TYPE, WATERMARK_POST,
					WATERMARK_CONTENT, WATERMARK_TRAN);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * @param srcPath
	 *            原图片路径
	 * @param type
	 *            类型：word文字，其他为图片
	 * @param pos
	 *            LT,RT,LD,RD,MD , 水印位置左上，右上，左下，右下，中间
	 * @param c
	 *            水印内容
	 * @param f
	 *            透明度
	 * @throws DataAccessException 
	 */
	public static void waterMark(String srcPath, String type, String pos, String c, int f) throws DataAccessException {
		
		// Directory and name are split at the last separator and joined again, so the output path
		// equals srcPath and the original is overwritten; a path with no separator makes substring
		// throw.
		String directory = srcPath.substring(0, srcPath
				.lastIndexOf(File.separator));
		directory += File.separator;
		String imageName = srcPath
				.substring(srcPath.lastIndexOf(File.separator) + 1);

		// A null or blank type skips the watermark entirely and leaves the file untouched.
		if (type != null && !type.trim().equals("")) {
			try {
				// 创建原图像
				FileInputStream is = new FileInputStream(srcPath);
				Image src;
				try {
					src = ImageIO.read(is);
				} finally {
					is.close();
				}

				int wideth = src.getWidth(null);
				int height = src.getHeight(null);

				// 设置输出的图片
				BufferedImage image = new BufferedImage(wideth, height,
						BufferedImage.TYPE_INT_RGB);

				// 得到画笔
				Graphics2D g = image.createGraphics();

				// 将原图画到新的图像上
				g.drawImage(src, 0, 0, wideth, height, null);

				String position = pos;
				// Only "word", in any letter case, selects text; every other non-blank type treats
				// c as a picture location and f as its transparency.
				if (type.trim().equalsIgnoreCase("word")) {
					// 水印文字
					setWordMark(g, c, wideth, height, position);
				} else {
					// 水印图片
					setPicMark(g, c, f, wideth, height, position);
				}

				// 保存到文件
				FileOutputStream out = new FileOutputStream(directory
						+ imageName);
				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);

				param.setQuality(0.95f, true); // 设置质量为精度 0~1 之间
														// 这里1比得到是原图

				// 数据压缩
				encoder.setJPEGEncodeParam(param);
				encoder.encode(image);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure here, including an unreadable image or a missing watermark file,
				// surfaces as a DataAccessException.
				throw new DataAccessException(e);
			}
		}
	}

	/**
	 * @param g
	 *            图像的Graphics2D
	 * @param c
	 *            图片路径
	 * @param f
	 *            透明度
	 * @param wideth
	 *            原图宽
	 * @param height
	 *            原图高
	 * @param pos
	 *            水印位置
	 */
	private static void setPicMark(Graphics2D g, String c, int f, int wideth,
			int height, String pos) throws IOException {
		String watermarkpath = c;
		// The content string is passed through URLUtil.getFullRealPathForFullURL, and the result
		// is opened as a local file.
		String fullrealWatermarkPath = URLUtil.getFullRealPathForFullURL(watermarkpath);
		//水印来源
		FileInputStream isWater = new FileInputStream(fullrealWatermarkPath);
		//水印图片
		BufferedImage watermark;
		try {
			watermark = ImageIO.read(isWater);
		} finally {
			isWater.close();
		}
		
		//水印图片大小
		int w = watermark.getWidth();
		int h = watermark.getHeight();
		//水印位置
		int x = wideth - w;
		int y = height - h;
		
		if (pos != null && pos.trim().equals("LT")) {
			// 左上
			x = 0;
			y = 0;
		}else if (pos != null && pos.trim().equals("RT")) {
			// 右上
			x = wideth - w;
			y = 0;
		}else if (pos != null && pos.trim().equals("LD")) {
			// 左下
			x = 0;
			y = height - h;
		}else if (pos != null && pos.trim().equals("RD")) {
			// 右下
			x = wideth - w;
			y = height - h;
		}else if (pos != null && pos.trim().equals("MD")) {
			// 中间
			x = (wideth - w)/2;
			// Centring example: on an 800x600 image with a 100x50 mark, x=(800-100)/2=350 and
			// y=(600-50)/2=275.
			y = (height - h)/2;
		}
		
		// 透明度
		float alpha = new Float(f);
		// 转换
		alpha = alpha / 100; 
		// 设置透明度
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP,alpha));
		// 画上图
		g.drawImage(watermark, x, y, w, h, null); 
		// 水印文件结束
		g.dispose(); 
	}
	/**
	 * @param g
	 *            图像的Graphics2D
	 * @param c
	 *            水印文字
	 * @param wideth
	 *            原图宽
	 * @param height
	 *            原图高
	 * @param pos
	 *            水印位置
	 */
	private static void setWordMark(Graphics g, String c, int wideth, int height, String pos) {
		// 初始化水印字体和大小
		Font font = new Font("宋体", Font.PLAIN, 12);
		g.setFont(font);

		// 设置水印内容
		String watermarkString = c;
		
		// 获得最终水印文字的长度
		int realLenth = 6;
		// Text width is estimated at six pixels per byte in the platform default charset, so "abc"
		// counts as 18 pixels, while each CJK character counts as two or three bytes.
		int len = watermarkString.getBytes().length; // 获得水印文字的实际长度
		int lenth = len * realLenth; // 获取最终水印文字的长度
		
		// 设置画笔颜色
		g.setColor(Color.black);

		// 获得 水印的位置
		int wordStartX = wideth;
		// drawString places the baseline, so top positions use y=10 to fit the 12-point text and
		// bottom positions sit on the last row; with no recognised position the text starts at the
		// bottom-right corner.
		int wordStartY = height;
		if (pos != null && pos.trim().equals("LT")) {
			// 左上
			wordStartX = 0;
			wordStartY = 10;
		}else if (pos != null && pos.trim().equals("RT")) {
			// 右上
			wordStartX = wideth - lenth;
			wordStartY = 10;
		}else if (pos != null && pos.trim().equals("LD")) {
			// 左下
			wordStartX = 0;
			wordStartY = height;
		}else if (pos != null && pos.trim().equals("RD")) {
			// 右下
			wordStartX = wideth - lenth;
			wordStartY = height;
		}else if (pos != null && pos.trim().equals("MD")) {
			// 中间
			wordStartX = (wideth - lenth)/2;
			wordStartY = height/2;
		}
		
		g.drawString(watermarkString, wordStartX, wordStartY); // 画上水印文字

		g.dispose(); // 水印文件结束
	}


}
