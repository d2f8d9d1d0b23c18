// Stand-in for the NdAnalytics SDK's upload task type (what com.nd.analytics.upload.HttpUploader sends).
package com.nd.analytics.upload;

public interface UploadTask {
    String getUrl();

    byte[] getBody();

    boolean handleResponse(byte[] response);

    int getAction();
}
