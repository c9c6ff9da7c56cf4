package is.zentetor.retailcenter.data_layer.requestModels;

import com.google.gson.annotations.Expose;

/**
 * One row of a top sale answer: a category, a group of a category or a product of a group.
 * Group and Product stay null on the levels above them.
 */
public class TopSaleResponseModel {
    @Expose
    private String Description;

    @Expose
    private String Category;

    @Expose
    private String Group;

    @Expose
    private String Product;

    @Expose
    private Double TotalSaleNoVat;

    @Expose
    private Double Margin;

    @Expose
    private Double Quantity;

    public String getDescription() {
        return Description;
    }

    public String getCategory() {
        return Category;
    }

    public String getGroup() {
        return Group;
    }

    public String getProduct() {
        return Product;
    }

    public Double getTotalSaleNoVat() {
        return TotalSaleNoVat;
    }

    public Double getMargin() {
        return Margin;
    }

    public Double getQuantity() {
        return Quantity;
    }
}
