package com.solvelia.ad.helper;

/**
 * What a server call gave back: the ResultCode, ResultMessage and BodyEncryptType reply headers,
 * the body text, and whether the network failed.
 */
public class ServerResultHeader {
    private boolean bNetworkProblem;
    private int resultCode = -1;
    private String resultMessage;
    private int bodyEncryptType;
    private String responseJson;

    public void setbNetworkProblem(boolean bNetworkProblem) {
        this.bNetworkProblem = bNetworkProblem;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setBodyEncryptType(int bodyEncryptType) {
        this.bodyEncryptType = bodyEncryptType;
    }

    public int getBodyEncryptType() {
        return bodyEncryptType;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public String getResponseJson() {
        return responseJson;
    }

    /** The server was reached and answered ResultCode 0. */
    public boolean isRequestOK() {
        return !bNetworkProblem && resultCode == 0;
    }

    @Override
    public String toString() {
        return "ResultCode=" + resultCode + " ResultMessage=" + resultMessage + " BodyEncryptType="
                + bodyEncryptType + " networkProblem=" + bNetworkProblem;
    }
}
