package cn.com.jalnenor.azdome.test.model;

/**
 * Account server reply to register and password reset, read by Gson; data is the user.
 */
public class ApiPhoneModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
