/*
 * Builds a new list of nine photofilters Filter objects on each call. Each filter is made from one
 * to two sub-filters, added in argument order by filter(). List index i is strip position i + 1,
 * because the strip's first item is "none".
 */
package girlfriend.photoeditor.heaveninfo.appdata.effects;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters the Effect strip offers, in strip order after its "none" item.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter(new BrightnessSubFilter(40), new ContrastSubFilter(1.1f)));        // bright
        filters.add(filter(new ContrastSubFilter(1.5f)));                                      // punch
        filters.add(filter(new SaturationSubfilter(1.8f)));                                    // vivid
        filters.add(filter(new SaturationSubfilter(0f), new ContrastSubFilter(1.2f)));         // black and white
        // Saturation 0 removes the colour first, then the overlay tints the grey result.
        filters.add(filter(new SaturationSubfilter(0f), new ColorOverlaySubFilter(40, 0.9f, 0.6f, 0.2f))); // sepia
        // Warm and cool use overlays of the same depth with opposite leanings, red-orange for warm
        // and blue for cool.
        filters.add(filter(new ColorOverlaySubFilter(50, 0.8f, 0.4f, 0f)));                    // warm
        filters.add(filter(new ColorOverlaySubFilter(50, 0f, 0.3f, 0.8f)));                    // cool
        filters.add(filter(new SaturationSubfilter(0.5f), new BrightnessSubFilter(20)));       // faded
        filters.add(filter(new BrightnessSubFilter(-30), new ContrastSubFilter(1.3f)));        // night
        return filters;
    }

    /**
     * Adds the sub-filters in the order given. Calling it with no arguments gives a Filter with no
     * sub-filters.
     */
    private static Filter filter(SubFilter... subFilters) {
        Filter filter = new Filter();
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }
}
