/*
 * Holds a single int, set in the constructor and read or replaced through its getter and setter.
 */
package com.ixdador.friend.ui.home.recycleview;

//首页图片 model
public class Itemimg {
	private int mImg;// 图片

	public Itemimg(int img) {
		super();
		this.mImg = img;
	}

	public void setmImg(int mImg) {
		this.mImg = mImg;
	}

	public int getmImg() {
		return mImg;
	}

}
