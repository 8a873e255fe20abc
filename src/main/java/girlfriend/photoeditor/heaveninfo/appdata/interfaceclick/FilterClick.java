/*
 * Callback receives the chosen photofilters Filter and the position it was tapped at.
 */
package girlfriend.photoeditor.heaveninfo.appdata.interfaceclick;

import com.zomato.photofilters.imageprocessors.Filter;

public interface FilterClick {
    void onfilterclick(Filter filter, int pos);
}
