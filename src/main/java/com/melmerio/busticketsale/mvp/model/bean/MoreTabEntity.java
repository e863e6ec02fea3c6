/*
 * Holds one More-tab tile as a plain bean. The xutils ORM maps its fields onto columns of the
 * moreTab table through the @Table and @Column annotations. Code that builds tiles uses one of the
 * two field constructors, and the empty constructor with the getters and setters covers reading
 * and changing a row afterwards.
 */
package com.melmerio.busticketsale.mvp.model.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One tile of the "More" tab: its title, icon, menu index (position), display order and whether it
 * is shown and counted as a main function. Rows of the more-tab table (xutils/MoreTabManager).
 */
@Table(name = "moreTab")
public class MoreTabEntity {

    /**
     * Neither constructor sets the key; autoGen leaves it to the database, so a tile built in code
     * holds 0 until it is stored.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "title")
    private String title;
    @Column(name = "imageId")
    private int imageId;
    @Column(name = "position")
    private int position;
    /**
     * No constructor sets the display order, so it starts at 0 until setOrderNo is called.
     */
    @Column(name = "orderNo")
    private int orderNo;
    @Column(name = "isShow")
    private boolean isShow;
    @Column(name = "isMainFuction")
    private boolean isMainFuction;

    public MoreTabEntity() {
    }

    /**
     * Leaves imageId and orderNo at 0; the five-argument constructor builds on this one.
     */
    public MoreTabEntity(String title, int position, boolean isShow, boolean isMainFuction) {
        this.title = title;
        this.position = position;
        this.isShow = isShow;
        this.isMainFuction = isMainFuction;
    }

    public MoreTabEntity(String title, int imageId, int position, boolean isShow, boolean isMainFuction) {
        this(title, position, isShow, isMainFuction);
        this.imageId = imageId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isMainFuction() {
        return isMainFuction;
    }

    public void setMainFuction(boolean mainFuction) {
        isMainFuction = mainFuction;
    }

    /**
     * Lists every column except imageId.
     */
    @Override
    public String toString() {
        return "MoreTabEntity{id=" + id + ", title='" + title + "', position=" + position + ", orderNo=" + orderNo
                + ", isShow=" + isShow + ", isMainFuction=" + isMainFuction + "}";
    }
}
