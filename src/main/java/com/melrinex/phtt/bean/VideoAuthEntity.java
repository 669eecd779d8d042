/*
 * Upload credentials for a video: id, upload address, auth and request id.
 */
package com.melrinex.phtt.bean;

public class VideoAuthEntity {

    public String VideoId;
    public String UploadAddress;
    public String UploadAuth;
    public String RequestId;
}
