package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

/**
 * The groups of one category; a null category asks for all groups.
 */
public class TopGroupSaleRequestViewModel extends TopCategoryRequestViewModel {
    @Expose
    private String category;

    public void setCategory(String category) {
        this.category = category;
    }
}
