/*
 * A pager adapter that turns an array of single-field comparison sales into one
 * PeriodViewFinderFragment per element, in array order. As a state pager adapter it may destroy
 * offscreen fragments and later call getItem again for the same position, which builds a fresh
 * fragment from the same array element.
 */
package is.zentetor.retailcenter.presenter_layer.periods;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleModel;

public class PeriodsCompareViewFinderAdapter extends FragmentStatePagerAdapter {

    private final String TAG = PeriodsCompareViewFinderAdapter.class.getSimpleName();
    public SingleFieldCompSaleModel[] parcelableSales;

    public PeriodsCompareViewFinderAdapter(FragmentManager fragmentManager, SingleFieldCompSaleModel[] singleFieldSales) {
        super(fragmentManager);
        parcelableSales = singleFieldSales;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(TAG, String.valueOf(position));
        // Position indexes the array directly; the pager only asks for positions below getCount.
        return PeriodViewFinderFragment.newInstance(parcelableSales[position]);
    }


    @Override
    public int getCount() {
        // A null array gives an empty pager rather than a failure.
        return parcelableSales != null ? parcelableSales.length : 0;
    }
}
