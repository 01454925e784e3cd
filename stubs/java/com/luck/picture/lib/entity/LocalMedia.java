/*
 * Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib.entity), which is not served.
 * Only the getters PersonalDataActivity and DisayActivity read, and the setters PictureSelector fills
 * them with.
 */
package com.luck.picture.lib.entity;

/**
 * One selected image: its file, and the cropped / compressed copies when those ran.
 */
public class LocalMedia {

    private String path;
    private String cutPath;
    private String compressPath;
    private boolean isCut;
    private boolean compressed;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
