package com.evdeto.decemberone2019.bean;

import java.util.List;

/**
 * A page of a news channel: its articles' id, title, time and type.
 */
public class BannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String time;
        private String type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }
    }
}
