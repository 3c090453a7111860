/*
 * Serializable record for one image: its id, paths, selection flag and resource id. whichKindOf
 * starts at -1; SYTEMIMAGE marks a system image.
 */
package com.PelvoDex.SchoolParents.utils;

import java.io.Serializable;

/**
 * 封装图片文件的实体类
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
    public int resId;
    //该图片来自系统图片
    public static final int SYTEMIMAGE = 1;
    public int whichKindOf = -1;


}
