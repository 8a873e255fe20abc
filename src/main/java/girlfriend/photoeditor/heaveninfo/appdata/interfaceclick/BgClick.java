/*
 * Single callback, onbgclick, receives the position of the tapped item.
 */
package girlfriend.photoeditor.heaveninfo.appdata.interfaceclick;

public interface BgClick {
    void onbgclick(int pos);
}
