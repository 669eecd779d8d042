/*
 * Holds a video id, a request id, an upload address and an upload auth value as strings, with no
 * behavior.
 */
package com.melbetra.phtt.entry;

public class VideoAuthEntity {
    public String VideoId;
    public String RequestId;
    public String UploadAddress;
    public String UploadAuth;
}
