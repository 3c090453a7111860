/*
 * Holds two int values, a picture and a mark, with plain getters and setters; both read 0 until
 * set.
 */
package com.PelvoDex.SchoolParents.bean;

public class BgImageBean {
    private int iv_bg_pic;
    private int iv_bg_mark;

    public int getIv_bg_pic() {
        return iv_bg_pic;
    }

    public void setIv_bg_pic(int iv_bg_pic) {
        this.iv_bg_pic = iv_bg_pic;
    }

    public int getIv_bg_mark() {
        return iv_bg_mark;
    }

    public void setIv_bg_mark(int iv_bg_mark) {
        this.iv_bg_mark = iv_bg_mark;
    }
}
