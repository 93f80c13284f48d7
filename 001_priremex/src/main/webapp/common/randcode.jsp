<%@ page contentType="image/jpeg" pageEncoding="UTF-8" import="java.awt.*,java.awt.image.BufferedImage,java.util.Random,javax.imageio.ImageIO"%><%
	// The captcha: four digits drawn on a noisy image; the text goes to session attribute "rand",
	// which the login, comment, guestbook, registration and find-password forms are checked against.
	int width = 60, height = 20;
	BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	Graphics g = image.getGraphics();
	Random random = new Random();
	g.setColor(new Color(230, 230, 230));
	g.fillRect(0, 0, width, height);
	g.setFont(new Font("SansSerif", Font.BOLD, 18));
	for (int i = 0; i < 100; i++) {
		g.setColor(new Color(150 + random.nextInt(100), 150 + random.nextInt(100), 150 + random.nextInt(100)));
		int x = random.nextInt(width), y = random.nextInt(height);
		g.drawLine(x, y, x + random.nextInt(12), y + random.nextInt(12));
	}
	String rand = "";
	for (int i = 0; i < 4; i++) {
		String digit = String.valueOf(random.nextInt(10));
		rand += digit;
		g.setColor(new Color(20 + random.nextInt(110), 20 + random.nextInt(110), 20 + random.nextInt(110)));
		g.drawString(digit, 13 * i + 6, 16);
	}
	session.setAttribute("rand", rand);
	g.dispose();
	response.setHeader("Cache-Control", "no-cache");
	out.clear();
	out = pageContext.pushBody();
	ImageIO.write(image, "JPEG", response.getOutputStream());
%>
