package is.zentetor.retailcenter.presenter_layer.periods;

import android.support.v7.widget.RecyclerView;

import is.zentetor.retailcenter.databinding.PeriodSalesListDataBoundItemBinding;
import is.zentetor.retailcenter.presenter_layer.models.Sale;

/**
 * View holder for a data bound sale item in the period sales lists.
 */
class CalendarRecyclerItemHolder extends RecyclerView.ViewHolder{

    private PeriodSalesListDataBoundItemBinding binding;

    /**
     * The binding's root becomes this holder's item view; the binding is kept so the adapter can
     * reach its child views.
     */
    public CalendarRecyclerItemHolder(PeriodSalesListDataBoundItemBinding _binding) {
        super(_binding.getRoot());
        binding = _binding;
    }

    /**
     * Binds a sale to this holder.
     *
     * @param sale sale to be bound to this holder.
     */
    public void bindConnection(Sale sale){
        // The layout reads its displayed values from the bound sale.
        binding.setSale(sale);
    }

    public PeriodSalesListDataBoundItemBinding getSalesListItemBinding(){
        return this.binding;
    }

}
