/*
 * Top sales answer as Gson reads it, with the rows under "products". The list starts empty, so an
 * answer without that key yields no rows.
 */
package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

import is.zentetor.retailcenter.data_layer.requestModels.TopSaleResponseModel;

import java.util.ArrayList;
import java.util.List;

public class TopCategoryResponseViewModel {
    @Expose
    private List<TopSaleResponseModel> products = new ArrayList<>();

    public List<TopSaleResponseModel> getProducts() {
        return products;
    }
}
