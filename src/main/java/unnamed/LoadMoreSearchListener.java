/*
 * Single callback that takes an int limit and a Boolean that may be null.
 */
package unnamed;

public interface LoadMoreSearchListener {
   public void onLoadMoreSearchBundle(int max_stickers,Boolean fragmentLoading);
}
