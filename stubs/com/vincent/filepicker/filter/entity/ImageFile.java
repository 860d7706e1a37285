/*
 * Stand-in for ImageFile of the MultiType-FilePicker library (com.vincent.filepicker.filter.entity),
 * which no package registry serves. Written for this project from its callers: a picked image with
 * its path, Parcelable so that a list of them travels in the "ResultPickImage" result extra.
 * setPath is there for the image picker that builds them.
 */
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageFile implements Parcelable {

    private String path;

    public ImageFile() {
    }

    protected ImageFile(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            return new ImageFile(in);
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
