/*
 * Serializable emoji entry whose four fields are all set by its single constructor. image is an
 * int, while id, name and path are strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class EmjioEntity implements Serializable {
    public String id;
    public String name;
    public String path;
    public int image;

    public EmjioEntity(String id, String name, String path, int image) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.image = image;
    }
}
