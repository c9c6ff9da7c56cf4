/*
 * Receives the sales figures for one period from JSON, and SalesResponseModel nests one of these
 * as its sale; every field is @Expose and has a plain getter and setter.
 */
package is.zentetor.retailcenter.data_layer.requestModels;

import com.google.gson.annotations.Expose;

public class SaleResponseModel {

    @Expose
    private Double TotalSaleNoVat;

    /**
     * Boxed types leave a field null when its key is absent from the JSON, so unboxing a getter
     * result into a primitive throws NullPointerException in that case.
     */
    @Expose
    private Integer TransactionCount;

    @Expose
    private Double Quantity;

    @Expose
    private Double Margin;

    @Expose
    private Double AvgQuantityPerSale;

    @Expose
    private Double AvgAmountPerSale;

    @Expose
    private Integer Visitors;

    @Expose
    private Double ConversionRate;

    @Expose
    private Double SalesIndex;

    @Expose
    private Double Budget;


    public Double getTotalSaleNoVat() {
        return TotalSaleNoVat;
    }

    public void setTotalSaleNoVat(Double totalSaleNoVat) {
        // No this. prefix is needed because the capitalised field name differs from the lowercase
        // parameter; the same holds for every setter here.
        TotalSaleNoVat = totalSaleNoVat;
    }

    public Double getMargin() {
        return Margin;
    }

    public void setMargin(Double margin) {
        Margin = margin;
    }

    public Integer getTransactionCount() {
        return TransactionCount;
    }

    public void setTransactionCount(Integer transactionCount) {
        TransactionCount = transactionCount;
    }

    public Double getAvgQuantityPerSale() {
        return AvgQuantityPerSale;
    }

    public void setAvgQuantityPerSale(Double avgQuantityPerSale) {
        AvgQuantityPerSale = avgQuantityPerSale;
    }

    public Double getAvgAmountPerSale() {
        return AvgAmountPerSale;
    }

    public void setAvgAmountPerSale(Double avgAmountPerSale) {
        AvgAmountPerSale = avgAmountPerSale;
    }

    public Double getQuantity() {
        return Quantity;
    }

    public void setQuantity(Double quantity) {
        Quantity = quantity;
    }

    public Integer getVisitors() {
        return Visitors;
    }

    public void setVisitors(Integer visitors) {
        Visitors = visitors;
    }

    public Double getConversionRate() {
        return ConversionRate;
    }

    public void setConversionRate(Double conversionRate) {
        ConversionRate = conversionRate;
    }

    public Double getSalesIndex() {
        return SalesIndex;
    }

    public void setSalesIndex(Double salesIndex) {
        SalesIndex = salesIndex;
    }

    public Double getBudget() {
        return Budget;
    }

    public void setBudget(Double budget) {
        Budget = budget;
    }
}
