/*
 * Holds the content of one share: title, description, thumbnail bitmap, target URL, and remote and
 * local image paths. Most setters return this, so a caller can build the object in one chained
 * expression. setImg_local returns void, so it has to come last or stand alone.
 */
package com.valriren.share_class;

import android.graphics.Bitmap;

public class ShearWebInfo {
    // item关注的标题
    public String title; // 是item 要发送的标题
    // item关注的描叙
    public String desc; // item 要发送的说明
    // 图片
    public Bitmap mbitmap;
    // 按钮执行的url
    public String sUrl; // item URL
    // 图片URL
    public String imgUrl;
    //图片本地url
    private String img_local;

    /**
     * 设置标题
     *
     * @param mTitle
     */
    public ShearWebInfo setTitle(String mTitle) {
        title = mTitle;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 设置内容
     *
     * @param desc
     */
    public ShearWebInfo setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 设置图片
     *
     * @param mbitmap
     */
    public ShearWebInfo setMbitmap(Bitmap mbitmap) {
        // Stores a mutable copy, so later changes to the caller's bitmap don't reach this object.
        // A null argument throws.
        this.mbitmap = mbitmap.copy(mbitmap.getConfig(), true);
        return this;
    }

    public Bitmap getMbitmap() {
        return this.mbitmap;
    }

    public ShearWebInfo setSUrl(String sUrl) {
        this.sUrl = sUrl;
        return this;
    }

    public String getSUrl() {
        return this.sUrl;
    }

    public ShearWebInfo setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    /**
     * 设置本地图片url
     *
     * @param value
     */
    public void setImg_local(String value) {
        this.img_local = value;
    }

    public String getImg_local() {
        return this.img_local;
    }

}
