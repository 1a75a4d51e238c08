package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.mytouch;

/** The profile editor's name for MultiTouchListener: drags and pinch-scales the photo. */
public class ImageTouchListener extends MultiTouchListener {
}
