/*
 * Checks the sequence-number helper against a freshly created database. Four threads drawing 25
 * numbers each must receive exactly 1 to 100. A block request advances the counter by its size,
 * and sequence names match regardless of case. A dropped table yields a number below 1.
 */
package cn.com.priremex.blog.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.priremex.blog.DbTestSupport;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class SeqNumHelperTest {
	@Before
	public void setUp() throws Exception {
		DbTestSupport.createDatabase();
	}

	@Test
	public void concurrentCallersGetDistinctConsecutiveIds() throws Exception {
		// The set is synchronized because four threads add to it at once. A HashSet also drops
		// duplicates, so a size of 100 proves that no number was handed out twice.
		final Set ids = Collections.synchronizedSet(new HashSet());
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread() {
				public void run() {
					for (int i = 0; i < 25; i++) {
						ids.add(new Integer(SeqNumHelper.getNewSeqNum("blog_album")));
					}
				}
			};
			threads[t].start();
		}
		for (int t = 0; t < threads.length; t++) {
			threads[t].join();
		}
		assertEquals(100, ids.size());
		for (int i = 1; i <= 100; i++) {
			assertTrue(ids.contains(new Integer(i)));
		}
	}

	@Test
	public void blocksAreReservedWholeAndNamesIgnoreCase() throws Exception {
		DbTestSupport.sql("INSERT INTO sys_seq_num (SEQ_NAME, SEQ_NUM) VALUES ('blog_user_module', 40)");
		// The stored value 40 with a block of 5 reserves 41 to 45, so the next single call returns
		// 46.
		assertEquals(41, SeqNumHelper.getNewSeqNum("Blog_User_Module", 5));
		assertEquals(46, SeqNumHelper.getNewSeqNum("blog_user_module"));
		// This name has no row yet, so a block of 3 gives 1 to 3. The lower-case call then hits
		// the same row and gets 4.
		assertEquals(1, SeqNumHelper.getNewSeqNum("SA_GROUP_NEW", 3));
		assertEquals(4, SeqNumHelper.getNewSeqNum("sa_group_new"));
	}

	@Test
	public void aDatabaseFailureGivesAnIdBelowOne() throws Exception {
		DbTestSupport.sql("DROP TABLE sys_seq_num");
		assertTrue(SeqNumHelper.getNewSeqNum("blog_album") < 1);
	}
}
