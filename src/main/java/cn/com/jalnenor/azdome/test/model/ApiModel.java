package cn.com.jalnenor.azdome.test.model;

/**
 * Account server reply envelope read by Gson: a message and a payload of type T.
 */
public class ApiModel<T> {

    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
