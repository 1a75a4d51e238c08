/*
 * Holds two int resource ids, both public and mutable, set by the constructor.
 */
package model;

/**
 * One frame of a frame strip: resId is the thumbnail the adapters show, imageRes the frame the
 * editor shows over the photo.
 */
public final class FrameItem {
    public int resId;
    public int imageRes;

    public FrameItem(int resId, int imageRes) {
        this.resId = resId;
        this.imageRes = imageRes;
    }
}
