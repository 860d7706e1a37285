/*
 * Stand-in for Directory of the MultiType-FilePicker library (com.vincent.filepicker.filter.entity),
 * which no package registry serves. Written for this project from its callers: a named folder and
 * its files. setName and addFile are there for the image picker that builds them.
 */
package com.vincent.filepicker.filter.entity;

import java.util.ArrayList;
import java.util.List;

public class Directory<T> {

    private String name;
    private final List<T> files = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<T> getFiles() {
        return files;
    }

    public void addFile(T file) {
        files.add(file);
    }
}
