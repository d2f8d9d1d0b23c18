package com.dalneno.quickhelper.remote;

import com.solvelia.ad.helper.ServerResultHeader;

/**
 * A server reply and the value read from it (null when there is none).
 */
public class ApiResult<T> {
    public T result;
    private ServerResultHeader response;

    public void setResponse(ServerResultHeader response) {
        this.response = response;
    }

    public ServerResultHeader getResponse() {
        return response;
    }
}
