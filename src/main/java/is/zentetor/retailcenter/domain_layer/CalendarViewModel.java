/*
 * Builds seven consecutive day, week or month periods ending at the app's current time, and sends
 * one sales-comparison request per period. Each request carries the logged-in user's selected
 * store ids and runs on its own new thread. Each response is converted, and its first three sales
 * become a CompSale holding the year-ago, week-ago and current values. These are pushed into a
 * BehaviorSubject that replays the latest one to each new subscriber. flatMap merges the responses
 * as they arrive, so they may not come out in period order.
 */
package is.zentetor.retailcenter.domain_layer;

import android.util.Log;

import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.data_layer.requestModels.PeriodRequestModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.SalesRequestViewModel;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.models.CompSale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class CalendarViewModel extends AbstractViewModel {

    private String TAG = CalendarViewModel.class.getSimpleName();

    /**
     * Keeps the latest comparison. Because the subject is subscribed directly, an upstream
     * completion or error also ends it.
     */
    private BehaviorSubject<CompSale> compSale = BehaviorSubject.create();

    @Override
    protected void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription) {
        Log.v(TAG, "subscribeToDataStoreInternal");
        Subscription s = Observable.from(getPeriods())
                .map(period -> {
                    SalesRequestViewModel salesRequest = new SalesRequestViewModel();
                    // The store ids are read again for each period and need a logged-in user.
                    salesRequest.setStoreIds(RetailCrest.getInstance().getLoggedInUser().userStores.getSelectedStoresIds());
                    // Each request holds exactly one period.
                    salesRequest.setPeriods(Arrays.asList(period));
                    return salesRequest;
                })
                .flatMap(salesRequest -> MainActivity.serviceAdapter.getSalesComparison(salesRequest).subscribeOn(Schedulers.newThread()))
                .map(salesResponse -> Converters.convertSalesResponseArrayToSaleArray(salesResponse.getSales()))
                .map((res) -> {
                    CompSale c = new CompSale();
                    // Expects at least three converted sales, indexed year-ago, week-ago, current;
                    // a shorter array throws inside map and reaches the subject as an error.
                    c.SaleYearAgo = res[0];
                    c.SaleWeekAgo = res[1];
                    c.SaleCurrent = res[2];
                    return c;
                })
                .subscribe(compSale);

        // Added to the caller's composite so it can unsubscribe the whole chain at once.
        compositeSubscription.add(s);
    }

    public BehaviorSubject<CompSale> getCompSale() {
        return compSale;
    }

    public static List<PeriodRequestModel> getPeriods() {
        List<PeriodRequestModel> p = new ArrayList<>();
        PeriodRequestModel period;

        // One Calendar is moved step by step, so each period is offset from the one before it, not
        // from now.
        Calendar c = Calendar.getInstance();
        c.setTime(MainActivity.getTime());
        // the first period is the current one, each following one steps one unit back
        int increment = 0;

        // The first pass uses an increment of 0, so the current period comes first; later passes
        // step back by one unit.
        for (int i = 0; i < 7; i++) {
            period = new PeriodRequestModel();
            switch (MainActivity.getPeriodType()) {
                case week:
                    c.add(c.WEEK_OF_YEAR, increment);
                    // Snaps to Sunday within the same calendar week; whether that lands before or
                    // after the stepped date depends on the calendar's first day of week.
                    c.set(c.DAY_OF_WEEK, c.SUNDAY);
                    break;
                case month:
                    c.add(c.MONTH, increment);
                    // Snaps to day 1 and keeps the time of day. From March 15 this yields March 1,
                    // then February 1, back to September 1 of the year before.
                    c.set(c.get(c.YEAR), c.get(c.MONTH), 1);
                    break;
                default:
                    // Day periods step back one date at a time with no snapping.
                    c.add(Calendar.DATE, increment);
                    break;
            }
            period.setDay(c.getTime());
            // The period type is read again on each pass.
            period.setType(MainActivity.getPeriodType());
            p.add(period);
            increment = -1;
        }
        // Reversed so the oldest period comes first and the current one last.
        Collections.reverse(p);
        return p;
    }
}
