/*
 * Supplies one chart page per SingleFieldCompSaleViewModel to a ViewPager, each page a
 * CalendarViewFinderFragment built from that model's allSales. It keeps the fragment made by the
 * latest getItem call, so redrawChart invalidates only that page and does nothing before any page
 * exists.
 */
package is.zentetor.retailcenter.presenter_layer.calendar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleViewModel;

class CalendarViewFinderAdapter extends FragmentStatePagerAdapter {
    private final SingleFieldCompSaleViewModel[] items;
    private CalendarViewFinderFragment fragment;

    public CalendarViewFinderAdapter(FragmentManager fm, SingleFieldCompSaleViewModel[] sales) {
        super(fm);
        items = sales;
    }

    @Override
    public Fragment getItem(int position) {
        fragment = CalendarViewFinderFragment.newInstance(items[position].allSales);
        return fragment;
    }

    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }

    public void redrawChart() {
        if (fragment != null)
            fragment.reDrawChart();
    }

}
