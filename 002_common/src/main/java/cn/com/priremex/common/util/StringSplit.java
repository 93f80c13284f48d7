/*
 * Splits delimited strings while dropping the text before the first delimiter and the text after
 * the last one. split returns the inner pieces as a list; gerCenterString returns the inner span
 * as one string. Both are static, so they need no instance from getInstance.
 */
package cn.com.priremex.common.util;

import java.util.ArrayList;

/**
 * 字符串分割类，主要功能是将包含大量数据的字符串按照指定的分隔符号进行分割。
 * 
 * @eg. a,b,c,end 分割后返回一个ArrayList,其中包含两个元素 
 * 【1】b 【2】c （第一段与最后一个分隔符之后的内容不返回）
 * 
 */
public class StringSplit
{
	private static StringSplit instance	= null;

	/**
	 * @return 返回StringSplit实例
	 */
	public static synchronized StringSplit getInstance()
	{
		if (instance == null)
		{
			instance = new StringSplit();
		}
		return instance;
	}

	private StringSplit()
	{
	}

	/**
	 * 以t作为分割符号，分割字符串inst
	 * 
	 * @param t
	 *            要使用的分割符号 
	 * @param inst
	 *            要进行分割的字符串 
	 * @return ArrayList 一个装有分割后元素的列表
	 */
	public static ArrayList split(char t, String inst)
	{
		if (inst == null) return null;
		String temp;
		ArrayList pool = null;
		ArrayList resultpool = null;
		int startp = 0, endp = 0;
		pool = new ArrayList();
		// Each piece is added when its closing delimiter is reached, so text after the last
		// delimiter is never added.
		for (int i = 0; i < inst.length(); i++)
		{
			if (inst.charAt(i) == t)
			{
				temp = inst.substring(startp, i);
				pool.add(temp);
				startp = i + 1;
			}
		}
		// With fewer than two pieces nothing is inside. "a,b,c,end" gives pool [a,b,c] and result
		// [b,c]; "a,b" gives pool [a] and null.
		if (pool.size() <= 1)
		{
			pool = null;
			return null;
		}
		else
		{
			resultpool = new ArrayList();
			for (int i = 1; i < pool.size(); i++)
			{
				resultpool.add(pool.get(i));
			}
		}
		pool = null;
		return resultpool;
	}

	/**
	 * 特殊分割工具：去掉头尾，取出第一个与最后一个分隔符之间的数据。<br/>
	 * 
	 * 例如：1#流程名称1#流程名称2#流程名称3, 当使用 # 分割后会返回 "流程名称1#流程名称2"。
	 * 
	 * @param t
	 * @param inst
	 *            字符串格式例如：1#流程名称1#流程名称2#流程名称3 。
	 * @return
	 */
	public static String gerCenterString(char t, String inst)
	{
		if (inst == null) return null;
		if (inst.trim().equals("")) return null;
		char flag = t;
		int startp = 0, endp = 0;
		int flagCount = 0;
		// For "1#x#y#z", startp is 1 and endp is 5, giving "x#y". With fewer than two delimiters
		// it returns null, and "a##b" gives an empty string.
		for (int i = 0; i < inst.length(); i++)
		{
			if (inst.charAt(i) == flag) flagCount++;
		}
		for (startp = 0; (startp < inst.length()); startp++)
		{
			if (inst.charAt(startp) == flag) break;
		}
		for (endp = inst.length() - 1; (endp >= 0); endp--)
		{
			if (inst.charAt(endp) == flag) break;
		}
		if (flagCount <= 1) return null;
		return inst.substring(startp + 1, endp);
	}

	public static void main(String[] s)
	{
		String myString = "start,123#sdw,456#jikui,end";
	}
}
