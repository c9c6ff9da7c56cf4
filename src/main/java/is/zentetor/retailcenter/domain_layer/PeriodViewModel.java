/*
 * Loads the data for the period sales screen and exposes it through behavior subjects, which
 * replay their latest value to views that subscribe late. subscribeToDataStoreInternal starts a
 * sales-comparison request, folded into a CompSale, and an hourly-sales request whose array is
 * also cached for getSales and parseToSingleField. Scrolling is reported on onScroll: the listener
 * from setScrollListener emits false at once and sends an RxBus event, and the bus stream,
 * debounced by one second, emits true once scrolling pauses. Both paths create the bus lazily, so
 * they share one instance.
 */
package is.zentetor.retailcenter.domain_layer;

import android.view.ViewTreeObserver;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.models.CompSale;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleModel;
import is.zentetor.retailcenter.utils.RxBus;
import is.zentetor.retailcenter.utils.Utils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 *         This class contains the business logic for the period sales yoy
 */
public class PeriodViewModel extends AbstractViewModel {
    private static final String TAG = PeriodViewModel.class.getSimpleName();

    public PublishSubject<Boolean> onScroll = PublishSubject.create();
    private BehaviorSubject<CompSale> compSaleBehaviorSubject = BehaviorSubject.create();
    private BehaviorSubject<Sale[]> hourlySales = BehaviorSubject.create();
    /**
     * Hourly sales cached by the hourly request; null until its first response, and
     * parseToSingleField then returns an empty array.
     */
    private Sale[] sales;
    private RxBus rxBus;

    public int[] keys = new int[]{
            R.string.total_sales_header,
            R.string.margin_header,
            R.string.transactions_header,
            R.string.basket_size,
            R.string.value_header,
            R.string.visitors_header,
            R.string.conversion_rate_header,
            R.string.budget_header
    };

    @Override
    protected void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription) {

        compositeSubscription.add(MainActivity.serviceAdapter.getSalesComparison(Utils.getSalesCompRequest())
                .map(salesResponseModel -> Converters.convertSalesResponseArrayToSaleArray(salesResponseModel.getSales()))
                .map(comp -> {
                    CompSale c = new CompSale();
                    // Position 0 is the year-ago sale, 1 the week-ago and 2 the current. A null
                    // array, a short array or a null slot yields an empty Sale, so a two-element
                    // response still gives a non-null SaleCurrent.
                    c.SaleYearAgo = comp != null && comp.length >= 1 && comp[0] != null ? comp[0] : new Sale();
                    c.SaleWeekAgo = comp != null && comp.length > 1 && comp[1] != null ? comp[1] : new Sale();
                    c.SaleCurrent = comp != null && comp.length > 2 && comp[2] != null ? comp[2] : new Sale();
                    return c;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(compSaleBehaviorSubject));

        compositeSubscription.add(MainActivity.serviceAdapter.getHourlySale(Utils.getHourlySalesRequest())
                .map(res -> Converters.convertSalesResponseArrayToSaleArray(res.getSales()))
                .map(res -> {
                    // Caching happens before the switch to the main thread, so the array is
                    // already stored when hourlySales emits it.
                    sales = res;
                    return res;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hourlySales));

        compositeSubscription.add(onScroll.subscribe());

        if (rxBus == null) {
            rxBus = new RxBus();
        }

        // Each scroll change sends one bus event, and debounce passes an event only after a full
        // second without another, so a continuous scroll ends in a single true.
        compositeSubscription.add(rxBus.toObserverable()
                .debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(o -> onScroll.onNext(true)));
    }

    public BehaviorSubject<CompSale> getCompSaleBehaviorSubject() {
        Utils.logger(TAG, "getCompSaleBehaviorSubject");
        return compSaleBehaviorSubject;
    }

    public BehaviorSubject<Sale[]> getHourlySales() {
        return hourlySales;
    }

    public Sale[] getSales() {
        return sales;
    }

    /**
     * Builds one model per cached hourly sale, in cache order, each pairing that sale with the
     * given key.
     */
    public SingleFieldCompSaleModel[] parseToSingleField(int key) {
        SingleFieldCompSaleModel[] model;

        if (sales != null && sales.length > 0) {
            model = new SingleFieldCompSaleModel[sales.length];
            for (int i = 0; i < sales.length; i++) {
                model[i] = new SingleFieldCompSaleModel(sales[i], key);
            }
        } else {
            model = new SingleFieldCompSaleModel[0];
        }
        return model;
    }

    /**
     * The lambda creates the bus itself if subscribeToDataStoreInternal has not yet, so the same
     * bus serves both sides whichever runs first.
     */
    public ViewTreeObserver.OnScrollChangedListener setScrollListener() {
        return () -> {
            onScroll.onNext(false);
            if (rxBus == null) {
                rxBus = new RxBus();
            }

            rxBus.send(null);
        };
    }
}
