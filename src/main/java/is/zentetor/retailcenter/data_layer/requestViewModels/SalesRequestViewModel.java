/*
 * Builds the body of a sales request: one period or several, the store ids to include and a
 * request id, serialised by Gson through @Expose.
 */
package is.zentetor.retailcenter.data_layer.requestViewModels;

import com.google.gson.annotations.Expose;

import is.zentetor.retailcenter.data_layer.requestModels.PeriodRequestModel;

import java.util.ArrayList;
import java.util.List;

public class SalesRequestViewModel {
    /**
     * Declared as Object, yet setPeriod accepts only a PeriodRequestModel, so callers of getPeriod
     * must cast.
     */
    @Expose
    private Object period;

    /**
     * Both lists start empty, so unless a setter passes null they serialise as [] instead of being
     * left out.
     */
    @Expose
    private List<PeriodRequestModel> periods = new ArrayList<>();

    @Expose
    private List<String> storeIds = new ArrayList<>();

    @Expose
    private String rqId;

    public Object getPeriod() {
        return period;
    }

    public void setPeriod(PeriodRequestModel period) {
        this.period = period;
    }

    public List<PeriodRequestModel> getPeriods() {
        return periods;
    }

    public void setPeriods(List<PeriodRequestModel> periods) {
        this.periods = periods;
    }

    public String getRqId() {
        return rqId;
    }

    public void setRqId(String rqId) {
        this.rqId = rqId;
    }

    public List<String> getStoreIds() {
        return storeIds;
    }

    public void setStoreIds(List<String> storeIds) {
        this.storeIds = storeIds;
    }

}
