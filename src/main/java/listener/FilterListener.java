/*
 * Callback carrying both the chosen Filter and its thumbnail position.
 */
package listener;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Told which filter thumbnail was clicked; position 0 is the "none" item.
 */
public interface FilterListener {
    void onFilterSelected(Filter filter, int position);
}
