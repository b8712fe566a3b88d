/*
 * Generic envelope for shop API answers. Gson fills status, msg, page and total, and data takes
 * the per-call type, such as a list of goods. The favorites presenter checks that status is 0
 * before using data and treats any other value as a failure.
 */
package com.drasalia.shoppingguide.network;

/**
 * Every shop API answer: status 0 means success, otherwise msg tells the error.
 */
public class BaseResponse<T> {

    private int status;
    private String msg;
    private int page;
    private int total;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
