/*
 * Static helpers shared by the app: they scale the logo, format numbers, currency and dates for
 * the logged-in user's locale, build sales request models, translate string resources, and check
 * password characters. Most of them read the logged-in user from the RetailCrest singleton, so
 * they expect a user to be logged in. Only NiceDate and Translate check for a missing user. The
 * request builders all take the day and period type from MainActivity at call time, so a request
 * reflects whatever period is selected when it is built.
 */
package is.zentetor.retailcenter.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.data_layer.requestModels.PeriodRequestModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.SalesRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.TopGroupSaleRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.TopProductSaleRequestViewModel;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.models.User;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

public class Utils {
    public static Drawable getLogo(){
        // The cast below needs the resource to decode as a BitmapDrawable, since a vector or other
        // drawable type would throw ClassCastException.
        Drawable logo = ContextCompat.getDrawable(RetailCrest.getInstance().getApplicationContext(), R.drawable.ic_agr_logo);
        Bitmap b = ((BitmapDrawable)logo).getBitmap();
        // The bitmap is rescaled to a fixed 75x75 pixels with filtering, whatever the source size.
        return new BitmapDrawable(RetailCrest.getInstance().getResources(), Bitmap.createScaledBitmap(b, 75,75, true));
    }

    public static void logger(String tag, String msg){
        Log.d(tag, msg);
    }

    public static String NumberFormatter(double v){
        Locale l = RetailCrest.getInstance().getLoggedInUser().getLocale();
        // For Arabic the language is swapped for DE while the country is kept, so the separators
        // and digits come from that locale instead.
        if(l.getLanguage().equals("ar"))
            l = new Locale("DE", l.getCountry());
        NumberFormat format = NumberFormat.getNumberInstance( l );
        format.setMaximumFractionDigits(2);
        // The thresholds are strict, so 999.0 stays unscaled while 1000.0 becomes 1. The scaled
        // value is returned without any unit marker, so 2,500,000 formats as 2.5.
        int div = 0;
        if(v > 999999.0)
            div =  1000000;
        else if (v > 999.0)
            div = 1000;
        else if (v < -999.0)
            if(v < -999999.0)
                div =  1000000;
            else
                div = 1000;

        if(div > 0)
            return format.format(v/div);
        return format.format(v);
    }

    public static String CurrencyFormatter(double v){
        // Iceland uses 'þ' for thousands and every other country uses 'k'.
        char ISK = 'k';
        if(RetailCrest.getInstance().getLoggedInUser().getLocale().getCountry().toLowerCase().equals("is"))
            ISK = 'þ';

        Locale l = RetailCrest.getInstance().getLoggedInUser().getLocale();
        if(l.getLanguage().equals("ar"))
            l = new Locale("DE", l.getCountry());
        NumberFormat format = NumberFormat.getCurrencyInstance( l );
        format.setMaximumFractionDigits(2);
        // The divisor starts at 1, so v/div is always defined. For example, -1500 gives div 1000
        // and formats -1.5, with the thousands postfix attached.
        int div = 1;
        if(v > 999999.0)
            div =  1000000;
        else if (v > 999.0)
            div = 1000;
        else if (v < -999.0)
            if(v < -999999.0)
                div =  1000000;
            else
                div = 1000;

        //div 1 = no postfix, div 1000 = þ or k, div 1.000.000 = M
        char postFix = ' ';
        if(div == 1000000)
            postFix = 'M';
        else if(div == 1000)
            postFix = ISK;

        String ret = format.format(v/div);
        // When div stays at 1 the postfix is a space, so unscaled amounts still get one trailing
        // or inserted character.
        return attachPostFix(ret, postFix);
    }

    private static String attachPostFix(String ret, char postFix) {

        // The method returns null for empty input, and also when the scan finds no digit at all.
        if(ret == null || ret.length() <= 0)
            return null;

        // Currency symbol in front: the postfix goes at the end
        if(!Character.isDigit(ret.charAt(0)) && ret.charAt(0) != '-')
            return ret + postFix;

        // Currency symbol at the end: put the postfix between the number and the symbol
        List<Character> currencySymbol = new ArrayList<>();
        String symbol = "";
        String size = "";
        // The scan walks back from the end, gathering the trailing non-digit, non-separator
        // characters until it reaches the last digit. Plain spaces are skipped and not counted.
        // For "1,5 kr" it gathers r and k, cuts at length 6-2, and returns "1,5 " + postfix +
        // "kr". A string starting with '-' also takes this path.
        for(int i = ret.length()-1; i >= 0; i--){
            char currentChar = ret.charAt(i);
            if(!(Character.isDigit(currentChar) || currentChar == ',' || currentChar == '.' || currentChar == ' ')){
                currencySymbol.add(currentChar);
            }else if(Character.isDigit(currentChar)){
                for(int j = currencySymbol.size() -1; j >= 0; j--){
                    if(!currencySymbol.get(j).equals(' '))
                        symbol += String.valueOf(currencySymbol.get(j));
                }
                size = ret.substring(0, ret.length() - currencySymbol.size());
                return size + postFix + symbol;
            }
        }
        return null;
    }

    public static String PrettyDateFormatter(String d){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsing uses the default time zone and SimpleDateFormat's lenient parsing. If the
            // string does not parse, the original string is returned unchanged.
            Date date = sdf.parse(d);
            d = PrettyDateFormatter(date.getTime());
        } catch (ParseException ignored) { }

        return d;
    }

    public static String PrettyDateFormatter(long date){
        // Epoch milliseconds become a Joda LocalDate in the default time zone.
        return NiceDate(new LocalDate(date));
    }

    private static String NiceDate(LocalDate d){
        Locale l = null;
        // The getInstance() null check keeps this usable before the application object exists,
        // falling back to the device locale.
        if(RetailCrest.getInstance() != null && RetailCrest.getInstance().getLoggedInUser() != null)
             l = RetailCrest.getInstance().getLoggedInUser().getLocale();
        else
            l = Locale.getDefault();

        // The output is the short weekday, the unpadded day of month, the short month name and the
        // full year, joined by single spaces.
        return d.dayOfWeek().getAsShortText(l) + " " + d.getDayOfMonth() + " " + d.toString("MMM", l) + " " + d.getYear();
    }

    public static String SimpleDateFormatter(long date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The long is boxed and formatted as epoch milliseconds in the default time zone.
        return sdf.format(date);
    }

    public static String round(double value, int places) {
        // Here places is the divisor itself, not a count of decimals. For example, round(1.26, 10)
        // gives Math.round(12.6) = 13, then 1.3, while places 2 rounds to halves.
        if (places > 0)
            return String.valueOf((double) Math.round(value * places) / places);
        // With places zero or negative the value is truncated toward zero by the int cast.
        return String.valueOf((int)value);
    }

    public static double roundToDouble(float value, int places){
        // This follows the same scheme as round. For example, 2.74f with places 4 gives
        // Math.round(10.96) = 11 and returns 2.75.
        if (places > 0)
            return (double) Math.round(places * value) / places;
        return (int)value;
    }



    public static SalesRequestViewModel getSalesCompRequest(){
        List<PeriodRequestModel> p = new ArrayList<>();
        // The comparison request carries a list holding the single current period, while the
        // hourly request below sets one period directly.
        p.add(getPeriod());

        SalesRequestViewModel req = new SalesRequestViewModel();
        req.setPeriods(p);
        req.setStoreIds(RetailCrest.getInstance().getLoggedInUser().userStores.getSelectedStoresIds());

        return req;
    }

    public static SalesRequestViewModel getHourlySalesRequest(){
        SalesRequestViewModel req = new SalesRequestViewModel();
        req.setPeriod(getPeriod());
        req.setStoreIds(RetailCrest.getInstance().getLoggedInUser().userStores.getSelectedStoresIds());

        return req;
    }

    public static SalesRequestViewModel getPeriodSalesRequest(String store){
        SalesRequestViewModel requestViewModel = new SalesRequestViewModel();
        // The request id is the store's display name looked up from its id, and the request covers
        // only that store.
        requestViewModel.setRqId(RetailCrest.getInstance().getLoggedInUser().userStores.getNameFromId(store));
        requestViewModel.setPeriods(getPeriods());
        List<String> stores = new ArrayList<>();
        stores.add(store);
        requestViewModel.setStoreIds(stores);

        return requestViewModel;
    }

    public static TopProductSaleRequestViewModel getTopProductRequest(String aggregateBy, String group){
        TopProductSaleRequestViewModel req = new TopProductSaleRequestViewModel();
        req.setStoreIds(RetailCrest.getInstance().getLoggedInUser().userStores.getSelectedStoresIds());
        req.setPeriod(getPeriod());
        req.setGroup(group);
        req.setType(aggregateBy);
        // Both top-N requests ask for a fixed ten items.
        req.setNumItems(10);
        return req;
    }
    public static TopGroupSaleRequestViewModel getTopGroupSaleRequest(String category, String aggregateBy) {
        TopGroupSaleRequestViewModel topGroupSaleRequestViewModel = new TopGroupSaleRequestViewModel();
        topGroupSaleRequestViewModel.setPeriod(getPeriod());
        topGroupSaleRequestViewModel.setStoreIds(RetailCrest.getInstance().getLoggedInUser().userStores.getSelectedStoresIds());
        topGroupSaleRequestViewModel.setCategory(category);
        topGroupSaleRequestViewModel.setNumItems(10);
        topGroupSaleRequestViewModel.setType(aggregateBy);
        return topGroupSaleRequestViewModel;
    }

    public static List<PeriodRequestModel> getPeriods(){
        List<PeriodRequestModel> p = new ArrayList<>();
        PeriodRequestModel period = new PeriodRequestModel();
        period.setDay(MainActivity.getTime());
        period.setType( MainActivity.getPeriodType());
        p.add(period);
        return p;
    }

    private static PeriodRequestModel getPeriod(){
        PeriodRequestModel period = new PeriodRequestModel();
        period.setDay(MainActivity.getTime());
        period.setType(MainActivity.getPeriodType());
        return period;
    }

    public static String Translate(int stringID){
        RetailCrest retailCrest = RetailCrest.getInstance();
        User user = retailCrest.getLoggedInUser();
        if(user != null && user.userConfig != null && user.userConfig.translations != null){
            // User-configured translations take priority. Without a user, config or translation
            // table, the bundled string resource is used.
            return user.userConfig.translations.translate(stringID);
        }
        return retailCrest.getResources().getString(stringID);
    }

    /**
     * The array always starts with the five base headers in fixed order, so it holds five to eight
     * keys.
     */
    public static Integer[] getViewPagerKeys() {
        List<Integer> l = new ArrayList<>();
        l.add(R.string.total_sales_header);
        l.add(R.string.margin_header);
        l.add(R.string.transactions_header);
        l.add(R.string.basket_size);
        l.add(R.string.value_header);
        // The list order sets the pager order. visitorsEnabled and budgetEnabled must not be null
        // and are compared to "true" ignoring case.
        if(RetailCrest.getInstance().getLoggedInUser().userConfig.visitorsEnabled.toLowerCase().equals("true")){
            l.add(R.string.visitors_header);
            l.add(R.string.conversion_rate_header);
        }
        if(RetailCrest.getInstance().getLoggedInUser().userConfig.budgetEnabled.toLowerCase().equals("true")){
            l.add(R.string.budget_header);
        }
        Integer[] arr = new Integer[l.size()];
        l.toArray(arr);
        return arr;
    }

    /**
     * The method throws on null input and returns false for an empty string.
     */
    public static boolean stringContainsNumber(String password) {
        for(int i = 0; i < password.length(); i++){
            if(Character.isDigit(password.charAt(i)))
                return true;
        }
        return false;
    }

    public static boolean stringContainsLetters(String password) {
        for(int i = 0; i < password.length(); i++){
            // Any non-digit counts, including spaces and punctuation, so "12!" returns true.
            if(!Character.isDigit(password.charAt(i)))
                return true;
        }
        return false;
    }

    public static void colorFab(FloatingActionButton fab, int color) {

        // The color argument is a color resource id resolved through the app resources, not a
        // packed ARGB value.
        fab.setBackgroundTintList(ColorStateList.valueOf(RetailCrest.getInstance().getResources().getColor(color)));
    }
}
