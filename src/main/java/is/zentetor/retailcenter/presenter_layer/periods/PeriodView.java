/*
 * A FrameLayout that shows one comparison sale as swipeable pages with a circle indicator
 * underneath. Its pager and indicator are bound once inflation finishes. setFragmentManager has to
 * be called before any sale arrives, because every sale rebuilds the pager adapter with that
 * manager. setViewModel subscribes the view to the model's CompSale subject. Each emitted sale
 * goes through setSales, which first pushes it into PeriodFragment's static state and then splits
 * it into one page per view-pager key.
 */
package is.zentetor.retailcenter.presenter_layer.periods;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.domain_layer.PeriodViewModel;
import is.zentetor.retailcenter.presenter_layer.models.CompSale;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleModel;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.RxUIBinderUtil;
import is.zentetor.retailcenter.utils.Utils;

public class PeriodView extends FrameLayout {

    private static final String TAG = PeriodView.class.getSimpleName();
    @Bind(R.id.view_finder_view_pager_container)
    ViewPager compViewPager;
    @Bind(R.id.view_pager_indicator1)
    CirclePageIndicator indicator;
    private FragmentManager fragmentManager;
    /**
     * Holds this view's current subscription; clear() drops it before a new model is bound.
     */
    RxUIBinderUtil rxUIBinderUtil = new RxUIBinderUtil(this);

    public PeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Utils.logger(TAG, "onFinishInflate");
        // Child views only exist once inflation has finished, so binding here rather than in the
        // constructor is what makes the fields non-null.
        ButterKnife.bind(this);
    }

    public void setViewModel(PeriodViewModel periodsViewModel) {
        // Clearing first means that switching models, or passing null, leaves no older
        // subscription still feeding sales into this view.
        rxUIBinderUtil.clear();
        if(periodsViewModel != null ) {
            // Every value the subject emits is delivered to setSales, and the shared progress bar
            // is handed to the binder alongside it.
            rxUIBinderUtil.bindProperty(
                    periodsViewModel.getCompSaleBehaviorSubject(),
                    PeriodView.this::setSales,
                    TabsNavigationAndSettings.progressBar
            );
        }
    }
    
    final void  setSales(CompSale compSale) {
        // PeriodFragment's static sale is set and its detail loaded before the pager is rebuilt.
        PeriodFragment.setCompSale(compSale);
        PeriodFragment.loadCompDetail();
        setSalesCompViewFinder(compSale);
    }

    private void setSalesCompViewFinder(CompSale compSale) {
        Utils.logger(TAG, "setSalesCompViewFinder");
        // Each key gets one page: with three keys, three SingleFieldCompSaleModel objects are
        // built from the same sale, each for its own key, and the pager shows three pages.
        Integer keys[] = Utils.getViewPagerKeys();
        SingleFieldCompSaleModel[] singleFieldSales = new SingleFieldCompSaleModel[keys.length];
        for (int i = 0; i < keys.length; i++) {
            singleFieldSales[i] = new SingleFieldCompSaleModel(compSale, keys[i]);
        }
        // A new adapter replaces all old pages on each sale, and the indicator is re-attached so
        // it follows the new adapter's page count.
        PeriodsCompareViewFinderAdapter compViewFinderAdapter = new PeriodsCompareViewFinderAdapter(fragmentManager, singleFieldSales);
        compViewPager.setAdapter(compViewFinderAdapter);
        indicator.setViewPager(compViewPager);
        indicator.setRadius(8);
    }
}
