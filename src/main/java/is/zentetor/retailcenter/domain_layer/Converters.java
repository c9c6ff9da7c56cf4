package is.zentetor.retailcenter.domain_layer;

import is.zentetor.retailcenter.data_layer.requestModels.SaleResponseModel;
import is.zentetor.retailcenter.data_layer.requestModels.SalesResponseModel;
import is.zentetor.retailcenter.data_layer.requestModels.TopSaleResponseModel;
import is.zentetor.retailcenter.data_layer.requestModels.TranslationResponseModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.SalesResponseViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.TopCategoryResponseViewModel;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.models.TopSaleModel;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the server's answers into the app's models. A figure the server leaves out counts as 0.
 */
public class Converters {

    /**
     * One Sale per answer item, in answer order, keyed by the period the server echoes.
     */
    public static Sale[] convertSalesResponseArrayToSaleArray(List<SalesResponseModel> sales) {
        Sale[] ret = new Sale[sales.size()];
        for (int i = 0; i < sales.size(); i++) {
            ret[i] = convertSale(getPeriodKey(sales.get(i).getPeriod()), sales.get(i).getSale());
        }
        return ret;
    }

    /**
     * The sales of one store request, keyed by the request id the store was sent with.
     */
    public static Sale[] convertSalesResponseArrayToSaleArrayStores(SalesResponseViewModel response) {
        Sale[] ret = new Sale[response.getSales().size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = convertSale(response.getRqId(), response.getSales().get(i).getSale());
        }
        return ret;
    }

    public static List<TopSaleModel> convertTopSaleResponseArrayToTopSaleModelArray(TopCategoryResponseViewModel response) {
        List<TopSaleModel> ret = new ArrayList<>();
        for (TopSaleResponseModel row : response.getProducts()) {
            TopSaleModel model = new TopSaleModel();
            model.TopSaleDescriptionString = row.getDescription();
            model.TopSale = valueOf(row.getTotalSaleNoVat());
            model.TopSaleSalesString = Utils.CurrencyFormatter(model.TopSale);
            model.TopSaleMargin = valueOf(row.getMargin());
            model.TopSaleMarginString = Utils.CurrencyFormatter(model.TopSaleMargin);
            model.TopSaleQuantity = valueOf(row.getQuantity());
            model.TopSaleQuantityString = Utils.NumberFormatter(model.TopSaleQuantity);
            // A drill-down sends the row's own level on: a category to its groups, a group to its
            // products. Products have no deeper level.
            model.Category = row.getGroup() != null ? row.getGroup() : row.getCategory();
            model.Product = row.getProduct();
            model.hasDrillDown = row.getProduct() == null;
            ret.add(model);
        }
        return ret;
    }

    /**
     * Rows of the category hierarchy; they drill down the same way as the flat rows.
     */
    public static List<TopSaleModel> convertTopSaleResponseArrayToTopCategorySaleModelArray(TopCategoryResponseViewModel response) {
        return convertTopSaleResponseArrayToTopSaleModelArray(response);
    }

    public static HashMap<String, String> convertConfigDictionary(List<TranslationResponseModel> translations) {
        HashMap<String, String> ret = new HashMap<>();
        if (translations != null) {
            for (TranslationResponseModel t : translations) {
                ret.put(t.getKey(), t.getText());
            }
        }
        return ret;
    }

    /**
     * A period comes back as the echoed request period, whose day is the key, or as an hour.
     */
    private static String getPeriodKey(Object period) {
        if (period instanceof Map) {
            return String.valueOf(((Map) period).get("day"));
        }
        if (period instanceof Number) {
            return String.valueOf(((Number) period).intValue());
        }
        return String.valueOf(period);
    }

    private static Sale convertSale(String key, SaleResponseModel s) {
        if (s == null) {
            s = new SaleResponseModel();
        }
        double total = valueOf(s.getTotalSaleNoVat());
        double margin = valueOf(s.getMargin());
        return new Sale(key,
                total,
                margin,
                total != 0 ? margin / total * 100 : 0,
                s.getTransactionCount() != null ? s.getTransactionCount() : 0,
                valueOf(s.getAvgQuantityPerSale()),
                valueOf(s.getAvgAmountPerSale()),
                s.getVisitors() != null ? s.getVisitors() : 0,
                valueOf(s.getConversionRate()),
                valueOf(s.getBudget()));
    }

    private static double valueOf(Double d) {
        return d != null ? d : 0;
    }
}
