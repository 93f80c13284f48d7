package cn.com.priremex.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DirectoryZip {

	/**
	 * Entry names are dirPath, a forward slash, then file name, so nested files keep their path below
	 * dirPath; empty subdirectories produce no entry.
	 */
	public static void zipDir(String dirPath, File dir, ZipOutputStream zos) throws IOException{
		FileInputStream fis;
		File[] files = dir.listFiles();
		if (files == null)
			throw new IOException("Cannot list directory: " + dir);
		int i,j;
		for(i = 0; i < files.length; i++){
			if (files[i].isDirectory())
			zipDir(dirPath+"/"+files[i].getName(), files[i], zos);
			else {
			fis = new FileInputStream(files[i]);
			try {
			zos.putNextEntry(new ZipEntry(dirPath+"/"+files[i].getName()));
			byte[] buf = new byte[1024];
			j = fis.read(buf);
			while(j >= 0){
			zos.write(buf, 0, j);
			j = fis.read(buf);
			}
			zos.closeEntry();
			} finally {
			fis.close();
			}
		}
		}
	}
}
