/*
 * Lists three sales from a comparison as data-bound rows: current, a week ago and a year ago. The
 * last row also shows two pie charts comparing the current sale with each earlier one. The
 * constructor fixes this order and sets each sale's display header from its key header. A null
 * comparison leaves items null, giving no rows.
 */
package is.zentetor.retailcenter.presenter_layer.periods;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.databinding.PeriodSalesListDataBoundItemBinding;
import is.zentetor.retailcenter.presenter_layer.models.CompSale;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.utils.ChartFormatter;
import is.zentetor.retailcenter.utils.Utils;

import rx.Observable;

/**
 * Recycler adapter for the sales shown in the comparison detail view.
 */
public class PeriodCompareDetailSaleAdapter extends RecyclerView.Adapter<CalendarRecyclerItemHolder> {

    private Sale[] items;

    public PeriodCompareDetailSaleAdapter(CompSale _sales) {
       if(_sales!=null){

           // Order matters: onBindViewHolder treats index 0 as the current sale and indexes 1 and
           // 2 as the comparisons.
           items = new Sale[3];
           items[0]=_sales.SaleCurrent;
           items[1]=_sales.SaleWeekAgo;
           items[2]=_sales.SaleYearAgo;
           // Runs synchronously and writes DisplayHeader into the Sale objects from the comparison
           // themselves.
           Observable.from(items)
                    .toBlocking()
                    .forEach(sale -> {
                       sale.DisplayHeader=Utils.PrettyDateFormatter(sale.KeyHeader);
           });
       }
    }

    @Override
    public CalendarRecyclerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PeriodSalesListDataBoundItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.period_sales_list_data_bound_item, parent, false);
        return new CalendarRecyclerItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(CalendarRecyclerItemHolder holder, int position) {

        // With three items this is position 2. chart1 compares current with a week ago, and chart2
        // compares current with a year ago.
        if(position==items.length-1){
            // The comparison pie charts are shown on the last recycler item
            PeriodSalesListDataBoundItemBinding binding = holder.getSalesListItemBinding();
            binding.getRoot().findViewById(R.id.chart1).setVisibility(View.VISIBLE);
            View pieChart = binding.getRoot().findViewById(R.id.chart1);
            ChartFormatter.setComparisonPieChart(pieChart, items[0], items[1]);

            binding.getRoot().findViewById(R.id.chart2).setVisibility(View.VISIBLE);
            View pieChartTwo = binding.getRoot().findViewById(R.id.chart2);
            ChartFormatter.setComparisonPieChart(pieChartTwo, items[0], items[2]);

            }
        // Every position, including the last, binds its own sale to the row after any chart setup.
        holder.bindConnection(items[position]);

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the adapter was built from a null comparison.
        return items!= null ? items.length : 0 ;
    }


}
