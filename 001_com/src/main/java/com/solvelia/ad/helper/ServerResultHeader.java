/*
 * Mutable record filled through setters and read through getters. isSuccess looks only at the
 * result code, while isRequestOK also needs the network-problem flag to be clear.
 */
package com.solvelia.ad.helper;

import java.util.HashMap;

/**
 * Result of one server call: the HTTP status, the ResultCode/ResultMessage/BodyEncryptType headers
 * and the body. ResultCode 0 means success.
 */
public class ServerResultHeader {
    /**
     * Has a setter but no getter; it is read only by isRequestOK and toString.
     */
    private boolean bNetworkProblem;
    private int statusCode;
    private HashMap<String, String> headers;
    private String responseJson;
    /**
     * Starts at -1, so both checks report failure until a 0 is set. For example, a new object
     * gives isSuccess false.
     */
    private int resultCode = -1;
    private String resultMessage;
    private int bodyEncryptType;

    public void setbNetworkProblem(boolean bNetworkProblem) {
        this.bNetworkProblem = bNetworkProblem;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public int getBodyEncryptType() {
        return bodyEncryptType;
    }

    public void setBodyEncryptType(int bodyEncryptType) {
        this.bodyEncryptType = bodyEncryptType;
    }

    public boolean isSuccess() {
        return resultCode == 0;
    }

    /**
     * Can be false while isSuccess is true: a result code of 0 with the network-problem flag set
     * fails this check.
     */
    public boolean isRequestOK() {
        return !bNetworkProblem && resultCode == 0;
    }

    @Override
    public String toString() {
        // Leaves out the status code, headers and body.
        return "ResultCode=" + resultCode + " ResultMessage=" + resultMessage + " networkProblem=" + bNetworkProblem;
    }
}
