/*
 * Prepares a Lucene index directory: createIndexDB creates the folder if it is missing, then opens
 * an IndexWriter and closes it at once so the index exists on disk.
 */
package cn.com.priremex.blog.search.lucene;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;

public class LuceneIndexDBHelper {

	Logger log = Logger.getLogger(LuceneIndexDBHelper.class);

	public LuceneIndexDBHelper() {
	}

	/**
	 *
	 * 创建
	 *
	 * @param path
	 *            一个lucene的索引目录
	 * @param isRebuild
	 *            =true则重新创建，同时相当于清空。
	 * @return 是否成功
	 */
	public boolean createIndexDB(String path, boolean isRebuild) {
		boolean isOK = false;
		File f = new File(path);
		//确保存在路径
		if(!f.isDirectory()){
			f.mkdirs();
		}
		IndexWriter indexWriter;
		// With isRebuild true, Lucene starts a fresh index and discards any existing one. With
		// false, it expects an index to be there already.
		try {
			indexWriter = new IndexWriter(f,
					new StandardAnalyzer(), isRebuild);
			indexWriter.close();
			isOK = true;
		} catch (IOException e) {
			e.printStackTrace();
			log.error("创建lucene索引DB失败: " + path + "   exception: " + e);
			return isOK;
		}

		return isOK;
	}



}
