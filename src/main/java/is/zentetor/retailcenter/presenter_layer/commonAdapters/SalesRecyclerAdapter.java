/*
 * Shows an array of Sale models in a RecyclerView, one data-bound card per row, with the Sale at
 * each position handed to that card's binding. A null array gives zero rows. Each card's chart and
 * pie containers are hidden before its sale is set, so only the sale content shows.
 */
package is.zentetor.retailcenter.presenter_layer.commonAdapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.databinding.CalendarCardviewItemBinding;
import is.zentetor.retailcenter.presenter_layer.models.Sale;

/**
 * Adapter to bind sales calendar view to a recyclerview
 */
public class SalesRecyclerAdapter extends RecyclerView.Adapter<SalesRecyclerAdapter.SalesRecyclerItem> {
    private final Sale[] items;

    public SalesRecyclerAdapter(Sale[] items){
        this.items = items;
    }

    @Override
    public SalesRecyclerItem onCreateViewHolder(ViewGroup parent, int viewType) {
        CalendarCardviewItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.calendar_cardview_item, parent, false);
        SalesRecyclerItem recyclerItem = new SalesRecyclerItem(binding);
        return recyclerItem;
    }

    @Override
    public void onBindViewHolder(SalesRecyclerItem holder, int position) {
        // This runs on every bind, not only at creation, so a recycled card always ends up with
        // both containers gone.
        holder.binding.getRoot().findViewById(R.id.calendar_viewfinder_chart_container).setVisibility(View.GONE);
        holder.binding.getRoot().findViewById(R.id.calendar_comparison_pie_container).setVisibility(View.GONE);
        holder.bindConnection(items[position]);

    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so onBindViewHolder is never asked to index into it.
        return items == null ? 0 : items.length;
    }



    /**
     * Holds the binding for one inflated card so binds can set a new Sale without looking the
     * views up again.
     */
    public class SalesRecyclerItem extends RecyclerView.ViewHolder {
        private CalendarCardviewItemBinding binding;


        public SalesRecyclerItem(CalendarCardviewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }



        public void bindConnection(Sale sale) {
            binding.setSale(sale);
        }


    }


}
