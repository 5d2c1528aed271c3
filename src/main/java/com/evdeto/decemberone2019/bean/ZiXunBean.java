package com.evdeto.decemberone2019.bean;

/**
 * A page of a channel in CheckMoreActivity; the same list as BannerBean, so its DataBean is
 * BannerBean.DataBean and goes to AdapterThree as it is.
 */
public class ZiXunBean extends BannerBean {
}
