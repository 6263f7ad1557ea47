/*
 * Lets a pull container ask its child view whether a downward or upward pull may begin.
 */
package com.dratelor.kkyouxi.pullableview;

public interface Pullable {
	/**
	 * 判断是否可以下拉
	 * 
	 * @return
	 */
	boolean canPullDown();

	boolean CAN_PULLUP = true;
	/**
	 * 判断是否还可以上拉，if true then continue pull up 
	 * else then stop pull up.
	 * @return
	 */
	boolean canPullUp();
	
	void canPullUp(boolean isCan);
}
