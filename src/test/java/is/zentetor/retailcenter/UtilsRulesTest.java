/*
 * Checks the Utils formatters and the DBService store-group calls against a user built in memory
 * and set as the logged-in user on the RetailCrest singleton. Each test first calls
 * userWithLocale, which saves the locale and then calls setLocale, so the expected strings follow
 * that locale and group reads cover only stores 101 and 102. The group and ids helpers turn store
 * ids into a group and back into a sorted list.
 */
package is.zentetor.retailcenter;

import is.zentetor.retailcenter.data_layer.DBService;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.User;
import is.zentetor.retailcenter.presenter_layer.models.UserStoreGroup;
import is.zentetor.retailcenter.presenter_layer.models.UserStores;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rules under the menu: number, currency and date formatting, password checks, store groups. */
public class UtilsRulesTest extends AppTest {

    /** Logs in a user (no server) whose stores are 101 and 102 and whose locale is the given one. */
    private static User userWithLocale(Locale locale) {
        User user = new User();
        user.userStores = new UserStores();
        user.userStores.add(new Store("Downtown", "101"));
        user.userStores.add(new Store("Harbour Mall", "102"));
        RetailCrest.getInstance().setLoggedInUser(user);
        RetailCrest.getDbService().saveLocale(locale);
        user.setLocale();
        return user;
    }

    private static String currency(double v) {
        // Non-breaking spaces become plain ones so the expected literals, such as "2,50k €", can
        // use an ordinary space.
        return Utils.CurrencyFormatter(v).replace('\u00a0', ' ');
    }

    @Test
    public void currencyScalesWithPostfixBeforeTrailingSymbolAndAfterLeadingSymbol() {
        userWithLocale(Locale.US);
        // 2500 is shown as 2.50 with the thousand postfix k and 3200000 as 3.20 with M; the
        // postfix stays next to the digits, after a leading $ and before a trailing €.
        assertEquals("$2.50k", currency(2500));
        assertEquals("$3.20M", currency(3200000));
        assertEquals("-$2.50k", currency(-2500));
        assertEquals("-$1.50M", currency(-1500000));
        // 999 is below a thousand, so it gets no postfix; trim lets surrounding whitespace pass.
        assertEquals("$999.00", currency(999).trim());
        userWithLocale(new Locale("de", "DE"));
        assertEquals("2,50k €", currency(2500));
        assertEquals("-3,20M €", currency(-3200000));
        userWithLocale(new Locale("is", "IS"));
        assertEquals("2,5þ ISK", currency(2500));
        assertEquals("-1,5M ISK", currency(-1500000));
    }

    @Test
    public void numbersScaleByThousandAndMillionInTheUsersLocaleArabicAsGerman() {
        userWithLocale(Locale.US);
        // NumberFormatter divides by a thousand or a million but adds no postfix: 1500 gives 1.5
        // and -2500000 gives -2.5.
        assertEquals("1.5", Utils.NumberFormatter(1500));
        assertEquals("-2.5", Utils.NumberFormatter(-2500000));
        assertEquals("999", Utils.NumberFormatter(999));
        userWithLocale(new Locale("de", "DE"));
        assertEquals("1,5", Utils.NumberFormatter(1500));
        // Values under a thousand are rounded to two decimals: -12.345678 gives -12,35.
        assertEquals("-12,35", Utils.NumberFormatter(-12.345678));
        // Arabic users get German formatting with Latin digits
        userWithLocale(new Locale("ar", "SA"));
        assertEquals("1,5", Utils.NumberFormatter(1500));
        assertEquals("12,5", Utils.NumberFormatter(12.5));
        assertEquals("2,50k SAR", currency(2500));
    }

    @Test
    public void prettyDateUsesTheUsersLocaleForDayAndMonth() {
        userWithLocale(Locale.US);
        assertEquals("Thu 3 Oct 2024", Utils.PrettyDateFormatter("2024-10-03"));
        userWithLocale(new Locale("de", "DE"));
        assertEquals("Do. 3 Okt. 2024", Utils.PrettyDateFormatter("2024-10-03"));
        // Input that does not parse as a date comes back unchanged.
        assertEquals("not a date", Utils.PrettyDateFormatter("not a date"));
    }

    @Test
    public void sortedGroupsPutAllStoresLastAndOthersByNameDescending() {
        User user = userWithLocale(Locale.US);
        HashMap<String, UserStoreGroup> groups = new HashMap<>();
        for (String name : new String[]{"All stores", "Beta", "Airside", "Zeta", "10 Floor", "North"})
            groups.put(name, new UserStoreGroup(name));
        user.setUserStoreGroups(groups);
        List<String> names = new ArrayList<>();
        for (UserStoreGroup g : user.getSortedUserGroups()) names.add(g.groupName);
        // All stores comes last. The rest run in descending string order, so 10 Floor ends up
        // after Airside because digits sort below letters.
        assertEquals(Arrays.asList("Zeta", "North", "Beta", "Airside", "10 Floor", "All stores"), names);
    }

    @Test
    public void groupsAreStoredUpdatedDeletedAndOnlyTheUsersStoresRead() {
        userWithLocale(Locale.US);
        DBService db = RetailCrest.getDbService();
        db.storeGroup(group("Mixed", "101", "103"));
        db.storeGroup(group("Foreign", "103"));
        HashMap<String, UserStoreGroup> groups = db.getGroups();
        // Foreign holds only store 103, which is not one of the user's stores, so it is left out,
        // and Mixed keeps only 101. The TreeSet fixes a key order that the HashMap lacks.
        assertEquals("[All stores, Mixed]", new TreeSet<>(groups.keySet()).toString());
        assertEquals("[101]", ids(groups.get("Mixed")));
        assertEquals("[101, 102]", ids(groups.get("All stores")));
        db.updateStoreGroup(group("Mixed", "102"));
        assertEquals("[102]", ids(db.getGroups().get("Mixed")));
        // Storing under an existing name replaces its stores rather than adding a second Mixed.
        db.storeGroup(group("Mixed", "101", "102"));
        assertEquals("[101, 102]", ids(db.getGroups().get("Mixed")));
        // The expected 2 equals the number of stores Mixed held when it was deleted.
        assertEquals(2, db.deleteGroup("Mixed"));
        assertEquals("[All stores]", new TreeSet<>(db.getGroups().keySet()).toString());
    }

    private static UserStoreGroup group(String name, String... storeIds) {
        UserStoreGroup g = new UserStoreGroup(name);
        for (String id : storeIds) g.addStore(new Store("Store " + id, id));
        return g;
    }

    private static String ids(UserStoreGroup g) {
        String[] ids = new String[g.groupStores.length];
        for (int i = 0; i < ids.length; i++) ids[i] = g.groupStores[i].Id;
        // Sorting makes the comparison independent of the order in which groupStores comes back.
        Arrays.sort(ids);
        return Arrays.toString(ids);
    }
}
