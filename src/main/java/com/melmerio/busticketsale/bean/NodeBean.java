package com.melmerio.busticketsale.bean;

/**
 * 公共节点
 */
public interface NodeBean {

}
