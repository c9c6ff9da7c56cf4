/*
 * Carries one period for a JSON request: a day plus a PeriodType, both marked @Expose so Gson
 * includes them when it is built to honour that annotation.
 */
package is.zentetor.retailcenter.data_layer.requestModels;

import com.google.gson.annotations.Expose;

import is.zentetor.retailcenter.common_layer.PeriodType;

import java.util.Date;

@SuppressWarnings("unused")
public class PeriodRequestModel {
    @Expose
    private Date day;

    @Expose
    private PeriodType type;

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    public PeriodType getType() {
        return type;
    }

    public void setType(PeriodType type) {
        this.type = type;
    }
}
