/*
 * Groups image items under one bucket name. It holds the bean-package ImageItem, not the ImageItem
 * in this package. This class does not keep count in step with imageList.
 */
package com.PelvoDex.SchoolParents.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装图片的实体类
 */
public class ImageBucket {
    public int count = 0;
    public List<com.PelvoDex.SchoolParents.bean.ImageItem> imageList = new ArrayList<com.PelvoDex.SchoolParents.bean.ImageItem>();
    public String bucketName;

    public List<com.PelvoDex.SchoolParents.bean.ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<com.PelvoDex.SchoolParents.bean.ImageItem> imageList) {
        this.imageList = imageList;
    }

}
