/*
 * Single callback, onFontClick, receives the position of the tapped item.
 */
package girlfriend.photoeditor.heaveninfo.appdata.interfaceclick;

public interface FontClick {
    void onFontClick(int position);
}
