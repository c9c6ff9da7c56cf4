/*
 * Drives the app under Robolectric through its four tabs after a login and checks what the
 * calendar, compare, top sale and stores screens show. It also checks how those screens react to
 * the toolbar's store spinner, the date dialog and activity re-creation. Each test starts the app,
 * logs in as a test user and switches tab, then polls with waitFor until asynchronously loaded
 * data is bound before asserting. The helpers below find views inside recycler rows and pager
 * pages, read bound models back out of data bindings, and work out from today's date which days
 * the calendar cards are keyed by. The product hierarchy the top sale test checks against is read
 * straight from the stub server's JSON data file.
 */
package is.zentetor.retailcenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;

import is.zentetor.retailcenter.databinding.CalendarCardviewItemBinding;
import is.zentetor.retailcenter.databinding.TopSaleDataBoundItemBinding;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.calendar.CalendarRecyclerViewAdapter;
import is.zentetor.retailcenter.common_layer.PeriodType;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleModel;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.TopSaleModel;
import is.zentetor.retailcenter.presenter_layer.periods.PeriodsCompareViewFinderAdapter;
import is.zentetor.retailcenter.presenter_layer.stores.StoresFragment;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.FragmentHelper;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsHelper;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.Utils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four tabs, the store spinner, the date dialog and re-creation. */
public class TabJobsTest extends AppTest {

    @Test
    public void calendarTabShowsSevenCardsWithFiguresAndPies() {
        start();
        logIn("anna", "pass1");
        // The calendar tab is the one shown first after login, so the selected fragment's root
        // holds the card list, one card per day period.
        RecyclerView list = root().findViewById(R.id.recycler_view_container);
        assertEquals(7, list.getAdapter().getItemCount());
        List<String> days = newestFirstDays();
        for (int i = 0; i < 7; i++) {
            int pos = i;
            // Off-screen cards have no view holder, so each card is scrolled into view and then
            // polled until its binding holds a sale with figures, which arrive after the card is
            // bound.
            list.scrollToPosition(pos);
            waitFor(() -> cardSale(list, pos) != null && cardSale(list, pos).TotalSales != null);
            Sale sale = cardSale(list, pos);
            String day = days.get(pos);
            // Card i is keyed by the day i days before today: position 0 is today and position 6
            // is six days back.
            assertEquals(day, sale.KeyHeader);
            View card = list.findViewHolderForAdapterPosition(pos).itemView;
            assertTrue(texts(card).containsAll(Arrays.asList(Utils.PrettyDateFormatter(day),
                    sale.TotalSales, sale.Margin, sale.Transactions, sale.BasketSize)));
            // chart1 compares the card's day with the day a week earlier and chart2 with the same
            // date a year earlier, older label first; for 2024-03-13 that is [2024-03-06,
            // 2024-03-13] and [2023-03-13, 2024-03-13].
            PieChart week = card.findViewById(R.id.chart1), year = card.findViewById(R.id.chart2);
            assertEquals(Arrays.asList(LocalDate.parse(day).minusDays(7).toString(), day), week.getData().getXVals());
            assertEquals(Arrays.asList(LocalDate.parse(day).minusYears(1).toString(), day), year.getData().getXVals());
            // The centre text must be a whole number followed by a percent sign, with no sign or
            // decimals.
            assertTrue(week.getCenterText(), week.getCenterText().matches("\\d+%"));
            assertTrue(year.getCenterText(), year.getCenterText().matches("\\d+%"));
        }
    }

    @Test
    public void calendarChartPagerShowsEachFigureOldestFirstAlsoAfterSwiping() {
        // The first card's pager of line charts; pages re-created after swiping keep the dates
        // oldest first
        start();
        logIn("anna", "pass1");
        RecyclerView list = root().findViewById(R.id.recycler_view_container);
        // Only the first card is awaited, because its pager is the one the test walks.
        waitFor(() -> cardSale(list, 0) != null && cardSale(list, 0).TotalSales != null);
        ViewPager pager = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.calendar_finder_view_pager_container);
        // The figure keys give the pager's pages in order, and lineChart finds each page by its
        // translated header.
        Integer[] keys = Utils.getViewPagerKeys();
        List<String> oldestFirst = new ArrayList<>();
        // Inserting each day at the front reverses the newest-first list, so the expected x labels
        // run from six days ago to today, formatted as shown on screen.
        for (String day : newestFirstDays()) oldestFirst.add(0, Utils.PrettyDateFormatter(day));
        // allPositive stays false until the first page's chart holds seven points, all above zero,
        // which means the sales have arrived.
        waitFor(() -> allPositive(lineChart(pager, keys[0])));
        assertEquals(keys.length, pager.getAdapter().getCount());
        for (int p = 0; p < keys.length; p++) {
            // Jumping without animation and then idling lets the pager drop far pages and build
            // new neighbours, so later pages are freshly created ones.
            pager.setCurrentItem(p, false);
            idle();
            assertEquals("page " + p, oldestFirst, lineChart(pager, keys[p]).getData().getXVals());
        }
        // Page 0 may have been destroyed while the pager sat on later pages, so this checks that
        // the page shown on return keeps the oldest-first order too.
        pager.setCurrentItem(0, false);
        idle();
        assertEquals("page 0 after swiping back", oldestFirst, lineChart(pager, keys[0]).getData().getXVals());
    }

    @Test
    public void calendarCardsScrolledWhileLoadingGetOnlyTheirOwnPeriodsSale() {
        // A card re-used for another period while the sales load gets only its own period's sale
        start();
        logIn("anna", "pass1");
        RecyclerView list = root().findViewById(R.id.recycler_view_container);
        // The first load must finish first, so that the reload triggered below is the only one in
        // flight.
        waitFor(() -> TabsNavigationAndSettings.progressBar.getVisibility() != View.VISIBLE);
        controller.pause().resume(); // back in the app: the cards load anew
        List<String> days = newestFirstDays(), want = new ArrayList<>(), got = new ArrayList<>();
        Set<RecyclerView.ViewHolder> watched = new HashSet<>();
        // Eight swipes of one screen height each move bound cards off screen, so their holders are
        // recycled for other positions while the reloaded sales are still pending.
        for (int step = 0; step < 8; step++) {
            list.scrollBy(0, list.getHeight()); // swiped down before any sale has arrived
            for (int i = 0; i < list.getChildCount(); i++) {
                CalendarRecyclerViewAdapter.ViewHolder h = (CalendarRecyclerViewAdapter.ViewHolder) list.getChildViewHolder(list.getChildAt(i));
                // The set makes each holder subscribe only once, so a recycled holder seen again
                // does not record each sale twice. Every sale it emits is paired with the day of
                // the position it holds at that moment.
                if (watched.add(h)) h.compSalePublishSubject.subscribe(c -> {
                    // A negative position means the holder is not bound to any item, so there is
                    // no expected day to compare against.
                    if (h.getAdapterPosition() < 0) return;
                    want.add(days.get(h.getAdapterPosition()));
                    got.add(c.SaleCurrent.KeyHeader);
                });
            }
        }
        waitFor(() -> TabsNavigationAndSettings.progressBar.getVisibility() != View.VISIBLE);
        // An empty record would pass the equality check trivially, so at least one sale must have
        // arrived during the scrolling.
        assertFalse(got.isEmpty());
        assertEquals(want, got);
    }

    @Test
    public void compareTabShowsBarPagerDetailsAndHourlySales() {
        start();
        logIn("anna", "pass1");
        // Tab index 1 is the compare tab.
        selectTab(1);
        ViewPager pager = view(R.id.view_finder_view_pager_container);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        List<String> pages = pagerHeaders(pager);
        // For this user the pages follow the figure keys one to one and in the same order:
        // visitors and conversion rate are present and budget is absent.
        assertEquals(headers(Utils.getViewPagerKeys()), pages);
        assertTrue(pages.containsAll(headers(new Integer[]{R.string.visitors_header, R.string.conversion_rate_header})));
        assertFalse(pages.contains(Utils.Translate(R.string.budget_header)));
        LocalDate today = LocalDate.now();
        // The three data sets are labelled today, the same day a week ago and the same date a year
        // ago, in that order.
        BarData bars = ((BarChart) view(R.id.view_finder_chart1)).getData();
        assertEquals(3, bars.getDataSetCount());
        assertEquals(Arrays.asList(pretty(today), pretty(today.minusDays(7)), pretty(today.minusYears(1))),
                Arrays.asList(bars.getDataSetByIndex(0).getLabel(), bars.getDataSetByIndex(1).getLabel(), bars.getDataSetByIndex(2).getLabel()));

        // The more button opens the details view with one row per compared period, three here. The
        // back button closes it before the hourly chart is checked.
        click(R.id.view_finder_more_btn);
        assertEquals(View.VISIBLE, view(R.id.period_comp_details_view).getVisibility());
        assertEquals(3, ((RecyclerView) view(R.id.hour_comp_recycler)).getAdapter().getItemCount());
        click(R.id.hour_comp_back);

        HorizontalBarChart hours = view(R.id.horizontal_chart);
        waitFor(() -> hours.getData() != null);
        // Hour labels are parsed as integers. Starting last at -1 allows hour 0, and the loop
        // demands strictly rising hours below 24: 9, 10, 14 passes but 10, 10 fails.
        List<String> hourLabels = hours.getData().getXVals();
        assertEquals(hourLabels.size(), hours.getData().getDataSetByIndex(0).getEntryCount());
        int last = -1;
        for (String h : hourLabels) {
            assertTrue(h, Integer.parseInt(h) > last && Integer.parseInt(h) < 24);
            last = Integer.parseInt(h);
        }
        assertEquals(Utils.Translate(R.string.total_sales_header), text(R.id.hour_chart_header));
        // Keeping the sales values lets the test show that the basket button swaps the data and
        // that the sales button restores exactly the same values.
        List<Float> salesValues = values(hours);
        click(R.id.hour_chart_basket_btn);
        assertEquals(Utils.Translate(R.string.basket_size), text(R.id.hour_chart_header));
        assertNotEquals(salesValues, values(hours));
        click(R.id.hour_chart_visitors_btn);
        assertEquals(Utils.Translate(R.string.transactions_header), text(R.id.hour_chart_header));
        click(R.id.hour_chart_sales_btn);
        assertEquals(salesValues, values(hours));

        click(R.id.hour_chart_more_btn);
        assertEquals(View.VISIBLE, view(R.id.period_hour_details_view).getVisibility());
        // The hour details list has one row per hour label on the chart.
        assertEquals(hourLabels.size(), ((RecyclerView) view(R.id.hour_details_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void comparePagerFollowsTheBudgetAndVisitorFlags() {
        // With budget on and visitors off, the budget page and no visitor pages
        start();
        // The other test user's compare pager must hold exactly six pages.
        logIn("bjorn", "pass2");
        selectTab(1);
        List<String> bjorn = comparePagerHeaders();
        assertTrue(bjorn.contains(Utils.Translate(R.string.budget_header)));
        assertFalse(bjorn.contains(Utils.Translate(R.string.visitors_header)));
        assertFalse(bjorn.contains(Utils.Translate(R.string.conversion_rate_header)));
        assertEquals(6, bjorn.size());
    }

    @Test
    @Config(qualifiers = "h1000dp") // all ten rows on screen
    public void topSaleTabSortsByFigureSwitchesLevelAndDrillsDown() throws Exception {
        start();
        logIn("anna", "pass1");
        selectTab(2);
        RecyclerView list = view(R.id.recycler_view_container);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Maps each product to its group and each group to its category, so every level the list
        // shows can be checked against the server's data.
        Map<String, String> parent = productTree();
        List<TopSaleModel> categories = rows(list);
        // The list opens at the category level with three rows, ordered by total sale (figure 0).
        assertEquals(3, categories.size());
        assertSorted(categories, 0);

        // The figure tabs re-sort the list: tab 1 by margin, tab 2 by quantity and tab 0 back to
        // total sale. Each time, after waits for the new adapter.
        TabLayout figures = view(R.id.top_sale_tabs);
        assertSorted(after(list, () -> figures.getTabAt(1).select()), 1);
        assertSorted(after(list, () -> figures.getTabAt(2).select()), 2);
        assertSorted(after(list, () -> figures.getTabAt(0).select()), 0);

        Spinner level = view(R.id.top_sale_spinner);
        // Level spinner position 2 is the product level: ten rows, none drillable, each row's
        // description being its product name.
        List<TopSaleModel> products = after(list, () -> level.setSelection(2));
        assertEquals(10, products.size());
        for (TopSaleModel r : products) {
            assertFalse(r.hasDrillDown);
            assertEquals(r.TopSaleDescriptionString, r.Product);
            assertTrue(r.TopSaleDescriptionString, parent.containsKey(r.TopSaleDescriptionString));
        }
        assertSorted(products, 0);
        // Position 1 is the group level: six rows, each drillable and each under one of the three
        // categories seen first.
        List<TopSaleModel> groups = after(list, () -> level.setSelection(1));
        assertEquals(6, groups.size());
        List<String> categoryNames = new ArrayList<>();
        for (TopSaleModel r : categories) categoryNames.add(r.TopSaleDescriptionString);
        for (TopSaleModel r : groups) assertTrue(r.hasDrillDown && categoryNames.contains(parent.get(r.TopSaleDescriptionString)));

        // With the hierarchy switch on, the category rows come back and the level spinner is
        // hidden. Turning it off shows the spinner again with the same row count.
        Switch hierarchy = view(R.id.group_hierarchy_switch);
        assertEquals(categories.size(), after(list, () -> hierarchy.setChecked(true)).size());
        assertEquals(View.GONE, level.getVisibility());
        assertEquals(categories.size(), after(list, () -> hierarchy.setChecked(false)).size());
        assertEquals(View.VISIBLE, level.getVisibility());

        // The first category row's button carries an icon, and clicking it lists that category's
        // groups and puts the category name in the header.
        String category = rows(list).get(0).TopSaleDescriptionString;
        assertNotNull(button(list, 0).getDrawable());
        List<TopSaleModel> ofCategory = after(list, () -> button(list, 0).performClick());
        assertEquals(category, text(R.id.top_sale_category_header));
        for (TopSaleModel r : ofCategory) {
            assertEquals(category, parent.get(r.TopSaleDescriptionString));
            assertTrue(r.hasDrillDown);
        }
        // Clicking the first group then lists its products, whose buttons have no icon because
        // products cannot be drilled into.
        String group = ofCategory.get(0).TopSaleDescriptionString;
        List<TopSaleModel> ofGroup = after(list, () -> button(list, 0).performClick());
        for (int i = 0; i < ofGroup.size(); i++) {
            assertEquals(group, parent.get(ofGroup.get(i).TopSaleDescriptionString));
            assertNull(button(list, i).getDrawable());
        }
    }

    @Test
    public void storesTabShowsFiguresPerSelectedStore() {
        start();
        logIn("anna", "pass1");
        selectTab(3);
        // These are the stub server's four stores. They are compared as sorted lists because the
        // charts' order is not checked here.
        List<String> stores = Arrays.asList("Downtown", "Harbour Mall", "Airport", "Northside Outlet");
        ViewPager pager = view(R.id.stores_view_pager);
        // The pie on the first figure's page must show all four stores before the test goes on.
        waitFor(() -> storePie(pager) != null && storePie(pager).getData() != null
                && storePie(pager).getData().getXValCount() == 4);
        assertEquals(Utils.getViewPagerKeys().length, pager.getAdapter().getCount());
        assertEquals(sorted(stores), sorted(storePie(pager).getData().getXVals()));

        HorizontalBarChart bars = view(R.id.horizontal_chart);
        // The bar chart loads separately, so it is polled on its own until its first data set
        // holds four bars.
        waitFor(() -> bars.getData() != null && bars.getData().getDataSetByIndex(0).getEntryCount() == 4);
        assertEquals(sorted(stores), sorted(bars.getData().getXVals()));
        List<Float> sales = values(bars);
        // The figure buttons share their ids with the compare tab's hourly chart, and here too
        // basket values must differ from sales values.
        click(R.id.hour_chart_basket_btn);
        assertEquals(Utils.Translate(R.string.basket_size), text(R.id.hour_chart_header));
        assertNotEquals(sales, values(bars));
        click(R.id.hour_chart_visitors_btn);
        assertEquals(Utils.Translate(R.string.transactions_header), text(R.id.hour_chart_header));
        click(R.id.hour_chart_sales_btn);
        assertEquals(Utils.Translate(R.string.total_sales_header), text(R.id.hour_chart_header));

        // The details list has one row per store.
        click(R.id.hour_chart_more_btn);
        assertEquals(View.VISIBLE, view(R.id.store_chart_details_view).getVisibility());
        assertEquals(4, ((RecyclerView) view(R.id.store_details_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void storeSpinnerListsGroupsFirstAndReloadsWithTheChosenStore() {
        start();
        logIn("anna", "pass1");
        selectTab(3);
        Spinner spinner = view(R.id.action_bar_spinner);
        List<String> items = new ArrayList<>();
        // The spinner's items are read as strings: the all-stores entry comes first, then the
        // stores in the order checked.
        for (int i = 0; i < spinner.getCount(); i++) items.add(String.valueOf(spinner.getItemAtPosition(i)));
        assertEquals(Arrays.asList(activity.getString(R.string.store_groups_all_stores),
                "Downtown", "Harbour Mall", "Airport", "Northside Outlet"), items);
        HorizontalBarChart bars = view(R.id.horizontal_chart);
        waitFor(() -> bars.getData() != null && bars.getData().getXValCount() == 4);

        // Position 3 is Airport, the third store after the all-stores entry. The bars reload for
        // that store alone and the user's selection holds only its id.
        spinner.setSelection(3);
        waitFor(() -> bars.getData().getXValCount() == 1);
        assertEquals(Collections.singletonList("Airport"), bars.getData().getXVals());
        Store[] selected = RetailCrest.getInstance().getLoggedInUser().userStores.selectedStores;
        assertEquals(1, selected.length);
        assertEquals("103", selected[0].Id);
    }

    @Test
    public void datePickerOkReloadsForTheWeekAndCancelRestoresThePeriodType() {
        start();
        logIn("anna", "pass1");
        // Before any pick, the toolbar's first menu item shows the day calendar icon.
        assertEquals(R.drawable.ic_calendar_select_day_white, menuIconRes());
        // Month 2 is March, because DatePicker counts months from zero, so this picks 13 March
        // 2024, a Wednesday.
        pickWeekOf(2024, 2, 13);
        assertEquals(PeriodType.week, MainActivity.getPeriodType());
        assertEquals(pretty(LocalDate.of(2024, 3, 13)), text(R.id.navbar_selected_date));
        assertEquals(R.drawable.ic_calendar_select_week_white, menuIconRes());
        RecyclerView list = root().findViewById(R.id.recycler_view_container);
        waitFor(() -> cardSale(list, 0) != null && cardSale(list, 0).TotalSales != null);
        // The week card is keyed by the Sunday that starts the week: 13 March 2024 falls in the
        // week from 10 March.
        assertEquals("2024-03-10", cardSale(list, 0).KeyHeader);
        // That week sold less than the week before: the week pie's gap slice is red and its size is not negative
        PieDataSet gap = ((PieChart) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        assertEquals(ContextCompat.getColor(activity, R.color.pieRed), gap.getColor(0));
        assertTrue(gap.getYVals().get(0).getVal() > 0);

        // Reopening the dialog must show the current week type, and choosing month and then
        // cancelling must change nothing.
        menu(R.id.action_bar_calendar);
        Dialog picker = dialog();
        assertTrue(((RadioButton) picker.findViewById(R.id.navbar_datepick_week)).isChecked());
        picker.findViewById(R.id.navbar_datepick_month).performClick();
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(PeriodType.week, MainActivity.getPeriodType());
        assertEquals(pretty(LocalDate.of(2024, 3, 13)), text(R.id.navbar_selected_date));
        assertEquals(R.drawable.ic_calendar_select_week_white, menuIconRes());
    }

    @Test
    public void dateWeekStoreAndTabSurviveRecreation() {
        start();
        logIn("anna", "pass1");
        pickWeekOf(2024, 2, 13);
        ((Spinner) view(R.id.action_bar_spinner)).setSelection(2);
        idle();
        selectTab(3);
        // The stores fragment must be shown before the chosen date's time is recorded in
        // milliseconds.
        waitFor(() -> shown(FragmentHelper.selectedFragment));
        long time = MainActivity.getTime().getTime();

        // recreate replaces the activity instance, so the test's field must point at the new one
        // before any views are looked up.
        controller.recreate();
        activity = controller.get();
        waitFor(() -> shown(FragmentHelper.selectedFragment));
        // After re-creation, the date, period type, store selection, tab position, fragment and
        // navbar date must all match what was set before, and the stores chart must reload for
        // Harbour Mall only.
        assertEquals(time, MainActivity.getTime().getTime());
        assertEquals(PeriodType.week, MainActivity.getPeriodType());
        Store[] selected = RetailCrest.getInstance().getLoggedInUser().userStores.selectedStores;
        assertEquals(1, selected.length);
        assertEquals("102", selected[0].Id);
        assertEquals(3, TabsHelper.getPosition());
        assertTrue(FragmentHelper.selectedFragment instanceof StoresFragment);
        assertEquals(pretty(LocalDate.of(2024, 3, 13)), text(R.id.navbar_selected_date));
        HorizontalBarChart bars = view(R.id.horizontal_chart);
        waitFor(() -> bars.getData() != null);
        assertEquals(Collections.singletonList("Harbour Mall"), bars.getData().getXVals());
    }

    // ---- helpers ----

    private static View root() {
        // Returns the root view of whichever fragment the tab navigation currently holds, or null
        // if that fragment has no view yet.
        return FragmentHelper.selectedFragment.getView();
    }

    /** Picks week and the date in the toolbar's date dialog, then OK. */
    private void pickWeekOf(int year, int month, int day) {
        // The month is zero-based, as in DatePicker. Idling after OK lets the reload start before
        // the caller asserts.
        menu(R.id.action_bar_calendar);
        Dialog picker = dialog();
        picker.findViewById(R.id.navbar_datepick_week).performClick();
        ((DatePicker) picker.findViewById(R.id.navbar_datepicker_calendar)).updateDate(year, month, day);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String pretty(LocalDate d) {
        return Utils.PrettyDateFormatter(d.toString());
    }

    /** The calendar's days for the day period, as the cards are keyed: today first. */
    private static List<String> newestFirstDays() {
        List<String> days = new ArrayList<>();
        // Dates are ISO yyyy-MM-dd strings from LocalDate.toString, the same form the card keys
        // use; index 0 is today.
        for (int i = 0; i < 7; i++) days.add(LocalDate.now().minusDays(i).toString());
        return days;
    }

    private static Sale cardSale(RecyclerView list, int position) {
        // Returns null while the card is not laid out or its binding holds no sale yet, which is
        // why callers poll on it.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) return null;
        CalendarCardviewItemBinding b = ((CalendarRecyclerViewAdapter.ViewHolder) h).getSalesCardviewItemBinding();
        return b.getSale();
    }

    private static List<String> texts(View v) {
        // Collects, depth first, the text of every TextView under v, including v itself, in layout
        // order; buttons count too, since they are TextViews.
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The line chart of the calendar pager page showing the given figure, if that page exists. */
    private static LineChart lineChart(ViewPager pager, int key) {
        // Only pages attached to the pager are searched, so a page far from the current one yields
        // null until the pager builds it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView header = page.findViewById(R.id.calendar_view_finder_card_header);
            if (header != null && Utils.Translate(key).equals(header.getText().toString()))
                return page.findViewById(R.id.calendar_view_finder_chart1);
        }
        return null;
    }

    private static boolean allPositive(LineChart chart) {
        // Returns false while the chart or its data is missing, if any point is zero or below, or
        // unless the first data set has exactly seven points.
        if (chart == null || chart.getData() == null) return false;
        for (Entry e : chart.getData().getDataSetByIndex(0).getYVals()) if (e.getVal() <= 0) return false;
        return chart.getData().getDataSetByIndex(0).getEntryCount() == 7;
    }

    private static List<String> headers(Integer[] keys) {
        List<String> out = new ArrayList<>();
        // Each string resource key is translated in order, for comparison with the pager headers.
        for (int k : keys) out.add(Utils.Translate(k));
        return out;
    }

    private static List<String> pagerHeaders(ViewPager pager) {
        List<String> out = new ArrayList<>();
        // Headers are read from the adapter's models rather than from the views, so pages not yet
        // built are included.
        for (SingleFieldCompSaleModel s : ((PeriodsCompareViewFinderAdapter) pager.getAdapter()).parcelableSales)
            out.add(s.Header);
        return out;
    }

    private List<String> comparePagerHeaders() {
        ViewPager pager = view(R.id.view_finder_view_pager_container);
        waitFor(() -> pager.getAdapter() != null);
        // The adapter must report one page per model before the headers are handed back.
        assertEquals(pager.getAdapter().getCount(), pagerHeaders(pager).size());
        return pagerHeaders(pager);
    }

    private static List<Float> values(HorizontalBarChart chart) {
        List<Float> out = new ArrayList<>();
        // Gives the first data set's values in bar order, for comparing two states of the same
        // chart.
        for (Entry e : chart.getData().getDataSetByIndex(0).getYVals()) out.add(e.getVal());
        return out;
    }

    private static List<String> sorted(List<String> l) {
        // Sorts a copy, so the caller's list keeps its order.
        List<String> out = new ArrayList<>(l);
        Collections.sort(out);
        return out;
    }

    private int menuIconRes() {
        // Idling first lets any pending menu refresh run. The Robolectric shadow then reports
        // which drawable resource the first item's icon was created from.
        idle();
        Toolbar toolbar = view(R.id.toolbar);
        return shadowOf(toolbar.getMenu().getItem(0).getIcon()).getCreatedFromResId();
    }

    /** The top sale rows the list shows, in order. */
    private static List<TopSaleModel> rows(RecyclerView list) {
        List<TopSaleModel> out = new ArrayList<>();
        // Each row is scrolled into view to read its binding, so every row is visited even if they
        // do not all fit on screen at once.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TopSaleDataBoundItemBinding b = DataBindingUtil.getBinding(row(list, i));
            out.add(b.getSale());
        }
        return out;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls only when the position has no holder yet, then waits for layout to give it one.
        if (list.findViewHolderForAdapterPosition(position) == null) list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static double figure(TopSaleModel r, int f) {
        // Figure 0 is total sale, 1 is margin and any other value is quantity.
        return f == 0 ? r.TopSale : f == 1 ? r.TopSaleMargin : r.TopSaleQuantity;
    }

    private static boolean isSorted(List<TopSaleModel> rows, int f) {
        // Order must be descending, with ties allowed: 5, 5, 3 passes, while 3, 5 fails at i = 1.
        for (int i = 1; i < rows.size(); i++) if (figure(rows.get(i - 1), f) < figure(rows.get(i), f)) return false;
        return true;
    }

    private static void assertSorted(List<TopSaleModel> rows, int f) {
        assertTrue("descending by figure " + f, isSorted(rows, f));
    }

    private static ImageButton button(RecyclerView list, int position) {
        // The drill-down button is the fifth child of the row's first child, so this lookup
        // depends on the row layout's child order.
        return (ImageButton) ((ViewGroup) ((ViewGroup) row(list, position)).getChildAt(0)).getChildAt(4);
    }

    /** Does the action and returns the rows of the list it brings. */
    private static List<TopSaleModel> after(RecyclerView list, Runnable action) {
        // The current adapter is kept so the wait can tell when the action has installed a new
        // one; an action that reuses the adapter would make the wait time out.
        RecyclerView.Adapter<?> old = list.getAdapter();
        action.run();
        waitFor(() -> list.getAdapter() != old && list.getAdapter().getItemCount() > 0);
        return rows(list);
    }

    /** Product and group names mapped to their group and category, from the server's data file. */
    private static Map<String, String> productTree() throws Exception {
        // The data file path is relative to the test's working directory.
        Map<?, ?> data = new Gson().fromJson(Files.readString(Path.of("stubs/server/sales-data.json")), Map.class);
        Map<String, String> parent = new HashMap<>();
        // Each product adds two entries. A group named by several products is written again each
        // time, so if their categories differ, the last product's category wins.
        for (Object o : (List<?>) data.get("products")) {
            Map<?, ?> p = (Map<?, ?>) o;
            parent.put((String) p.get("name"), (String) p.get("group"));
            parent.put((String) p.get("group"), (String) p.get("category"));
        }
        return parent;
    }

    private static PieChart storePie(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView header = pager.getChildAt(i).findViewById(R.id.stores_view_finder_card_header);
            // Matches the page whose header starts with the first figure's name and returns that
            // page's pie, or null until that page is attached.
            if (header != null && header.getText().toString().startsWith(Utils.Translate(Utils.getViewPagerKeys()[0])))
                return pager.getChildAt(i).findViewById(R.id.stores_view_finder_chart);
        }
        return null;
    }
}
