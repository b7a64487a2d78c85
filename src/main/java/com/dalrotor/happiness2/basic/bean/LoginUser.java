package com.dalrotor.happiness2.basic.bean;

/**
 * Reply of the login request; account and password are kept with it locally.
 */
public class LoginUser {
    /**
     * code and msg come with the reply, while account, pwd and rememberMe are the local part.
     * rememberMe has no setter here, so it keeps the value the object was built or read with.
     */
    private int code;
    private String msg;
    private DataBean data;
    private String account;
    private String pwd;
    private boolean rememberMe;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getaccount() {
        return account;
    }

    public void setaccount(String account) {
        this.account = account;
    }

    public String getpwd() {
        return pwd;
    }

    public void setpwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public static class DataBean {
        /**
         * user_id is an int while the other ids are strings, and it reads 0 when unset.
         */
        private int user_id;
        private String role_id;
        private String admin_name;
        private String admin_id;
        private String id_card;
        private String name;
        private String service_name;
        private String service_id;
        private String registry;
        private String photo;
        private String is_face;
        private String access_token;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getRole_id() {
            return role_id;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public String getId_card() {
            return id_card;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getRegistry() {
            return registry;
        }

        public void setRegistry(String registry) {
            this.registry = registry;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIs_face() {
            return is_face;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
