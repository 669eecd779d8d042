/*
 * Holds a single package-private audio string, so only classes in this package can read or set it
 * directly.
 */
package com.melbetra.phtt.entry;

public class VideoUploadEntity {
    String audio;
}
