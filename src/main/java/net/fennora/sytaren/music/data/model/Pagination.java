/*
 * Tracks paging state for a list: server totals and the next page, plus the lowest and highest
 * page indexes the client has set, and derives the page to request next from them.
 */
package net.fennora.sytaren.music.data.model;

public class Pagination {

  private int total;
  private int size;
  private int total_page;
  private int next_page;

  /**
   * Sentinels: -1 and Integer.MAX_VALUE mean that no page boundary has been set yet.
   */
  private int mCurrentMinPageIndex = -1;
  private int mCurrentMaxPageIndex = Integer.MAX_VALUE;

  public Pagination() {
  }

  public int getCurrentMaxPageIndex() {
    return mCurrentMaxPageIndex;
  }

  public int getCurrentMinPageIndex() {
    return mCurrentMinPageIndex;
  }

  public int getNext_page() {
    return next_page;
  }

  /**
   * Example: new Pagination(50, 10, 5, 2) returns 2; after setCurrentMaxPageIndex(3) it returns 3
   * whatever next_page holds. If next_page is -1 and no max is set, the result is
   * Integer.MAX_VALUE itself.
   */
  public int getRequestPageIndex() {
    // max未被设置且next_page有效时取next_page,否则取max
    if (mCurrentMaxPageIndex == Integer.MAX_VALUE && next_page != -1) {
      return next_page;
    } else {
      return mCurrentMaxPageIndex;
    }
  }

  public int getSize() {
    return size;
  }

  public int getTotal() {
    return total;
  }

  public int getTotal_page() {
    return total_page;
  }

  public void setCurrentMaxPageIndex(int currentMaxPageIndex) {
    mCurrentMaxPageIndex = currentMaxPageIndex;
  }

  public void setCurrentMinPageIndex(int currentMinPageIndex) {
    mCurrentMinPageIndex = currentMinPageIndex;
  }

  public void setNext_page(int next_page) {
    this.next_page = next_page;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setTotal_page(int total_page) {
    this.total_page = total_page;
  }

  public Pagination(int total, int size, int total_page, int next_page) {
    this.total = total;
    this.size = size;
    this.total_page = total_page;
    this.next_page = next_page;
  }

}
