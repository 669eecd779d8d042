/*
 * Serializable holder of an id, name, path and int image, all set by its only constructor.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing the
 * fields changes that id.
 */
@SuppressWarnings("serial")
public class EmjioEntity implements Serializable {
    public String id;
    public String name;
    public String path;
    public int image;

    public EmjioEntity(String id, String name, String path, int image) {
        super();
        this.id = id;
        this.name = name;
        this.path = path;
        this.image = image;
    }
}
