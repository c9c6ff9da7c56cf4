/*
 * A FrameLayout that shows store sales as pages of pie charts with a circle indicator.
 * setViewModel stores the model and subscribes to its sales fetch. Each result calls onResult,
 * which rebuilds the pager from the model's single-field sales and then pushes newly built per-key
 * models into the page fragments the adapter already holds. setupViewFinder builds the same pager
 * from the model and also attaches the indicator. Both paths read the stored model and use
 * StoresFragment's child fragment manager.
 */
package is.zentetor.retailcenter.presenter_layer.stores;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.domain_layer.StoreViewModel;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldSaleModel;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.RxUIBinderUtil;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;

public class StoreView extends FrameLayout {

    @Bind(R.id.stores_view_pager_indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.stores_view_pager)
    ViewPager storePieViewPager;

    private StoreViewPagerAdapter storeViewPagerAdapter;
    private StoreViewModel storeViewModel;
    private RxUIBinderUtil rxUIBinderUtil = new RxUIBinderUtil(this);

    public StoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setViewModel(StoreViewModel storeViewModel) {
        // The model is stored before the null check, so passing null also makes setupViewFinder do
        // nothing.
        this.storeViewModel = storeViewModel;
        // Dropping the earlier fetch subscription keeps a result meant for the previous model from
        // reaching this view.
        rxUIBinderUtil.clear();
        if(storeViewModel != null) {
            rxUIBinderUtil.bindProperty(
                    storeViewModel.fetchSalesFromAPI(),
                    StoreView.this::onResult,
                    TabsNavigationAndSettings.progressBar
            );

        }
    }

    public void setupViewFinder() {

        if (this.storeViewModel != null) {
            // Copies the model's single-field list into an array of the same size for the adapter.
            storeViewPagerAdapter = new StoreViewPagerAdapter(StoresFragment.getBabyFragMan(), this.storeViewModel.getSingleFieldSales().toArray(new SingleFieldSaleModel[this.storeViewModel.getSingleFieldSales().size()]));
            storePieViewPager.setAdapter(storeViewPagerAdapter);
            // The indicator is only attached here; updateViewFinder replaces the adapter without
            // re-attaching it.
            indicator.setViewPager(storePieViewPager);
            indicator.setRadius(8);
        }

    }

    /**
     * Each fetch result triggers a rebuild from the model's current sales dictionary.
     */
    final void onResult(Sale[] salesResponse) {
        updateViewFinder();
    }

    private void updateViewFinder() {
        // Builds one model per view-pager key, each from every sale in the dictionary; with four
        // stores and three keys, this gives three models that each cover four sales.
        ArrayList<SingleFieldSaleModel> singleFieldSales = new ArrayList<>();
        for (int i = 0; i < Utils.getViewPagerKeys().length; i++) {
            SingleFieldSaleModel sfsm = new SingleFieldSaleModel(
                    this.storeViewModel.getSalesDictionary().values().toArray(new Sale[this.storeViewModel.getSalesDictionary().size()]),
                    Utils.getViewPagerKeys()[i]);
            singleFieldSales.add(sfsm);
        }
        // The adapter starts from the model's own single-field list, then UpdateFragment swaps in
        // the newly built array and refreshes, by label, the fragments that already exist.
        storeViewPagerAdapter = new StoreViewPagerAdapter(StoresFragment.getBabyFragMan(), this.storeViewModel.getSingleFieldSales().toArray(new SingleFieldSaleModel[this.storeViewModel.getSingleFieldSales().size()]));
        storePieViewPager.setAdapter(storeViewPagerAdapter);
        storeViewPagerAdapter.UpdateFragment(singleFieldSales.toArray(new SingleFieldSaleModel[singleFieldSales.size()]));
    }

}
