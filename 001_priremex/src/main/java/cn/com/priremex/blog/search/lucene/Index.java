/*
 * Empty marker interface in the Lucene search package; it declares no methods.
 */
package cn.com.priremex.blog.search.lucene;

public interface Index {
}
