/*
 * Pairs one period with its SaleResponseModel from JSON; period is Object, so Gson fills it with
 * generic maps, lists or primitives.
 */
package is.zentetor.retailcenter.data_layer.requestModels;

import com.google.gson.annotations.Expose;

public class SalesResponseModel {
    @Expose
    private Object period;

    @Expose
    private SaleResponseModel sale;


    public Object getPeriod() {
        return period;
    }

    public SaleResponseModel getSale() {
        return sale;
    }
   
}
