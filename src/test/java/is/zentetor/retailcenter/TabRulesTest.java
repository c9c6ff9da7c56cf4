/*
 * Checks the rules beneath the tabs without going through their screens. These are the seven
 * periods the calendar requests for a given date and period type, the order in which the selected
 * stores give ids and names, and how the store view model lays out its bars. It also checks how
 * the converters turn server answers parsed by Gson into Sale and TopSaleModel rows. The
 * converters format numbers through the logged-in user, so those tests first install a bare user
 * with its locale set. The period test instead starts the activity and sets its date and period
 * type directly.
 */
package is.zentetor.retailcenter;

import android.widget.DatePicker;

import com.google.gson.Gson;

import is.zentetor.retailcenter.common_layer.PeriodType;
import is.zentetor.retailcenter.data_layer.requestModels.PeriodRequestModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.SalesResponseViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.TopCategoryResponseViewModel;
import is.zentetor.retailcenter.domain_layer.CalendarViewModel;
import is.zentetor.retailcenter.domain_layer.Converters;
import is.zentetor.retailcenter.domain_layer.StoreViewModel;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleModel;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.TopSaleModel;
import is.zentetor.retailcenter.presenter_layer.models.User;
import is.zentetor.retailcenter.presenter_layer.models.UserConfig;
import is.zentetor.retailcenter.presenter_layer.models.UserStores;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the tabs rest on: the calendar's periods, the store selection order, the converters. */
public class TabRulesTest extends AppTest {

    @Test
    public void calendarPeriodsAreSevenUnitsOldestFirstSnappedToSundaysAndFirsts() {
        start();
        // Day periods: month 2 is March, so these are the seven days ending 1 March 2024, oldest
        // first. 2024 is a leap year, so 29 February is included.
        assertEquals(Arrays.asList("2024-02-24", "2024-02-25", "2024-02-26", "2024-02-27", "2024-02-28", "2024-02-29", "2024-03-01"),
                periods(PeriodType.day, 2024, 2, 1));
        // Week periods end on the Sunday on or before the date: 16 March 2024 is a Saturday, so
        // the last is 10 March and the first is six weeks earlier.
        assertEquals(Arrays.asList("2024-01-28", "2024-02-04", "2024-02-11", "2024-02-18", "2024-02-25", "2024-03-03", "2024-03-10"),
                periods(PeriodType.week, 2024, 2, 16));
        // 7 January 2024 is itself a Sunday, so it is the last week and the series reaches back
        // into 2023.
        assertEquals(Arrays.asList("2023-11-26", "2023-12-03", "2023-12-10", "2023-12-17", "2023-12-24", "2023-12-31", "2024-01-07"),
                periods(PeriodType.week, 2024, 0, 7));
        // Month periods are firsts of the month, running from September 2023 up to March 2024.
        assertEquals(Arrays.asList("2023-09-01", "2023-10-01", "2023-11-01", "2023-12-01", "2024-01-01", "2024-02-01", "2024-03-01"),
                periods(PeriodType.month, 2024, 2, 31));
    }

    @Test
    public void selectedStoresComeInDescendingOrderAndUnsetIdsAreNull() {
        UserStores stores = new UserStores();
        // With nothing selected, the ids are null while the names are an empty list.
        assertNull(stores.getSelectedStoresIds());
        assertTrue(stores.getSelectedStoresNames().isEmpty());
        stores.selectedStores = new Store[]{new Store("Airport", "3"), new Store("Downtown", "12"), new Store("Harbour Mall", "1")};
        // Ids keep the array's order, while names come back in the reverse of it.
        assertEquals(Arrays.asList("3", "12", "1"), stores.getSelectedStoresIds());
        assertEquals(Arrays.asList("Harbour Mall", "Downtown", "Airport"), stores.getSelectedStoresNames());
    }

    @Test
    public void storeBarsFollowTheSelectedNamesOrder() {
        User user = logInOffline();
        user.userConfig = new UserConfig(1, "false", "false", null);
        user.userStores = new UserStores();
        user.userStores.selectedStores = new Store[]{new Store("Airport", "103"), new Store("Downtown", "101"), new Store("Harbour Mall", "102")};
        StoreViewModel model = new StoreViewModel();
        // The empty data set holds one single-field model per figure key.
        model.buildEmptyDataSet();
        assertEquals(Utils.getViewPagerKeys().length, model.getSingleFieldSales().size());
        List<String> bars = new ArrayList<>();
        // The bars follow the order of the selected stores' names list, not the selection array.
        for (SingleFieldCompSaleModel m : model.parseToSingleField(R.string.total_sales_header)) bars.add(m.saleHeader);
        assertEquals(Arrays.asList("Harbour Mall", "Downtown", "Airport"), bars);
        // The selection narrowed to one store while the model still holds all three: one bar, no empty slots
        user.userStores.selectedStores = new Store[]{new Store("Downtown", "101")};
        assertEquals(1, model.parseToSingleField(R.string.total_sales_header).length);
    }

    @Test
    public void salesConvertInAnswerOrderKeyedByDayOrHourWithMissingFiguresAsZero() {
        logInOffline();
        SalesResponseViewModel answer = new Gson().fromJson("{rqId:'Airport',sales:["
                + "{period:{day:'2024-03-10',type:'week'},sale:{TotalSaleNoVat:200,Margin:50,TransactionCount:4,AvgAmountPerSale:50}},"
                + "{period:9,sale:{Margin:-3}},"
                + "{period:{day:'2024-03-03',type:'week'}}]}", SalesResponseViewModel.class);
        // Sales keep the answer's order. A period given as an object is keyed by its day, and a
        // bare number is keyed by that number as a string.
        Sale[] sales = Converters.convertSalesResponseArrayToSaleArray(answer.getSales());
        assertEquals(3, sales.length);
        assertEquals("2024-03-10", sales[0].KeyHeader);
        assertEquals("9", sales[1].KeyHeader);
        assertEquals("2024-03-03", sales[2].KeyHeader);
        assertEquals(200, sales[0].TotalSalesValue, 0);
        // The margin percentile is margin over total sale: 50 / 200 × 100 = 25.
        assertEquals(25, sales[0].MarginPercentileValue, 1e-9);
        assertEquals(4, sales[0].TransactionsValue, 0);
        assertEquals(50, sales[0].ValueValue, 0);
        // Figures absent from the answer come out as zero.
        assertEquals(0, sales[0].VisitorsValue, 0);
        assertEquals(0, sales[0].BudgetValue, 0);
        // The second sale has a margin but no total sale, and its percentile comes out as zero.
        assertEquals(0, sales[1].MarginPercentileValue, 0);
        // A period with no sale object converts to all-zero figures.
        assertEquals(0, sales[2].TotalSalesValue + sales[2].MarginValue + sales[2].TransactionsValue, 0);
        assertEquals(Utils.CurrencyFormatter(200), sales[0].TotalSales);

        // The stores converter keys every sale by the answer's request id instead of its period.
        for (Sale s : Converters.convertSalesResponseArrayToSaleArrayStores(answer)) assertEquals("Airport", s.KeyHeader);
    }

    @Test
    public void topSaleRowsDrillDownAboveProductLevelWithTheirOwnLevelKey() {
        logInOffline();
        TopCategoryResponseViewModel answer = new Gson().fromJson("{products:["
                + "{Description:'Food',Category:'Food',TotalSaleNoVat:900,Margin:400,Quantity:30},"
                + "{Description:'Bakery',Category:'Food',Group:'Bakery',TotalSaleNoVat:500},"
                + "{Description:'Cinnamon bun',Category:'Food',Group:'Bakery',Product:'Cinnamon bun',Quantity:7}]}",
                TopCategoryResponseViewModel.class);
        // Rows follow the answer's order.
        List<TopSaleModel> rows = Converters.convertTopSaleResponseArrayToTopSaleModelArray(answer);
        assertEquals(Arrays.asList("Food", "Bakery", "Cinnamon bun"),
                Arrays.asList(rows.get(0).TopSaleDescriptionString, rows.get(1).TopSaleDescriptionString, rows.get(2).TopSaleDescriptionString));
        // Category holds each row's own level key: the category name for a category row and the
        // group name for a group row.
        assertEquals("Food", rows.get(0).Category);
        assertEquals("Bakery", rows.get(1).Category);
        assertTrue(rows.get(0).hasDrillDown && rows.get(1).hasDrillDown);
        // Only the row that names a product is not drillable.
        assertFalse(rows.get(2).hasDrillDown);
        assertEquals("Cinnamon bun", rows.get(2).Product);
        assertEquals(400, rows.get(0).TopSaleMargin, 0);
        // Missing figures are zero.
        assertEquals(0, rows.get(1).TopSaleMargin + rows.get(1).TopSaleQuantity, 0);
        assertEquals(7, rows.get(2).TopSaleQuantity, 0);
        assertEquals(0, rows.get(2).TopSale, 0);
    }

    /**
     * Sets the activity's date from a DatePicker and then the period type, and reads the period
     * requests the calendar would send; each must carry the chosen type.
     */
    private List<String> periods(PeriodType type, int year, int month, int day) {
        DatePicker picker = new DatePicker(activity);
        picker.updateDate(year, month, day);
        activity.setDate(picker);
        activity.setPeriodType(type);
        List<String> out = new ArrayList<>();
        for (PeriodRequestModel p : CalendarViewModel.getPeriods()) {
            assertEquals(type, p.getType());
            // The app's simple formatter gives the yyyy-MM-dd strings the assertions expect.
            out.add(Utils.SimpleDateFormatter(p.getDay().getTime()));
        }
        return out;
    }

    /** A logged-in user as the login leaves it, for the number formats the converters use. */
    private static User logInOffline() {
        User user = new User();
        // The user has no stores or config of its own; tests that need them set them on the
        // returned user.
        user.setLocale();
        RetailCrest.getInstance().setLoggedInUser(user);
        return user;
    }
}
