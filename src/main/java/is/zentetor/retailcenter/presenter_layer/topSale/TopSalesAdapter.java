/*
 * Shows an array of TopSaleModel rows in a RecyclerView, inflating each row as a data-bound item.
 * On each bind the adapter writes its drill-down callback onto the row's model and then hands that
 * model to the row's binding.
 */
package is.zentetor.retailcenter.presenter_layer.topSale;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.databinding.TopSaleDataBoundItemBinding;
import is.zentetor.retailcenter.presenter_layer.models.TopSaleModel;

import rx.functions.Action1;

public class TopSalesAdapter extends RecyclerView.Adapter<TopSalesAdapter.TopSaleViewHolder> {
    private static final String TAG = TopSalesAdapter.class.getSimpleName();

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private final TopSaleModel[] Items;
    private final Action1 drillDown;

    public TopSalesAdapter(TopSaleModel[] topSales, Action1 drillDown) {
        this.Items = topSales;
        this.drillDown = drillDown;
    }

    @Override
    public TopSaleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        TopSaleDataBoundItemBinding topSaleDataBoundItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.top_sale_data_bound_item, viewGroup, false);
        return new TopSaleViewHolder(topSaleDataBoundItemBinding);
    }

    @Override
    public void onBindViewHolder(TopSaleViewHolder topSaleViewHolder, int i) {
        // Todo this is bad, we update values on the fly
        Items[i].drillDown = drillDown;
        // The model goes to the binding only after it carries the callback, so each bound row has
        // the adapter's drillDown.
        topSaleViewHolder.setView(Items[i]);
    }

    @Override
    public int getItemCount() {
        return Items != null ? Items.length : 0;
    }


    /**
     * Keeps the binding so that setView can swap in another model when the row is recycled.
     */
    public class TopSaleViewHolder extends RecyclerView.ViewHolder {
        private final String TAG = TopSaleViewHolder.class.getSimpleName();

        View view;
        private final TopSaleDataBoundItemBinding binding;

        public TopSaleViewHolder(TopSaleDataBoundItemBinding binding) {
            super(binding.getRoot());
            view = binding.getRoot();
            this.binding = binding;
        }

        public void setView(TopSaleModel sale) {
            binding.setSale(sale);
        }
    }
}
