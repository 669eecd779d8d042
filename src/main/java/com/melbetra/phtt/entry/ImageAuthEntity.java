/*
 * Holds upload credentials and the resulting file and image addresses; fields keep capitalised
 * names, so any name-based mapping must use these exact spellings.
 */
package com.melbetra.phtt.entry;

public class ImageAuthEntity {

    public String UploadAddress;
    public String FileURL;

    public String ImageId;
    public String ImageURL;
    public String RequestId;
    public String UploadAuth;

}
