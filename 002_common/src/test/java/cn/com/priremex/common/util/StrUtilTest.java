/*
 * Pins down StrUtil's edge behaviour: literal replacement, fallbacks to defaults, parsing a
 * timestamp prefix with the current time as fallback, the illegal-character rule, HTML encoding
 * round trips and truncation.
 */
package cn.com.priremex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class StrUtilTest {
	@Test
	public void replaceAllIsLiteral() {
		// '+', '\' and "$1" have special meanings in regex patterns and replacements, and all
		// three cases come back literal.
		assertEquals("a b c", StrUtil.replaceAll("a+b+c", "+", " "));
		assertEquals("C:/x/y", StrUtil.replaceAll("C:\\x\\y", "\\", "/"));
		assertEquals("hi $1\\", StrUtil.replaceAll("hi $user_id", "$user_id", "$1\\"));
	}

	@Test
	public void parametersFallBackToTheirDefaults() {
		assertEquals(-1, StrUtil.getNotNullIntValue("-1", 0));
		assertEquals(5, StrUtil.getNotNullIntValue("x", 5));
		assertEquals(0, StrUtil.getNotNullIntValue(null));
		assertEquals("auto", StrUtil.getNotNullStringValue("", "auto"));
		// The one-argument form keeps the surrounding spaces, while isNull trims before testing.
		assertEquals(" a/ ", StrUtil.getNotNullStringValue(" a/ "));
		assertTrue(StrUtil.isNull("  "));
	}

	@Test
	public void timestampsParseTheirPrefixAndFallBackToNow() {
		// The seconds and fraction after the pattern's minutes are ignored, so only the prefix is
		// parsed.
		assertEquals("2006-01-02 10:11", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
				StrUtil.getNotNullTimestampValue("2006-01-02 10:11:12.0", "yyyy-MM-dd HH:mm")));
		// now is read before the call, so the fallback time cannot be earlier; the check still
		// allows one second of slack.
		long now = System.currentTimeMillis();
		assertTrue(StrUtil.getNotNullTimestampValue("", "yyyy-MM-dd").getTime() >= now - 1000);
	}

	@Test
	public void checkStringRuleRefusesIllegalCharactersButNotAbsentValues() {
		assertTrue(StrUtil.checkStringRule(null));
		assertTrue(StrUtil.checkStringRule("admin_01"));
		assertFalse(StrUtil.checkStringRule("a'b"));
		// The space is refused through the whitespace check, not the list of illegal symbols.
		assertFalse(StrUtil.checkStringRule("a b"));
		assertEquals("abc", StrUtil.replaceAllSpace(" a b\u3000c "));
	}

	@Test
	public void htmlIsEncodedAndTagsRemoved() {
		String text = "<b>\"Tom\" & 'Jerry'</b>";
		assertEquals(text, StrUtil.decodeHTML(StrUtil.encodeHTML(text)));
		assertEquals("", StrUtil.encodeHTML(null));
		// The br tag spans a line break and is still removed, and &nbsp; becomes a single space.
		assertEquals("a b", StrUtil.removeHTMLTAG("<p>a</p>&nbsp;<br\n/>b"));
		assertFalse(StrUtil.encodeHTMLAndRemoveLawlessStr("<a href=javascript:x onclick=y>").contains("javascript:"));
		assertEquals("abc...", StrUtil.substring("abcdef", 3, "..."));
	}
}
