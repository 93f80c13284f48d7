/*
 * Static helpers for the local file system: reading text whole, by lines or by line range,
 * creating, deleting, copying and moving files and folder trees, converting path separators, and
 * pulling names and extensions out of path strings. Most write operations catch every exception,
 * print the stack trace and return normally, so callers see failure only through return values or
 * the file system; the line readers and folder listers throw IOException instead. repalceAll
 * chains getFileContent, StrUtil.replaceAll and createFile, and the move methods chain a copy, an
 * isCopied check and a delete.
 */
package cn.com.priremex.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.Vector;

public class FileUtil {

	/**
	 * 读取txt文件，各行以空格连接. 
	 * param   txtPath    txt文件路径
	 * param   charset   编码方式
	 * return           返回文件内容
	 */
    public static String readTxt(String txtPath, String charset) throws IOException {
        // charset must not be null, since it is trimmed first; an empty value falls back to the
        // platform default charset.
        charset = charset.trim();
        StringBuffer txt = new StringBuffer("");
        String s = "";
        try {
            FileInputStream f = new FileInputStream(txtPath);
            InputStreamReader isr;
            if (charset.equals("")) {
                isr = new InputStreamReader(f);
            } else {
                isr = new InputStreamReader(f, charset);
            }
            BufferedReader input = new BufferedReader(isr);
            try {
                s = "";
                while ((s = input.readLine()) != null) {
                    // Each line, the last included, gets one trailing space, so lines "a" and "b"
                    // give "a b ".
                    txt.append(s+" ");
                }
            } catch (IOException e) {
                throw e;
            } finally {
                input.close();
            }
            return txt.toString();
        } catch (IOException e) {
            throw e;
        }
    }

/**
 * 新建目录. 
 * param folderPath    目录
 * return              返回目录创建后的路径
 */
	public static String createFolder(String folderPath) {
		String txt = folderPath;
		try {
			java.io.File myFilePath = new java.io.File(txt);
			if (!myFilePath.exists()) {
				// mkdirs also creates missing parents; its result is ignored and the input path is
				// returned whether or not creation succeeded.
				myFilePath.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return txt;
	}

	/**
	 * 新建多层目录. 
	 * param   basePath       基本路径
	 * param   folderPath    目录
	 * return                返回目录创建后的路径
	 */
	public static String createFolders(String basePath, String folderPath) {
		String txt = basePath;
		try {
			txt = basePath;
			// folderPath lists levels separated by '|', each created under the previous one. With
			// basePath "/data/" and "a|b" on Unix, the first level is "/data/a", with no extra
			// separator because i is 0, and the second is "/data/a/b".
			StringTokenizer st = new StringTokenizer(folderPath, "|");
			for (int i = 0; st.hasMoreTokens(); i++) {
				String oneFolder = st.nextToken().trim();
				if (txt.lastIndexOf(File.separator) != -1) {
					txt = createFolder(txt + (i > 0 ? File.separator : "") + oneFolder);
				} else {
					// While the current path has no separator yet, the level is appended directly
					// and a separator is added after it.
					txt = createFolder(txt + oneFolder + File.separator);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return txt;
	}

	/**
	 * 新建文件. 
	 * param   filePathAndName    文件(须包含路径)
	 * param   fileContent       文件内容
	 */
	public  static void createFile(String filePathAndName, String fileContent) {

		try {
			String filePath = filePathAndName;

			File myFilePath = new File(filePath);
			if (!myFilePath.exists()) {
				// Parent directories are not created, so a missing parent makes creation fail and
				// the exception is only printed.
				myFilePath.createNewFile();
			}
			// FileWriter replaces any existing content, and println adds a line separator after
			// fileContent.
			FileWriter myFile = new FileWriter(myFilePath);
			PrintWriter myPrintFile = new PrintWriter(myFile);
			myPrintFile.println(fileContent);
			myPrintFile.close();
			myFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除文件. 
	 * param   filePathAndName    文件(须包含路径)
	 * return                      true or false
	 */
	public static boolean delFile(String filePathAndName) {
		boolean b = false;
		try {
			String filePath = filePathAndName;
			File myDelFile = new File(filePath);
			if (myDelFile.exists()) {
				// The result of delete is ignored: true means only that the path existed.
				myDelFile.delete();
				b = true;
			} else {
				b = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 删除文件夹. 
	 * param   folderPath   文件夹(须包含路径)
	 * return NONE
	 */
	public static void delFolder(String folderPath) {
		try {
			// Contents go first because File.delete removes only empty directories.
			delAllFile(folderPath);
			String filePath = folderPath;
			java.io.File myFilePath = new java.io.File(filePath);
			myFilePath.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除指定文件夹下所有文件. 
	 * param   folderPath   文件夹(须包含路径)
	 * return               true or false
	 */
	public static boolean delAllFile(String folderPath) {
		boolean b = false;
		File file = new File(folderPath);
		if (!file.exists()) {
			return b;
		}
		if (!file.isDirectory()) {
			return b;
		}
		// Files are deleted directly; subdirectories are emptied recursively and then removed. The
		// result is true only when at least one subdirectory was met, so a folder holding only
		// files gives false.
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (folderPath.endsWith(File.separator)) {
				temp = new File(folderPath + tempList[i]);
			} else {
				temp = new File(folderPath + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				delAllFile(folderPath + File.separator + tempList[i]);//先删除文件夹里面的文件
				delFolder(folderPath + File.separator + tempList[i]);//再删除空文件夹
                b = true;
			}
		}

		return b;
	}

	/**
	 * 复制文件到指定路径下. 
	 * param   oldPath     文件(路径+文件)
	 * param   newPath     新文件路径
	 * return              NONE
	 */
	public static void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			// newPath is the full target file name and is overwritten; a missing source makes the
			// call do nothing, and the parent of newPath must already exist.
			if (oldfile.exists()) { //文件存在时
				InputStream inStream = new FileInputStream(oldPath); //读入原文件
				FileOutputStream fs = null;
				try {
					fs = new FileOutputStream(newPath);
					byte[] buffer = new byte[1444];
					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread; //字节数 文件大小
						fs.write(buffer, 0, byteread);
					}
				} finally {
					// The output is closed first, and the nested finally still closes the input if
					// that close throws.
					try {
						if (fs != null) {
							fs.close();
						}
					} finally {
						inStream.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 复制文件夹中文件到指定路径文件夹下. 
	 * param   oldPath     文件夹(路径+文件夹)
	 * param   newPath     新文件夹路径
	 * return              NONE
	 */
	public static void copyFolder(String oldPath, String newPath) {

		try {
			(new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹
			File a = new File(oldPath);
			String[] file = a.list();
			File temp = null;
			for (int i = 0; i < file.length; i++) {
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + file[i]);
				} else {
					temp = new File(oldPath + File.separator + file[i]);
				}

				if (temp.isFile()) {
					FileInputStream input = new FileInputStream(temp);
					FileOutputStream output = null;
					try {
						output = new FileOutputStream(
								newPath + File.separator + temp.getName());
						byte[] b = new byte[1024 * 5];
						int len;
						while ((len = input.read(b)) != -1) {
							output.write(b, 0, len);
						}
						output.flush();
					} finally {
						try {
							if (output != null) {
								output.close();
							}
						} finally {
							input.close();
						}
					}
				}
				// Subfolders recurse with matching subpaths, and each call creates its own target
				// folder with mkdirs.
				if (temp.isDirectory()) {//如果是子文件夹
					copyFolder(oldPath + File.separator + file[i],
							newPath + File.separator + file[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移动文件到指定目录. 
	 * param   oldPath     文件(路径+文件)
	 * param   newPath     新文件路径
	 * return              NONE
	 */
	public static void moveFile(String oldPath, String newPath) {
		// The source is deleted only when isCopied confirms the target matches, so a failed copy
		// leaves the original in place.
		copyFile(oldPath, newPath);
		if (isCopied(new File(oldPath), new File(newPath))) {
			delFile(oldPath);
		}
	}

	/**
	 * A file counts as copied when the target is a file of equal length. A directory counts when
	 * the target is a directory and every source entry is copied, checked recursively; extra
	 * target entries are ignored. A source that is neither a file nor a listable directory, such
	 * as a missing path, gives false.
	 */
	private static boolean isCopied(File src, File dst) {
		if (src.isFile()) {
			return dst.isFile() && dst.length() == src.length();
		}
		String[] names = src.list();
		if (names == null || !dst.isDirectory()) {
			return false;
		}
		for (int i = 0; i < names.length; i++) {
			if (!isCopied(new File(src, names[i]), new File(dst, names[i]))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 移动文件夹到指定目录. 
	 * param   oldPath     文件夹(路径+文件夹)
	 * param   newPath     新文件夹路径
	 * return              NONE
	 */
	public static void moveFolder(String oldPath, String newPath) {
		// The same check as moveFile runs over the whole tree before delFolder removes the source.
		copyFolder(oldPath, newPath);
		if (isCopied(new File(oldPath), new File(newPath))) {
			delFolder(oldPath);
		}
	}

	/**
	 * 取得系统相对的文件分隔符地址. 
	 * param   filePath    文件(路径+文件夹(或文件))
	 * return              替换分隔符后的路径
	 */
	public static String replaceAllFileSeparator(String filePath){
		// Only one kind of separator is converted: if the path contains any '/', backslashes are
		// left as they are. On Windows "a/b" becomes "a\b"; on Unix replacing '/' with '/' leaves
		// it unchanged.
		if(filePath.indexOf("/") >= 0){
			return StrUtil.replaceAll(filePath,"/",File.separator);
		}else if(filePath.indexOf("\\") >= 0){
			return StrUtil.replaceAll(filePath,"\\",File.separator);
		}
		return filePath;
	}

	/**
	 * 取得在HTML页面上,相对的文件分隔符地址. 
	 * param   filePath    文件(路径+文件夹(或文件))
	 * return              替换分隔符后的路径
	 */
	public static String replaceAllFileSeparatorToWebSeparator(String filePath){
		// File.separator is checked first; on Windows "a\b" becomes "a/b", while on Unix a path
		// holding '/' comes back unchanged even if it also holds backslashes.
		if(filePath.indexOf(File.separator) >= 0){
			return StrUtil.replaceAll(filePath,File.separator,"/");
		}else if(filePath.indexOf("\\") >= 0){
			return StrUtil.replaceAll(filePath,"\\","/");
		}
		return filePath;
	}
	
	/**
	 * get file's content.
	 * param   file     a file(path+FileName)
	 * return	String content.
	 * 
	 */
	public static String getFileContent(File file) {
		String fileContent = "";
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[4096];
		Reader r = null;
		try {
			// FileReader decodes with the platform default charset. The method returns null when
			// the file cannot be opened or read, so callers must check for null; the reader is
			// closed in finally on both paths.
			r = new FileReader(file);
			int i = 0;
			// read returns -1 at end of file, which ends the loop.
			while((i = r.read(buf)) > 0){
				sb.append(buf, 0, i);
			}
			
			return sb.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 得到按行分割的文件内容集合
	 * param   String filePath 文件路径   exp: "d:/filepath.txt"
	 */
	public static Collection getFileLineColl(String filePath) throws IOException {
	    // 定义返回集合对象
	    Collection fileColl = new ArrayList();

	    // 指定文件路径，打开文件
	    FileReader fileReader = new FileReader(filePath);

	    // 缓冲读取
	    BufferedReader bufReader = new BufferedReader(fileReader);

	    // 定义行变量
	    String str = bufReader.readLine();

	    // 逐行读取内容，直至到最后一行
	    while (str != null) {
	      // 将行内容添加到集合中
	      fileColl.add(str);
	      
	      // Lines are stored without their terminators; an empty file gives an empty collection.
	      str = bufReader.readLine();
	    }

	    // 关闭文件操作流
	    bufReader.close();
	    fileReader.close();


	    // 返回结果集合
	    return fileColl;
	  }

	/**
	 * 得到按行分割的文件内容集合Vector
	 * param   String filePath 文件路径   exp: "d:/filepath.txt"
	 */
	public static Vector getFileLineVector(String filePath) throws IOException {
	    // 定义返回集合对象
	    Vector fileVec = new Vector(1);

	    // 指定文件路径，打开文件
	    FileReader fileReader = new FileReader(filePath);

	    // 缓冲读取
	    BufferedReader bufReader = new BufferedReader(fileReader);

	    // 定义行变量
	    String str = bufReader.readLine();

	    // 逐行读取内容，直至到最后一行
	    while (str != null) {
	      // 将行内容添加到集合中
	      fileVec.addElement(str);
	      
	      str = bufReader.readLine();
	    }

	    // 关闭文件操作流
	    bufReader.close();
	    fileReader.close();


	    // 返回结果集合
	    return fileVec;
	  }

	/**
	 * 从指定行开始读取文件内容
	 * param   String filePath 文件路径   exp: "d:/filepath.txt"
	 */
	  public static String getFileContentFromLineBegin(String filePath, int revRowNum) throws IOException {
	    // 定义返回内容
	    StringBuffer fileString = new StringBuffer();

	    // 指定文件路径，打开文件
	    FileReader fileReader = new FileReader(filePath);

	    // 缓冲读取
	    BufferedReader bufReader = new BufferedReader(fileReader);

	    // 定义行变量
	    String str = bufReader.readLine();
	    int rowRecord = 0;

	    // 逐行读取内容，直至到最后一行
	    while (str != null) {
	      rowRecord = rowRecord + 1;
	      if (rowRecord >= revRowNum) {
	        // 将行内容添加到结果中
	    	fileString.append(str);
	      } else {
	        // 继续读取行数
	        str = bufReader.readLine();
	        continue;
	      }
	      str = bufReader.readLine();
	    }

	    // 关闭文件操作流
	    bufReader.close();
	    fileReader.close();


	    // 返回结果
	    return new String(fileString);
	  }

	/**
	 * 读取文件指定行范围内的内容
	 * param   String filePath 文件路径   exp: "d:/filepath.txt"
	 */
	  public static String getFileContentFromAppointLines(String filePath, int fromRowNum, int toRowNum) throws IOException {
	    // 定义返回内容
	    StringBuffer fileString = new StringBuffer();

	    // 指定文件路径，打开文件
	    FileReader fileReader = new FileReader(filePath);

	    // 缓冲读取
	    BufferedReader bufReader = new BufferedReader(fileReader);

	    // 定义行变量
	    String str = bufReader.readLine();
	    int rowRecord = 0;

	    // 逐行读取内容，超过结束行时停止
	    while (str != null) {
	      rowRecord = rowRecord + 1;
	      if (rowRecord >= fromRowNum && rowRecord <= toRowNum) {
	        // 将行内容添加到结果中
	    	fileString.append(str);
	      } else {
	    	str = bufReader.readLine();
	    	if(rowRecord > toRowNum){
	    		break;
	    	}
	    	continue;
	      }
	      str = bufReader.readLine();
	    }

	    // 关闭文件操作流
	    bufReader.close();
	    fileReader.close();


	    // 返回结果
	    return new String(fileString);
	  }
	  
	/**
	 * 从一个目录下取得该目录下所有文件
	 * param   String dirPath 文件目录路径
	 */
	public static Collection getFolderFileColl(String dirPath) throws IOException {
	    // 定义返回集合对象
	    Collection folderColl = new ArrayList();

	   File dir = new File(dirPath);

	   // listFiles returns null when the path is not a directory or cannot be read, which is
	   // turned into an IOException.
	   File[] flist = dir.listFiles();
	   if (flist == null) {
	     throw new IOException("不是有效的目录: " + dirPath);
	   }

	   for (int i = 0; i < flist.length; i++) {

	     if (flist[i].isFile()){
	    	 // Only bare file names are collected, not full paths; subdirectories are skipped.
	    	 folderColl.add(flist[i].getName());
	     }
	   }

	    // 返回结果集合
	    return folderColl;
	  }

	/**
	 * 从一个目录下取得该目录下所有目录
	 * param   String dirPath 文件目录路径
	 */
	public static Collection getFolderColl(String dirPath) throws IOException {
	    // 定义返回集合对象
	    Collection folderColl = new ArrayList();

	   File dir = new File(dirPath);

	   File[] flist = dir.listFiles();
	   if (flist == null) {
	     throw new IOException("不是有效的目录: " + dirPath);
	   }

	   for (int i = 0; i < flist.length; i++) {

	     if (flist[i].isDirectory()){
	    	 // Only directory names are collected; files are skipped.
	    	 folderColl.add(flist[i].getName());
	     }
	   }

	    // 返回结果集合
	    return folderColl;
	  }
	/**
	 * 依据用户提供的文件全路径取得文件的文件名。
	 * @param url          文件全路径
	 * @param hasExName    是否保留扩展名
	 * @return             文件名
	 */
	public static String getFileName(String url, boolean hasExName) {
		String fileName = "";
		int lastFileSeparator = 0;
		if (StrUtil.isNull(url)) {
			// Input that StrUtil.isNull rejects, and a path ending in a separator, return
			// bracketed message text instead of throwing.
			return "[文件全路径为空]";
		}else{
			// When any '/' is present, backslashes are ignored. With no separator, lastIndexOf
			// gives -1 and the whole string is taken. For "d:/x/report.tar.gz" with hasExName
			// false the result is "report.tar", since only the last extension is removed.
			if(url.indexOf("/") >= 0){
				lastFileSeparator = url.lastIndexOf("/");
			}else{
				lastFileSeparator = url.lastIndexOf("\\");
			}
			
			if(lastFileSeparator + 1 == url.length()){
				return "[请提供正确的文件物理路径]";
			}else{
				fileName = url.substring(lastFileSeparator + 1);
				
				if(!hasExName){
					int dotIndex = fileName.lastIndexOf(".");
					if(dotIndex != -1){
						fileName = fileName.substring(0,dotIndex);
					}
				}
				return fileName;
			}
		}
	}
	
	/**
	 * 获取文件的扩展名
	 * @param url    文件路径
	 * @return       扩展名
	 */
	public static String getFileExtName(String url) {
		String fileName = "";
		int lastFileSeparator = 0;
		if (StrUtil.isNull(url)) {
			return "";
		}else{
			if(url.indexOf("/") >= 0){
				lastFileSeparator = url.lastIndexOf("/");
			}else{
				lastFileSeparator = url.lastIndexOf("\\");
			}
			
			if(lastFileSeparator + 1 == url.length()){
				return "";
			}else{
				fileName = url.substring(lastFileSeparator + 1);
				int dotIndex = fileName.lastIndexOf(".");
				// The extension is taken after the last dot: "a/b.tar.gz" gives "gz", and a name
				// with no dot gives an empty string.
				fileName = dotIndex == -1 ? "" : fileName.substring(dotIndex + 1);
				return fileName;
			}
		}
	}
	
	/**
	 * 将一个text中的字符串作替换处理
	 * @param source        text所在的文件路径
	 * @param oldStr        被替换的字符串
	 * @param newStr        替换的字符串
	 * @param targetStr     当需要生成新文件时，为生成文件所使用的文件名，当不需要生成新文件时，此项置为空字符串。
	 * @return              写入的文件路径。
	 */
	public static String repalceAll(String source, String oldStr, String newStr,String targetStr){
		boolean createNewFile = false;
		String targetPath = "";
		String fileContent = "";
		// Returns an empty string when StrUtil.isNull rejects source, oldStr or newStr, when the
		// source file is missing, or when it cannot be read.
		if(StrUtil.isNull(source) || StrUtil.isNull(oldStr) || StrUtil.isNull(newStr)){
			return "";
		}else{
			if(StrUtil.isNotNull(targetStr)){
				 createNewFile = true;
			}
			File sourceFile = new File(source);
			if(sourceFile.exists()){
				//取得源文件内容
				fileContent = getFileContent(sourceFile);
				if (fileContent == null) {
					return "";
				}
				//将源文件内容作字符串替换	
				fileContent = StrUtil.replaceAll(fileContent,oldStr,newStr);
			}else{
				return "";
			}
			//保存新的内容到新文件
			if(createNewFile){
				// The base name from getFileName(source, false) is replaced by targetStr in the
				// last path component only, keeping the directory and extension: "d:/t/a.txt" with
				// targetStr "b" becomes "d:/t/b.txt". The larger of the two separator indexes
				// covers both '/' and '\'; with neither, the prefix is empty.
				int lastSeparator = Math.max(source.lastIndexOf("/"), source.lastIndexOf("\\"));
				targetPath = source.substring(0, lastSeparator + 1) + StrUtil.replaceAll(source.substring(lastSeparator + 1),getFileName(source,false),targetStr);
			}else{
				targetPath = source;
			}
			//创建一个新的文件
			createFile(targetPath,fileContent);
			// createFile has written the replaced content with a line separator added after it.
			return targetPath;
		}
	}
	
    //判断是否含有后缀名称
	public static boolean isHasExt(String source){
		if(StrUtil.isNull(source)){
			return false;
		}else{
			// The dot must come after the first character, so ".profile" counts as having no
			// extension.
			if(source.indexOf(".") > 0){
				return true;
			}else{
				return false;
			}
		}
	}
	
	public static String getFileExt(String source){
		if(StrUtil.isNull(source) || !isHasExt(source)){
			return "";
		}else{
			// The extension starts after the first dot, so "a.tar.gz" gives "tar.gz", where
			// getFileExtName gives "gz".
			return source.substring(source.indexOf(".") + 1);
		}
	}
	/**
	 * 读取一个文件的内容，并返回为字符串
	 * @param src    文件路径
	 * @return       文件内容
	 */
	public static String getFileContent(String src){
		String fileContent = "";
		File sourceFile = new File(src);
		// A missing file gives an empty string, while a read failure gives null from the File
		// overload.
		if(sourceFile.exists()){
			//取得源文件内容
			fileContent = getFileContent(sourceFile);
		}
		return fileContent;
		
	}
	/**
	 * 给带有扩展名的文件名加上后缀
	 * @param fileName    文件名
	 * @param postfix     后缀
	 * @return            加上后缀后的文件名
	 */
	   public static String addPostfixAfterFileName(String fileName, String postfix) {

		    String extName = "";

		    if (StrUtil.isNull(fileName)) {
		      return "";
		    } else {
		      // The postfix goes before the last dot: "a.txt" with "_1" gives "a_1.txt". The name
		      // must contain a dot; without one, index is -1 and substring(0, -1) throws
		      // StringIndexOutOfBoundsException.
		      int index = fileName.lastIndexOf(".");
		      return fileName.substring(0, index) + postfix + fileName.substring(index, fileName.length());
		    }
		  }
}
