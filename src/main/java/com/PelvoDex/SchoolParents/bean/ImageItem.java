/*
 * A plain image record: an id, two paths, a selection flag, a kind marker starting at -1, and a
 * resource id.
 */
package com.PelvoDex.SchoolParents.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
	public int whichKindOf = -1;// 此值判断是否是网络资源
	public int resId;// 桌面主题图的资源ID
	public static final int SYTEMIMAGE=1;

}
