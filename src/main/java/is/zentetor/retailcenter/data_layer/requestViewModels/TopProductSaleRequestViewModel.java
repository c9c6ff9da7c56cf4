package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

/**
 * The products of one group; a null group asks for all products.
 */
public class TopProductSaleRequestViewModel extends TopCategoryRequestViewModel {
    @Expose
    private String group;

    public void setGroup(String group) {
        this.group = group;
    }
}
