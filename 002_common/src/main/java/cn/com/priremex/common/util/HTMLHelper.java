/*
 * Rewrites HTML text with regular expressions, either cutting out or HTML-encoding (through
 * StrUtil) script blocks, iframes, on* event attributes and javascript: attribute values. The
 * iframe, event and javascript: methods hand their pattern to removeUnsupport or encodeUnsupport,
 * which keep the text around each match and replace only one capture group, so the group's
 * placement decides what changes. removeUnSupport walks the input tag by tag: tags named in a
 * |-separated whitelist go through removeOnEvent and then removeJavascriptInAttribute, and all
 * other tags are encoded.
 */
package cn.com.priremex.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于过滤html内容
 */
public class HTMLHelper{
	
	/**
	 * Collects the text between each < and its nearest >, without a leading / or a / just before
	 * the >, so "<b>x</b><br/>" gives b, b, br; attributes stay in the captured text.
	 */
	public static Collection getTag(String htmlStr){
		String regEx_html="<[/]?(.*?)[/]?\\s*>";
		Collection list=new ArrayList();
		
		Pattern p_html = Pattern.compile(regEx_html);
		Matcher m_html=p_html.matcher(htmlStr);		
		while(m_html.find()){
			list.add(m_html.group(1));
		}
		return list;
	}
	
	
	public static String getTagName(String tagStr){
		String result="";
		// Takes the first run of letters after < and an optional /, ignoring case, so "< /Div
		// class=x>" gives Div and "<h1>" gives h; the result is "" when nothing matches.
		String regEx="<\\s*[/]?\\s*([a-z]+)\\s*.*\\s*>";
		Pattern p_html = Pattern.compile(regEx,Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
		Matcher m=p_html.matcher(tagStr);
		if(m.find()){
			result=m.group(1);
		}
		return result;
	}
	
	/**
	 * 过滤script
	 * @param htmlStr
	 * @return
	 */
	public static String removeScript(String htmlStr){
		// DOTALL lets a block span lines, and the reluctant .*? ends each match at the first
		// closing tag, so separate script blocks are removed one by one while the text between
		// them is kept.
		String regEx="<\\s*script.*?>.*?<\\s*/\\s*script\\s*>";

		Pattern p=Pattern.compile(regEx,Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
		Matcher m=p.matcher(htmlStr);
		htmlStr=m.replaceAll("");
		return htmlStr;
	}
	
	/**
	 * 过滤script,编码不识别的标签
	 * @param htmlStr
	 * @return
	 */
	public static String encodeScript(String htmlStr){
		String regEx="(<\\s*script.*?>.*?<\\s*/\\s*script\\s*>)";

		Pattern p=Pattern.compile(regEx,Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
		Matcher m=p.matcher(htmlStr);
		StringBuffer result=new StringBuffer();
		// position marks the end of what has already been copied, so text between matches goes out
		// verbatim and each whole script block is replaced by its encoded form.
		int position=0;
		int strEnd=htmlStr.length();
		while(m.find()){
			int substringStart=m.start(1);
			int substringEnd=m.end(1);
			result.append(htmlStr.substring(position,substringStart));
			result.append(StrUtil.encodeHTML(m.group(1)));			
			position=substringEnd;
		}
		if(position<strEnd){
			result.append(htmlStr.substring(position));
		}
		
		return result.toString();
	}
	/**
	 * 过滤iframe
	 * @param htmlStr
	 * @return
	 */
	public static String removeIframe(String htmlStr){
		// The branch depends on the first / and the first > anywhere in the string: with no / or a
		// / before that >, only opening or self-closing iframe tags are removed; with the / after
		// it, everything from the opening tag through the last closing iframe on that line is
		// removed. Without any >, the input is returned unchanged.
		int endIndex=htmlStr.indexOf("/");
		int rightIndex= htmlStr.indexOf(">");
		String result=htmlStr;
		if(rightIndex>-1&&endIndex<rightIndex){
			result=removeUnsupport(htmlStr,"(<\\s*iframe\\s*.*?\\s*[/]?\\s*>)",1,"");
		}else if(endIndex>-1&&rightIndex>-1&&endIndex>rightIndex){
			result=removeUnsupport(htmlStr,"(<\\s*iframe\\s*.*?>.*<\\s*/\\s*iframe\\s*>)",1,"");
		}
		return result;
	}
	
	/**
	 * 过滤iframe,编码不能识别的标签
	 * @param htmlStr
	 * @return
	 */
	public static String encodeIframe(String htmlStr){
		// Uses the same two-way choice as removeIframe, but encodes the matched span instead of
		// dropping it.
		int endIndex=htmlStr.indexOf("/");
		int rightIndex= htmlStr.indexOf(">");
		String result=htmlStr;
		if(rightIndex>-1&&endIndex<rightIndex){
			result=encodeUnsupport(htmlStr,"(<\\s*iframe\\s*.*?\\s*[/]?\\s*>)",1);
		}else if(endIndex>-1&&rightIndex>-1&&endIndex>rightIndex){
			result=encodeUnsupport(htmlStr,"(<\\s*iframe\\s*.*?>.*<\\s*/\\s*iframe\\s*>)",1);
		}
		return result;
	}
	
	/**
	 * 过滤 o n 开头的事件
	 * @param htmlStr
	 * @param tagName
	 * @return
	 */
	public static String removeOnEvent(String htmlStr,String tagName){
		int endIndex=htmlStr.indexOf("/");
		int rightIndex= htmlStr.indexOf(">");
		String result=htmlStr;
		if(rightIndex>-1&&endIndex<rightIndex){
			// Group 1 starts at the whitespace before the first attribute beginning with o and n
			// (whitespace allowed between them). Its greedy .* runs to just before the last > the
			// pattern can still reach. With tagName a, "<a href="x" onclick="f()">" becomes "<a
			// href="x">".
			result=removeUnsupport(htmlStr,"<\\s*"+tagName+"\\s*.*?\\s*(\\s+o\\s*n[a-z\\s*]*=\\s*\"?\\s*.*\\s*\"?)\\s*.*\\s*[/]?\\s*>",1,"");
		}else if(endIndex>-1&&rightIndex>-1&&endIndex>rightIndex){
			result=removeUnsupport(htmlStr,"<\\s*"+tagName+"\\s*.*?(\\s+o\\s*n[a-z\\s*]*=\\s*\"?\\s*.*\\s*\"?)\\s*.*\\s*>.*<\\s*/\\s*"+tagName+"\\s*>",1,"");
		}
		return result;
	}
	
	/**
	 * 过滤 on 开头的事件, 编码不能识别的标签
	 * @param htmlStr
	 * @param tagName
	 * @return
	 */
	public static String encodeOnEvent(String htmlStr,String tagName){
		int endIndex=htmlStr.indexOf("/");
		int rightIndex= htmlStr.indexOf(">");
		String result=htmlStr;
		if(rightIndex>-1&&endIndex<rightIndex){
			result=encodeUnsupport(htmlStr,"(<\\s*"+tagName+"\\s*.*?\\s*(\\s+o\\s*n[a-z\\s*]*=\\s*\"?\\s*.*\\s*\"?)\\s*.*\\s*[/]?\\s*>)",1);
		}else if(endIndex>-1&&rightIndex>-1&&endIndex>rightIndex){
			result=encodeUnsupport(htmlStr,"(<\\s*"+tagName+"\\s*.*?(\\s+o\\s*n[a-z\\s*]*=\\s*\"?\\s*.*\\s*\"?)\\s*.*\\s*>.*<\\s*/\\s*"+tagName+"\\s*>)",1);
		}
		return result;
	}
	
	/**
	 * 过滤标签属性中的javascript:
	 * @param htmlStr
	 * @param tagName
	 * @return
	 */
	public static String removeJavascriptInAttribute(String htmlStr,String tagName){
		// Group 1 begins at the whitespace before an attribute name and covers the = and an
		// optional quote before javascript: in any case, with whitespace allowed between its
		// letters; no closing > is required.
		String regEx="<\\s*"+tagName+"\\s*.*?(\\s+[a-z]+\\s*=\\s*\"?\\s*j\\s*a\\s*v\\s*a\\s*s\\s*c\\s*r\\s*i\\s*p\\s*t\\s*:(.*?)\\s*\"?)";
			
		htmlStr=removeUnsupport(htmlStr,regEx,1,"");
		return htmlStr;
	}
	
	/**
	 * 过滤标签属性中的javascript:, 编码不能识别的标签
	 * @param htmlStr
	 * @param tagName
	 * @return
	 */
	public static String encodeJavascriptInAttribute(String htmlStr,String tagName){
		String regEx="(<\\s*"+tagName+"\\s*.*?(\\s+[a-z]+\\s*=\\s*\"?\\s*j\\s*a\\s*v\\s*a\\s*s\\s*c\\s*r\\s*i\\s*p\\s*t\\s*:(.*?)\\s*\"?))";
		htmlStr=encodeUnsupport(htmlStr,regEx,1);
		return htmlStr;
	}
	
	/**
	 * Copies everything outside group groupIndex of each match and writes replaceWith in its
	 * place. Without DOTALL, . stops at line breaks. A bad group index or a group that took no
	 * part in a match raises an exception that is printed, and the text built so far is returned.
	 */
	public static String removeUnsupport(String str,String regEx,int groupIndex,String replaceWith){
		StringBuffer result=new StringBuffer();
		
		try{
			Pattern p=Pattern.compile(regEx,Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
			Matcher m=p.matcher(str);
			
			int position=0;
			int strEnd=str.length();
			while(m.find()){
				String t=m.group(groupIndex);
				int substringStart=m.start(groupIndex);
				int substringEnd=m.end(groupIndex);
				
				result.append(str.substring(position,substringStart));
				result.append(replaceWith);	
				position=substringEnd;
			}
			
			if(position<strEnd){
				result.append(str.substring(position));
			}
		}catch(IllegalStateException ex){
			ex.printStackTrace();
		}catch(IndexOutOfBoundsException ex){
			ex.printStackTrace();
		}
		
		return result.toString();
	}
	
	/**
	 * Walks the input the same way as removeUnsupport, but writes the StrUtil.encodeHTML form of
	 * the group.
	 */
	public static String encodeUnsupport(String str,String regEx,int groupIndex){
		StringBuffer result=new StringBuffer();
		
		try{
			Pattern p=Pattern.compile(regEx,Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
			Matcher m=p.matcher(str);
			
			int position=0;
			int strEnd=str.length();
			while(m.find()){
				int substringStart=m.start(groupIndex);
				int substringEnd=m.end(groupIndex);
				
				result.append(str.substring(position,substringStart));
				result.append(StrUtil.encodeHTML(m.group(groupIndex)));	
				position=substringEnd;
			}
			
			if(position<strEnd){
				result.append(str.substring(position));
			}
		}catch(IllegalStateException ex){
			ex.printStackTrace();
		}catch(IndexOutOfBoundsException ex){
			ex.printStackTrace();
		}
		
		return result.toString();
	}
	
	/**
	 * 过滤不在指定列表中的标签
	 * @param htmlStr
	 * @param formTagList
	 * @return
	 */
	public static String removeUnSupport(String htmlStr,String formTagList){
		StringBuffer sb=new StringBuffer();
		int position=0;
		int startIndex=0;
		int strEnd=htmlStr.length();
		int tagEnd=0;
		
		// Entries must be written as tags, such as "<p>|<br/>", because their names are read with
		// getTagName.
		String[] formTags=formTagList.split("\\|");
		
		while((startIndex=htmlStr.indexOf("<",startIndex))>=0){
			tagEnd=htmlStr.indexOf(">",startIndex);
			// When a < has no closing >, the whole rest of the input is encoded and returned at
			// once.
			if(tagEnd<0){
				sb.append(htmlStr.substring(position,startIndex)).append(StrUtil.encodeHTMLAndRemoveLawlessStr(htmlStr.substring(startIndex)));
				return sb.toString();
			}
			boolean isSupprotTag=false;
			String beforeTag=htmlStr.substring(position,startIndex);
			
			// Text outside tags is copied without change.
			sb.append(beforeTag);
			
			String tag=htmlStr.substring(startIndex,tagEnd+1);
			tag=getTagName(tag);
			
			for(int i=0;i<formTags.length;i++){
				if(tag.equalsIgnoreCase(getTagName(formTags[i])))
					isSupprotTag=true;
			}
			
			// Each tag is passed on its own, so removeOnEvent's first-/ test sees only this tag.
			// With list "<p>", "<p onclick=x>hi<b>" becomes "<p>hi" followed by the encoded "<b>".
			if(isSupprotTag){
				String newTag=removeOnEvent(htmlStr.substring(startIndex,tagEnd+1),tag);
				newTag=removeJavascriptInAttribute(newTag,tag);
				sb.append(newTag);
			}else{
				String hs=StrUtil.encodeHTMLAndRemoveLawlessStr(htmlStr.substring(startIndex,tagEnd+1));
				sb.append(hs);
			}
			position=tagEnd+1;
			startIndex=tagEnd+1;
		}
		
		if(position<strEnd)
			sb.append(htmlStr.substring(position));
		
		return sb.toString();
	}
	
	/**
	 * Collapses runs of | into a single | in a sample string and prints the result.
	 */
	public static void main(String[] args) {
		try {
			Pattern p = Pattern.compile("\\|+", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
			Matcher m = p.matcher("合肥|||杭州|淮北||||||宿州萧县");
			String merged= m.replaceAll("|");
			
			System.out.println(merged);
			
		} catch (IllegalStateException ex) {
			ex.getMessage();
		} catch (IndexOutOfBoundsException ex) {
			ex.getMessage();
		}
	}
}
