/*
 * Gson fills these private fields by matching their names to the JSON keys of the login reply. A
 * key missing from the reply leaves code or id at 0 and data or a string null.
 */
package com.evdeto.decemberone2019.bean;

/**
 * Reply of the login request.
 */
public class LoginBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String token;
        private String type;
        private String name;
        private String phone;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
