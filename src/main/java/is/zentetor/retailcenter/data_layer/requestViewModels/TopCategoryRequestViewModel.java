package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

import is.zentetor.retailcenter.data_layer.requestModels.PeriodRequestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The top numItems rows of one period for the stores, ordered by type: "total", "margin" or
 * "quantity".
 */
public class TopCategoryRequestViewModel {
    @Expose
    private PeriodRequestModel period;

    @Expose
    private List<String> storeIds = new ArrayList<>();

    @Expose
    private int numItems;

    @Expose
    private String type;

    public void setPeriod(PeriodRequestModel period) {
        this.period = period;
    }

    public void setStoreIds(List<String> storeIds) {
        this.storeIds = storeIds;
    }

    public void setNumItems(int numItems) {
        this.numItems = numItems;
    }

    public void setType(String type) {
        this.type = type;
    }
}
