/*
 * Shows one measure of a period's hourly sales as a horizontal bar chart, with three buttons to
 * pick the measure. setViewModel drops any earlier model's bindings and resets the chart to the
 * new model's first key. It then follows the model's scroll stream to switch chart touch on or off
 * and binds the hourly sales to updatePeriodSalesUI. currentKey holds a string resource id that
 * sets the title, the field parsed from the model and whether values are shown as currency.
 * ButterKnife binds the views in onFinishInflate, before setViewModel or click can use them.
 */
package is.zentetor.retailcenter.presenter_layer.periods;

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
import is.zentetor.retailcenter.domain_layer.PeriodViewModel;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.ChartFormatter;
import is.zentetor.retailcenter.utils.RxUIBinderUtil;
import is.zentetor.retailcenter.utils.Utils;

import rx.Observable;
import rx.Subscription;

/**
 * View holding the horizontal chart and the three toggle buttons
 */

public class PeriodChartView extends FrameLayout{

    private static final String TAG = PeriodChartView.class.getSimpleName();

    @Bind({R.id.hour_chart_sales_btn,R.id.hour_chart_basket_btn,R.id.hour_chart_visitors_btn}) public FloatingActionButton[] fabs;
    @Bind(R.id.horizontal_chart) HorizontalBarChart barChart;
    @Bind(R.id.hour_chart_header) TextView chartTitle;
    @Bind(R.id.hour_chart_more_btn) FloatingActionButton details;

    /**
     * String resource id of the chosen measure. It serves both as the title text and as the key
     * passed to parseToSingleField.
     */
    protected int currentKey;

    private PeriodViewModel viewModel;
    private Subscription onScroll;

    RxUIBinderUtil rxUIBinderUtil = new RxUIBinderUtil(this);

    public PeriodChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @OnClick({R.id.hour_chart_sales_btn,R.id.hour_chart_basket_btn, R.id.hour_chart_visitors_btn})
    public void click(FloatingActionButton fab){
        // Ids not listed here leave currentKey unchanged.
        switch (fab.getId()){
            case R.id.hour_chart_sales_btn:
                currentKey = R.string.total_sales_header;
                break;
            case R.id.hour_chart_visitors_btn:
                currentKey = R.string.transactions_header;
                break;
            case R.id.hour_chart_basket_btn:
                currentKey = R.string.basket_size;
                break;
        };
        // toBlocking runs synchronously over the three buttons. The clicked one is colored
        // card_medium and the others accent before the chart is redrawn.
        Observable.from(fabs).toBlocking().forEach(fabButton -> {
            Utils.colorFab(fabButton, fabButton.getId() == fab.getId() ? R.color.card_medium : R.color.accent);
        });

        chartTitle.setText(Utils.Translate(currentKey));
        // The chart is rebuilt from the model's data for the new key, with currency formatting
        // decided by isCurrency.
        ChartFormatter.setHorizontalBarChart(barChart,
                viewModel.parseToSingleField(currentKey),
                isCurrency()
        );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }


    public void setViewModel(PeriodViewModel model) {
        // Earlier bindings and the scroll subscription are released first, so passing null
        // detaches the view from the old model without binding anything new.
        rxUIBinderUtil.clear();
        if (onScroll != null) onScroll.unsubscribe();
        if (model != null) {
            viewModel = model;
            // The chart starts on the model's first key, and only its button is highlighted.
            currentKey = viewModel.keys[0];
            Observable.from(fabs).toBlocking().forEach(fab -> Utils.colorFab(fab, fab == fabs[0] ? R.color.card_medium : R.color.accent));
            // setText(int) resolves currentKey as a string resource here, while click passes it
            // through Utils.Translate.
            chartTitle.setText(currentKey);
            // Each boolean from the model's scroll stream turns chart touch on or off.
            onScroll = viewModel.onScroll.subscribe(b -> toggleChartTouch(b));
            rxUIBinderUtil.bindProperty(viewModel.getHourlySales(), this::updatePeriodSalesUI, TabsNavigationAndSettings.progressBar);
        }
    }

    /*
    UI helper methods
     */
    final void toggleChartTouch(boolean enabled){
        // Clearing the highlight when touch is disabled keeps a selected bar from staying shown
        // while it can't be changed.
        if(!enabled){
            barChart.highlightValues(null);
        }
        barChart.setTouchEnabled(enabled);
    }


    final void updatePeriodSalesUI(Sale[] value) {
        // A null or empty array is ignored, so the details button and hour detail list keep their
        // previous data.
        if (value != null && value.length > 0) {
            // The listener captures this array. The hour detail list is also reloaded now, so it
            // matches the chart even if it is already open.
            details.setOnClickListener(PeriodFragment.hourDetails(value));
            PeriodFragment.loadHourDetail(value);
            ChartFormatter.setHorizontalBarChart(barChart,
                    viewModel.parseToSingleField(currentKey),
                    isCurrency());
        }
    }

    /**
     * Helper method used to determine format of values.
     * @return true if the value is currency.
     */
    public boolean isCurrency(){
       // Only these three keys are currency. For example, after the visitors button currentKey is
       // transactions_header, so this returns false.
       return  currentKey == R.string.total_sales_header ||  currentKey == R.string.margin_header || currentKey == R.string.value_header;
    }


}
