/*
 * Custom frame layout that charts store figures as horizontal bars, one metric at a time, with
 * three floating buttons to choose the metric. setViewModel must run before initChart, because
 * initChart binds the views and reads the model. setViewModel also subscribes to the model's
 * scroll stream to switch chart touch, and it hands the model's sales fetch to rxUIBinderUtil with
 * updateStoresSalesUI as the callback. currentKey is a string resource id shared by click,
 * initChart and every redraw, which use it to pick the field and, through isCurrency, the value
 * format.
 */
package is.zentetor.retailcenter.presenter_layer.stores;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.HorizontalBarChart;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.domain_layer.StoreViewModel;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.ChartFormatter;
import is.zentetor.retailcenter.utils.RxUIBinderUtil;
import is.zentetor.retailcenter.utils.Utils;

import rx.Observable;
import rx.Subscription;

public class StoresChartView extends FrameLayout {

    @Bind({R.id.hour_chart_sales_btn, R.id.hour_chart_basket_btn, R.id.hour_chart_visitors_btn})
    public FloatingActionButton[] fabs;
    /**
     * Stays 0 until click or initChart sets it, and with 0 isCurrency returns false.
     */
    protected int currentKey;
    @Bind(R.id.hour_chart_header)
    TextView chartTitle;
    @Bind(R.id.horizontal_chart)
    HorizontalBarChart barChart;
    @Bind(R.id.hour_chart_more_btn)
    FloatingActionButton details;
    /**
     * Holds the data bindings that setViewModel clears before it adds the next model's.
     */
    RxUIBinderUtil rxUIBinderUtil = new RxUIBinderUtil(this);
    private StoreViewModel storeViewModel;
    /**
     * Kept so the previous model's scroll subscription can be cancelled when the model changes.
     */
    private Subscription onScroll;

    public StoresChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @OnClick({R.id.hour_chart_sales_btn, R.id.hour_chart_basket_btn, R.id.hour_chart_visitors_btn})
    public void click(FloatingActionButton btn) {
        // Highlight the pressed button, reset the others
        Observable.from(fabs)
                .toBlocking()
                .forEach(fab -> Utils.colorFab(fab, fab.getId() == btn.getId() ? R.color.card_medium : R.color.accent));

        // Any id other than sales or basket maps to transactions. For example, the visitors button
        // gives R.string.transactions_header, so isCurrency is false.
        currentKey = (btn.getId() == R.id.hour_chart_sales_btn) ? R.string.total_sales_header :
                (btn.getId() == R.id.hour_chart_basket_btn) ? R.string.basket_size : R.string.transactions_header;

        chartTitle.setText(Utils.Translate(currentKey));
        // Redraws the chart with the newly chosen field and format.
        ChartFormatter.setHorizontalBarChart(barChart, storeViewModel.parseToSingleField(currentKey), isCurrency());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setViewModel(StoreViewModel viewModel) {
        // Old bindings and the old scroll subscription go first, so a replaced model no longer
        // drives this view. With a null model the view only detaches and keeps its previous model
        // reference.
        rxUIBinderUtil.clear();
        if (onScroll != null) onScroll.unsubscribe();
        if (viewModel != null) {
            this.storeViewModel = viewModel;
            onScroll = storeViewModel.onScroll.subscribe(this::toggleChartTouch);
            rxUIBinderUtil.bindProperty(storeViewModel.fetchSalesFromAPI(), this::updateStoresSalesUI, TabsNavigationAndSettings.progressBar);
        }
    }

    /**
     * Redraws with the current key and gives the details button and the overlay list the model's
     * current sales.
     */
    final void updateStoresSalesUI(Sale[] sales) {
        ChartFormatter.setHorizontalBarChart(barChart, storeViewModel.parseToSingleField(currentKey), isCurrency());
        details.setOnClickListener(StoresFragment.storeDetails(storeViewModel.getSales()));
        StoresFragment.loadStoreDetails(storeViewModel.getSales());
    }

    public void initChart() {
        // The @Bind fields stay null until this call, so nothing should use them before initChart.
        ButterKnife.bind(this);
        details.setOnClickListener(StoresFragment.storeDetails(storeViewModel.getSales()));

        // With no model or an empty sales dictionary the method returns early, leaving the title,
        // button colours and currentKey untouched.
        if (storeViewModel == null ||
                storeViewModel.getSalesDictionary() == null ||
                storeViewModel.getSalesDictionary().values().size() <= 0) return;

        // The first view-pager key becomes the starting metric.
        currentKey = Utils.getViewPagerKeys()[0];
        // fabs[0] is the sales button, per the binder's array order; the others are reset.
        Observable.from(fabs).toBlocking().forEach(fab -> Utils.colorFab(fab, fab == fabs[0] ? R.color.card_medium : R.color.accent));
        chartTitle.setText(RetailCrest.getInstance().getResources().getString(currentKey));
        ChartFormatter.setHorizontalBarChart(barChart, storeViewModel.parseToSingleField(currentKey), isCurrency());
    }

    public void toggleChartTouch(boolean onOff) {
        // Highlights are cleared before touch is turned off so no bar stays selected while the
        // chart cannot be touched.
        if (!onOff) barChart.highlightValues(null);
        barChart.setTouchEnabled(onOff);
    }

    public boolean isCurrency() {
        // For example, the sales button sets total_sales_header and this returns true, while
        // basket_size returns false.
        return currentKey == R.string.total_sales_header || currentKey == R.string.margin_header || currentKey == R.string.value_header;
    }
}
