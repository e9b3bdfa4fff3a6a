package com.dorlalia.szpx.bean;

/**
 * One school in the school picker: name, code and its service address.
 */
public class RegisterData {
    private String xxmc;
    private String xxdm;
    private String serviceUrl;

    public String getXxmc() {
        return xxmc;
    }

    public String getXxdm() {
        return xxdm;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }
}
