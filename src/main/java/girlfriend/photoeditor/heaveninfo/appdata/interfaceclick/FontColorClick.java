/*
 * Single callback, onFontColorClick, receives the position of the tapped item.
 */
package girlfriend.photoeditor.heaveninfo.appdata.interfaceclick;

public interface FontColorClick {
    void onFontColorClick(int position);
}
