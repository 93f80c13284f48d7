package cn.com.priremex.blog.album;

import static cn.com.priremex.blog.DbTestSupport.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.Browser;
import cn.com.priremex.blog.DbTestSupport;
import cn.com.priremex.blog.WebTestSupport;
import cn.com.priremex.blog.stat.BlogCounter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Photo albums: a blogger's albums and photos (upload, resize, watermark, edits), a visitor's
 * photo pages with hits and comments, the admin's recommendations.
 */
public class AlbumTest {
	private static Browser blogger;

	@BeforeClass
	public static void start() throws Exception {
		WebTestSupport.startInstalled();
		blogger = WebTestSupport.blogger("tom", "pass1", "tom 的博客");
	}

	@AfterClass
	public static void stop() throws Exception {
		WebTestSupport.stop();
	}

	@Test
	public void aBloggerCreatesRenamesReordersAndDeletesAlbums() throws Exception {
		blogger.get("/myadmin/album/album_list.jsp");
		assertTrue(blogger.body.indexOf("value=\"addBlogAlbum\"") >= 0);
		blogger.post("/blog", Browser.params("action", "addBlogAlbum", "ALBUM_NAME", ""));
		assertTrue(blogger.body, blogger.body.indexOf("请填写 [相册名称]") >= 0);
		int album = newAlbum("春游");
		blogger.get("/myadmin/album/album_list.jsp");
		assertTrue(blogger.body.indexOf("value=\"春游\"") >= 0);

		blogger.post("/blog", Browser.params("action", "modifyBlogAlbum", "ID", "" + album, "ALBUM_NAME", "秋游", "ORDER_NUM", "7"));
		assertEquals(302, blogger.status);
		blogger.get("/myadmin/album/album_list.jsp");
		assertTrue(blogger.body.indexOf("value=\"秋游\"") >= 0);
		assertEquals("7", value("SELECT ORDER_NUM FROM blog_album WHERE ALBUM_ID=" + album));

		String del = "/blog?action=delBlogAlbum&id=" + album;
		assertTrue(blogger.body.indexOf(WebTestSupport.CONTEXT + del) >= 0);
		blogger.get(del);
		assertEquals(302, blogger.status);
		blogger.get("/myadmin/album/album_list.jsp");
		assertTrue(blogger.body.indexOf("秋游") < 0);
	}

	@Test
	public void anUploadedPhotoIsStoredAndResizedToTheSizesTheSettingsName() throws Exception {
		int album = newAlbum("上传");
		blogger.get("/myadmin/album/photo_list.jsp?album_id=" + album);
		String specs = value("SELECT GROUP_CONCAT(SPEC_NAME ORDER BY ORDER_NUM DESC SEPARATOR '; ') FROM blog_pic_spec WHERE STATE=1");
		assertTrue(blogger.body, blogger.body.indexOf(specs + ";") >= 0);
		byte[] png = png(800, 600);
		upload(album, "notes.exe", png);
		assertTrue(blogger.body, blogger.body.indexOf("您上传的文件类型不合法") >= 0);
		upload(album, "notes.png", "not a picture".getBytes());
		assertTrue(blogger.body, blogger.body.indexOf("您上传的文件不是有效的图片") >= 0);
		assertEquals("0", value("SELECT COUNT(*) FROM blog_album_photo WHERE ALBUM_ID=" + album));

		// The extension is what follows the last dot of the name.
		upload(album, "trip.day1.png", png);
		assertEquals(200, blogger.status);
		assertTrue(blogger.body, blogger.body.indexOf("上传图片成功") >= 0);
		String url = value("SELECT PHOTO_URL FROM blog_album_photo WHERE ALBUM_ID=" + album);
		assertTrue(blogger.body, blogger.body.indexOf(url.replace(".png", "-M_120.png")) >= 0);
		assertEquals("800x600", value("SELECT CONCAT(WIDTH, 'x', HEIGHT) FROM blog_album_photo WHERE ALBUM_ID=" + album));
		// The first photo of an empty album becomes its cover.
		assertEquals(url, value("SELECT ALBUM_COVER FROM blog_album WHERE ALBUM_ID=" + album));

		File file = file(url);
		// No watermark in the seeded settings: the file is kept as sent.
		assertArrayEquals(png, Files.readAllBytes(file.toPath()));
		String[] sizes = { "M_500", "500x375", "M_120", "120x90", "M_60", "60x45" };
		for (int i = 0; i < sizes.length; i += 2) {
			BufferedImage img = ImageIO.read(file(url.replace(".png", "-" + sizes[i] + ".png")));
			assertEquals(sizes[i + 1], img.getWidth() + "x" + img.getHeight());
		}
	}

	@Test
	public void theWordWatermarkOfTheSettingsIsDrawnOnUploadedPhotos() throws Exception {
		int album = newAlbum("水印");
		DbTestSupport.sql("UPDATE blog_config_site SET WARTERMARK_TYPE='word', WARTERMARK_CONTENT='blog' WHERE ID=1");
		try {
			upload(album, "white.png", png(200, 100));
		} finally {
			DbTestSupport.sql("UPDATE blog_config_site SET WARTERMARK_TYPE=NULL WHERE ID=1");
		}
		assertTrue(blogger.body, blogger.body.indexOf("上传图片成功") >= 0);
		File file = file(value("SELECT PHOTO_URL FROM blog_album_photo WHERE ALBUM_ID=" + album));
		byte[] data = Files.readAllBytes(file.toPath());
		assertEquals("rewritten as JPEG", 0xFFD8, (data[0] & 0xFF) << 8 | data[1] & 0xFF);
		// The text is drawn in black at the top left (position LT).
		BufferedImage img = ImageIO.read(file);
		int dark = 0;
		for (int x = 0; x < 30; x++) {
			for (int y = 0; y < 12; y++) {
				dark += (img.getRGB(x, y) & 0xFF) < 128 ? 1 : 0;
			}
		}
		assertTrue(dark > 0);
	}

	@Test
	public void aBloggerEditsTitleIntroAlbumCoverOfPhotosAndDeletesThem() throws Exception {
		int album = newAlbum("编辑");
		int other = newAlbum("别处");
		upload(album, "a.png", png(100, 80));
		upload(album, "b.png", png(100, 80));
		String first = value("SELECT MIN(PHOTO_ID) FROM blog_album_photo WHERE ALBUM_ID=" + album);
		String second = value("SELECT MAX(PHOTO_ID) FROM blog_album_photo WHERE ALBUM_ID=" + album);
		String secondUrl = value("SELECT PHOTO_URL FROM blog_album_photo WHERE PHOTO_ID=" + second);

		blogger.post("/blog", Browser.params("action", "modifyBlogAlbumPhotoTitle", "id", first, "title", "湖边"));
		assertEquals("ok", blogger.body);
		blogger.post("/blog", Browser.params("action", "modifyAlbumPhotoIntro", "id", first, "intro", "清晨的湖"));
		assertEquals("ok", blogger.body);
		String cover = "/blog?action=setBlogAlbumCover&album_id=" + album + "&img_url=" + secondUrl;
		blogger.get("/myadmin/album/photo_list.jsp?album_id=" + album);
		assertTrue(blogger.body.indexOf("value=\"湖边\"") >= 0 && blogger.body.indexOf(">清晨的湖<") >= 0);
		assertTrue(blogger.body.indexOf(WebTestSupport.CONTEXT + cover) >= 0);
		blogger.get(cover);
		assertEquals("ok", blogger.body);
		blogger.get("/myadmin/album/album_list.jsp");
		assertTrue(blogger.body.indexOf(secondUrl.replace(".png", "-M_60.png")) >= 0);

		blogger.post("/blog", Browser.params("action", "moveBlogAlbumPhotoClass", "PHOTO_ID", first, "ALBUMID", "" + other));
		assertEquals(302, blogger.status);
		blogger.get("/myadmin/album/photo_list.jsp?album_id=" + other);
		assertTrue(blogger.body.indexOf("value=\"湖边\"") >= 0);

		blogger.get("/blog?action=delBlogAlbumPhoto&id=" + second);
		assertEquals(302, blogger.status);
		blogger.get("/myadmin/album/photo_list.jsp?album_id=" + album);
		assertTrue(blogger.body.indexOf(secondUrl.replace(".png", "-M_120.png")) < 0);
	}

	@Test
	public void aVisitorBrowsesAnAlbumPhotoByPhotoAndComments() throws Exception {
		int album = newAlbum("风景");
		upload(album, "c.png", png(100, 80));
		upload(album, "d.png", png(100, 80));
		String first = value("SELECT MIN(PHOTO_ID) FROM blog_album_photo WHERE ALBUM_ID=" + album);
		String page = "/tom/album/photo_view/" + first + "/" + album;

		Browser visitor = new Browser(WebTestSupport.base);
		visitor.get("/main/album.jsp?blog_id=tom");
		assertTrue(visitor.body.indexOf("album_id=" + album + "\">") >= 0);
		visitor.get("/main/album.jsp?blog_id=tom&album_id=" + album);
		assertTrue(visitor.body, visitor.body.indexOf(WebTestSupport.CONTEXT + page + "\"") >= 0);
		visitor.get(page);
		assertEquals(200, visitor.status);
		String url = value("SELECT PHOTO_URL FROM blog_album_photo WHERE PHOTO_ID=" + first);
		assertTrue(visitor.body, visitor.body.indexOf(url.replace(".png", "-M_500.png")) >= 0);
		assertTrue(visitor.body.indexOf("/blogCounter?blogID=tom&type=albumPhoto&id=" + first + "\"") >= 0);
		// The page's script reads the album page by page, newest first.
		DbTestSupport.sql("UPDATE blog_album_photo SET ADD_DATETIME = ADD_DATETIME - INTERVAL 1 MINUTE WHERE PHOTO_ID=" + first);
		assertTrue(visitor.body.indexOf("/blog?action=getPhotoInfoFromAlbum&id=" + album + "&page_size=6&pn=") >= 0);
		visitor.get("/blog?action=getPhotoInfoFromAlbum&id=" + album + "&page_size=1&pn=2");
		assertTrue(visitor.body, visitor.body.startsWith("[{id:'" + first + "',navImg:'" + url.replace(".png", "-M_60.png") + "'"));
		// A quote in a title stays inside the script's string.
		blogger.post("/blog", Browser.params("action", "modifyBlogAlbumPhotoTitle", "id", first, "title", "Tom's"));
		visitor.get("/blog?action=getPhotoInfoFromAlbum&id=" + album + "&page_size=1&pn=2");
		assertTrue(visitor.body, visitor.body.indexOf(",title:'Tom\\u0027s',") >= 0);

		// Hits are kept in memory and saved once a minute has passed since the last save.
		visitor.get("/blogCounter?blogID=tom&type=albumPhoto&id=" + first);
		BlogCounter.getInstance().counter("tom").setLastSaveTime(0);
		visitor.get("/blogCounter?blogID=tom&type=albumPhoto&id=" + first);
		visitor.get(page);
		assertTrue(visitor.body.indexOf("浏览 2 次") >= 0);

		Map form = visitor.fields();
		assertEquals("addBlogComment", form.get("action"));
		form.put("ADD_UID", "游客");
		form.put("CONTENT", "真美");
		form.put("randCode", "wrong");
		visitor.post("/blog", form);
		assertTrue(visitor.body, visitor.body.indexOf("你输入的随机码有误") >= 0);
		visitor.get("/common/randcode.jsp");
		form.put("randCode", WebTestSupport.sessionAttribute(visitor, "rand"));
		visitor.post("/blog", form);
		assertEquals(302, visitor.status);
		visitor.get(page);
		assertTrue(visitor.body, visitor.body.indexOf("游客") >= 0 && visitor.body.indexOf("真美") >= 0
				&& visitor.body.indexOf("评论 1 条") >= 0);
	}

	@Test
	public void theAdminAloneRecommendsPhotos() throws Exception {
		int album = newAlbum("推荐");
		upload(album, "e.png", png(100, 80));
		String photo = value("SELECT PHOTO_ID FROM blog_album_photo WHERE ALBUM_ID=" + album);
		String commend = "/blog?action=setBlogAlbumPhotoCommend&id=" + photo + "&commend=1";
		blogger.get(commend);
		assertTrue(blogger.location, blogger.location.indexOf("/common/auth_err.jsp") >= 0);
		blogger.get("/blog4jadmin/album/photo_commend.jsp");
		assertEquals(302, blogger.status);

		Browser admin = WebTestSupport.login("admin", "admin123");
		admin.get("/blog4jadmin/index.jsp");
		assertTrue(admin.body.indexOf(WebTestSupport.CONTEXT + "/blog4jadmin/album/photo_commend.jsp") >= 0);
		admin.get("/blog4jadmin/album/photo_commend.jsp");
		assertTrue(admin.body, admin.body.indexOf(WebTestSupport.CONTEXT + commend) >= 0);
		admin.get(commend);
		assertEquals(302, admin.status);
		admin.get("/blog4jadmin/album/photo_commend.jsp?commend=1");
		assertTrue(admin.body, admin.body.indexOf("id=" + photo + "&commend=-1\">解荐") >= 0);
	}

	private static int newAlbum(String name) throws Exception {
		blogger.post("/blog", Browser.params("action", "addBlogAlbum", "ALBUM_NAME", name));
		return Integer.parseInt(value("SELECT MAX(ALBUM_ID) FROM blog_album"));
	}

	/** Posts a file through the upload form of the album's photo page. */
	private static void upload(int album, String name, byte[] data) throws Exception {
		blogger.get("/myadmin/album/photo_list.jsp?album_id=" + album);
		Matcher m = Pattern.compile("multipart/form-data\" action=\"" + WebTestSupport.CONTEXT + "([^\"]+)\"").matcher(blogger.body);
		assertTrue(blogger.body, m.find());
		blogger.postFile(m.group(1), "photo1", name, data);
	}

	/** A white PNG image. */
	private static byte[] png(int width, int height) throws Exception {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The file behind a URL of the site. */
	private static File file(String url) {
		return new File(WebTestSupport.webapp, url.substring(WebTestSupport.CONTEXT.length()));
	}
}
