/*
 * Receives a sales response: an rqId string and a list of SalesResponseModel entries.
 */
package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

import is.zentetor.retailcenter.data_layer.requestModels.SalesResponseModel;

import java.util.ArrayList;
import java.util.List;

public class SalesResponseViewModel{
    @Expose
    private String rqId;

    /**
     * Gson calls the no-argument constructor, so this empty list remains when the JSON has no
     * sales key.
     */
    @Expose
    private List<SalesResponseModel> sales = new ArrayList<>();

    public String getRqId() {
        return rqId;
    }

    public void setRqId(String rqId) {
        this.rqId = rqId;
    }

    public List<SalesResponseModel> getSales() {
        return sales;
    }

    public void setSales(List<SalesResponseModel> sales) {
        this.sales = sales;
    }

}
