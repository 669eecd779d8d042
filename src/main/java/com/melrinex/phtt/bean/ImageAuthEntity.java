/*
 * Image upload details: file and image URLs, ids, upload address and auth.
 */
package com.melrinex.phtt.bean;

public class ImageAuthEntity {

    public String FileURL; //图片地址
    public String ImageId;//图片id
    public String ImageURL;
    public String RequestId;
    public String UploadAddress;
    public String UploadAuth;
}
