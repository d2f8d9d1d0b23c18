/*
 * Pairs a typed result value with a server response header. mergeResponse copies the fields of a
 * received header into this object's own header instead of keeping the caller's instance.
 */
package com.nd.android.widget.pandahome.flashlight.stat;

import com.solvelia.ad.helper.ServerResultHeader;

import java.io.Serializable;

public final class StatResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public T value;
    /**
     * Initialized here, so getResponse returns a non-null header even when nothing has been
     * merged.
     */
    private ServerResultHeader response = new ServerResultHeader();

    public final ServerResultHeader getResponse() {
        return this.response;
    }

    public final void mergeResponse(ServerResultHeader value) {
        // A null argument leaves the current header unchanged.
        if (value != null) {
            this.response.setStatusCode(value.getStatusCode());
            this.response.setHeaders(value.getHeaders());
            this.response.setResponseJson(value.getResponseJson());
            this.response.setResultCode(value.getResultCode());
            this.response.setResultMessage(value.getResultMessage());
        }

    }


    @Override
    public final String toString() {
        return this.response.toString();
    }
}
