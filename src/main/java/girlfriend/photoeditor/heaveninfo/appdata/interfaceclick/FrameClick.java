/*
 * Single callback, onFrameImageClick, receives the position of the tapped item.
 */
package girlfriend.photoeditor.heaveninfo.appdata.interfaceclick;

public interface FrameClick {
    void onFrameImageClick(int pos);
}
