/*
 * Drives a vertical list of calendar cards, one per period, each showing one sale's figures and
 * two comparison pie charts. The constructor fills the sales array with placeholders keyed by a
 * formatted date. addSale later swaps in the loaded sale with the same key, pushes it to the card
 * bound under that key through the card's PublishSubject, and rebuilds the per-field view models
 * and pager adapter from the whole array. The card at position 0, and any card whose sale sets
 * RecyclerDrawChart, also hosts a ViewPager with one line-chart page per view pager key. The last
 * such pager bound is kept so addSale can give it the new adapter.
 */
package is.zentetor.retailcenter.presenter_layer.calendar;

import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.data_layer.requestModels.PeriodRequestModel;
import is.zentetor.retailcenter.databinding.CalendarCardviewItemBinding;
import is.zentetor.retailcenter.presenter_layer.models.CompSale;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleViewModel;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.FragmentHelper;
import is.zentetor.retailcenter.utils.ChartFormatter;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CalendarRecyclerViewAdapter extends RecyclerView.Adapter<CalendarRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = CalendarRecyclerViewAdapter.class.getSimpleName();

    /**
     * One entry per period, in the reversed order of the constructor's list; each slot's
     * SaleCurrent.KeyHeader is the key addSale matches on.
     */
    private    CompSale sales[];
    private    List<PeriodRequestModel> periods = new ArrayList<>();
    /**
     * Maps a sale's KeyHeader to the holder now showing it; only cards bound in onBindViewHolder
     * are entered here.
     */
    private    HashMap<String, ViewHolder> viewHolders = new HashMap<String, ViewHolder>() ;
    private CalendarViewFinderAdapter calendarViewFinderAdapter;
    /**
     * The chart pager of the card last bound with its chart container visible; it stays null until
     * such a card is bound.
     */
    private ViewPager calendarViewPager;
    private FragmentManager fragmentManager;
    /**
     * Rebuilt from the whole sales array, one per key from Utils.getViewPagerKeys(), whenever a
     * holder is created or a sale arrives.
     */
    private SingleFieldCompSaleViewModel[] singleFieldCompSaleViewModels;

    public CalendarRecyclerViewAdapter(List<PeriodRequestModel> l, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.periods = l;
        sales = new CompSale[periods.size()];
        List<CompSale> tmpSales = new ArrayList<>();
        // Reverses l in place; periods refers to the same list object, so it and the caller's list
        // end up reversed as well.
        Collections.reverse(l);
        // With no scheduler, subscribe() walks the list synchronously, so tmpSales is full before
        // the next statement. Each placeholder has only SaleCurrent with a KeyHeader, so
        // SaleWeekAgo and SaleYearAgo stay null and onBindViewHolder draws no pie charts for it
        // yet.
        Observable<PeriodRequestModel> stackObservable = Observable.from(l);
        stackObservable.map(period -> {
            CompSale compSale = new CompSale();
            Sale sale = new Sale();
            sale.KeyHeader =  Utils.SimpleDateFormatter(period.getDay().getTime());
            compSale.SaleCurrent = sale;
            tmpSales.add(compSale);
            return period;
        }).subscribe();
        // tmpSales has exactly periods.size() entries, so toArray fills the given array; for
        // example, three periods give a three-slot array in reversed period order.
        sales = tmpSales.toArray(new CompSale[periods.size()]);

    }

    /**
     * A key with no matching slot still reaches a bound card but is not stored, so a later rebind
     * shows the placeholder again. Because of the break, only the first slot with the key is
     * replaced.
     */
    public void addSale(String key, CompSale sale) {
        ViewHolder viewHolder = getViewHolder(key);
        if (viewHolder != null) {
            viewHolder.compSalePublishSubject.onNext(sale);


        }
        for (int i = 0; i < sales.length; i++) {
             if (sales[i].SaleCurrent.KeyHeader.equals(key)) {
                    sales[i] = sale;
                    // Dereferences the new sale's SaleCurrent, so a sale without one throws here;
                    // CalendarView catches and logs that.
                    sales[i].SaleCurrent.DisplayHeader = Utils.PrettyDateFormatter(key);
                    Integer[] viewPageKeys = Utils.getViewPagerKeys();
                    // The view models are built from the updated array, so every chart page
                    // includes the sale just stored.
                    this.singleFieldCompSaleViewModels  = new SingleFieldCompSaleViewModel[viewPageKeys.length];
                    for (int j = 0; j < viewPageKeys.length; j++) {
                        this.singleFieldCompSaleViewModels[j]= new SingleFieldCompSaleViewModel(sales,viewPageKeys[j]);
                    }
                 calendarViewFinderAdapter = new CalendarViewFinderAdapter(fragmentManager, singleFieldCompSaleViewModels);
                 // When no chart card has been bound yet, onBindViewHolder attaches this new
                 // adapter later, because it reads the same field.
                 if (calendarViewPager != null)
                    calendarViewPager.setAdapter(calendarViewFinderAdapter);
                // Has no effect until the new adapter has created a page fragment through getItem.
                calendarViewFinderAdapter.redrawChart();

                break;
            }
        }

    }
    public  ViewHolder getViewHolder(String key) {
          // Returns null when no bound card currently shows the key.
          return viewHolders.containsKey(key) ? viewHolders.get(key):  null;
    }
    @Override
    public CalendarRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CalendarCardviewItemBinding b = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.calendar_cardview_item, parent, false);

        // Recreates the pager adapter from the current sales array, so a card created after sales
        // arrive starts with their data.
        Integer[] viewPageKeys = Utils.getViewPagerKeys();
        this.singleFieldCompSaleViewModels  = new SingleFieldCompSaleViewModel[viewPageKeys.length];
        for (int j = 0; j < viewPageKeys.length; j++) {
            this.singleFieldCompSaleViewModels[j]= new SingleFieldCompSaleViewModel(sales,viewPageKeys[j]);
        }
        calendarViewFinderAdapter = new CalendarViewFinderAdapter(fragmentManager, singleFieldCompSaleViewModels);

        return new CalendarRecyclerViewAdapter.ViewHolder(b);
    }

    @Override
    public void onBindViewHolder(CalendarRecyclerViewAdapter.ViewHolder holder, int position) {

        View chart1 = holder.getSalesCardviewItemBinding().getRoot().findViewById(R.id.chart1);
        View chart2 = holder.getSalesCardviewItemBinding().getRoot().findViewById(R.id.chart2);

        if (sales[position].SaleCurrent != null) {

            // Position 0 always shows the swipeable chart; other cards show it only when their
            // sale sets RecyclerDrawChart.
            if (position == 0 || sales[position].SaleCurrent.RecyclerDrawChart) {
                holder.getSalesCardviewItemBinding().getRoot().findViewById(R.id.calendar_viewfinder_chart_container).setVisibility(View.VISIBLE);

                // Overwrites the shared pager field, so addSale updates only the most recently
                // bound chart card.
                calendarViewPager = (ViewPager) holder.getSalesCardviewItemBinding().getRoot().findViewById(R.id.calendar_finder_view_pager_container);
                CirclePageIndicator indicator = (CirclePageIndicator) holder.getSalesCardviewItemBinding().getRoot().findViewById(R.id.calendar_pager_indicator1);
                if (calendarViewPager == null) {
                    FragmentHelper.setFragment( FragmentHelper.selectedFragment,false);
                }
                calendarViewPager.setAdapter(calendarViewFinderAdapter);
                indicator.setViewPager(calendarViewPager);
                indicator.setRadius(8);

            } else {
                  // A recycled holder may come from a chart card, so the container must be hidden
                  // explicitly.
                  holder.getSalesCardviewItemBinding().getRoot().findViewById(R.id.calendar_viewfinder_chart_container).setVisibility(View.GONE);
            }

            // Placeholder sales carry no comparison data, so each pie chart is drawn only once its
            // comparison sale is present.
            if (sales[position].SaleWeekAgo != null) {
                ChartFormatter.setComparisonPieChart(chart1, sales[position].SaleCurrent, sales[position].SaleWeekAgo);
                chart1.invalidate();
            }
            if (sales[position].SaleYearAgo != null) {
                ChartFormatter.setComparisonPieChart(chart2, sales[position].SaleCurrent, sales[position].SaleYearAgo);
                chart2.invalidate();
            }

            holder.bindConnection(sales[position].SaleCurrent);
            holder.getSalesCardviewItemBinding().setSale(sales[position].SaleCurrent);
            // Registers the holder under its key so addSale can push updates straight to the
            // visible card. A recycled holder first leaves the key of the card it showed before.
            viewHolders.values().remove(holder);
            viewHolders.put(sales[position].SaleCurrent.KeyHeader, holder);
        }

    }

    @Override
    public int getItemCount() {
        // periods and sales have the same length, set in the constructor, so every position
        // indexes sales within range.
        return this.periods != null ?  this.periods.size() : 0;
    }

    /**
     * Wraps one card's binding; its subject lets addSale refresh the card directly, without
     * rebinding it through the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
           private final CalendarCardviewItemBinding binding;
           public final PublishSubject<CompSale> compSalePublishSubject = PublishSubject.create();
        public ViewHolder(CalendarCardviewItemBinding b) {
            super(b.getRoot());
            binding = b;
            bind();
        }
        private void bind() {
            // Subscribed once for the holder's lifetime; each emitted sale rebinds the card and
            // redraws both pie charts from its week-ago and year-ago sales.
            compSalePublishSubject.subscribe(p -> {
                bindConnection(p.SaleCurrent);
                binding.setSale(p.SaleCurrent);
                ChartFormatter.setComparisonPieChart(binding.getRoot().findViewById(R.id.chart1), p.SaleCurrent, p.SaleWeekAgo);
                binding.getRoot().findViewById(R.id.chart1).invalidate();
                ChartFormatter.setComparisonPieChart(binding.getRoot().findViewById(R.id.chart2), p.SaleCurrent, p.SaleYearAgo);
                binding.getRoot().findViewById(R.id.chart2).invalidate();


            });
        }

        public void bindConnection(Sale sale) {
            binding.setSale(sale);
        }

        public CalendarCardviewItemBinding getSalesCardviewItemBinding() {
            return this.binding;
        }

    }
}
