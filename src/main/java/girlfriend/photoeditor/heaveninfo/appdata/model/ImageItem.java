package girlfriend.photoeditor.heaveninfo.appdata.model;

/**
 * A strip item: the drawable shown as its thumbnail and the one applied when it is picked.
 */
public class ImageItem {
    private int thumbID;
    private int frameID;

    public ImageItem(int thumbID, int frameID) {
        this.thumbID = thumbID;
        this.frameID = frameID;
    }

    public int getThumbID() {
        return thumbID;
    }

    public int getFrameID() {
        return frameID;
    }
}
