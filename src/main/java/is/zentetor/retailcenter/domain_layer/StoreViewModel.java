/*
 * Keeps one Sale per selected store, first as placeholders and then as period-sales replies
 * arrive. buildEmptyDataSet must run first: it creates the name-keyed map that the reply stream,
 * getSales and parseToSingleField all read. subscribeToDataStoreInternal sends one request per
 * selected store ID, merges the replies and, on the main thread, swaps each into the map before
 * passing that store's array on to storeSale. Scroll signalling works as in the period view model.
 */
package is.zentetor.retailcenter.domain_layer;

import android.view.ViewTreeObserver;

import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleModel;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldSaleModel;
import is.zentetor.retailcenter.utils.RxBus;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 *         This class contains the business logic for the currently selected stores list
 */
public class StoreViewModel extends AbstractViewModel {
    private static final String TAG = StoreViewModel.class.getSimpleName();

    private BehaviorSubject<Sale[]> storeSale = BehaviorSubject.create();
    /**
     * Built from the placeholder sales only and not rebuilt when replies arrive.
     */
    private List<SingleFieldSaleModel> singleFieldSales;
    private HashMap<String, Sale> sales;
    public PublishSubject<Boolean> onScroll = PublishSubject.create();

    private RxBus rxBus;

    public List<SingleFieldSaleModel> getSingleFieldSales() {
        return singleFieldSales;
    }

    public HashMap<String, Sale> getSalesDictionary() {
        return sales;
    }

    @Override
    protected void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription) {

        // flatMap merges the per-store requests, so replies reach storeSale in arrival order, not
        // selection order, and each emission holds a single store's array.
        compositeSubscription.add(Observable.from(RetailCrest.getInstance().getLoggedInUser().userStores.getSelectedStoresIds())
                .flatMap(store -> MainActivity.serviceAdapter.getPeriodSale(Utils.getPeriodSalesRequest(store))
                        .map(salesResponse -> Converters.convertSalesResponseArrayToSaleArrayStores(salesResponse)))
                // On the main thread, like the period view model, so the views have bound to
                // storeSale before it completes, and sales is written where it is read.
                .observeOn(AndroidSchedulers.mainThread())
                .map(sale -> {
                    // The first Sale of each response is stored under its KeyHeader, replacing the
                    // placeholder with the same name. An empty response keeps the placeholder.
                    if (sale.length > 0 && sales.containsKey(sale[0].KeyHeader)) {
                        sales.remove(sale[0].KeyHeader);
                    }
                    // A reply whose KeyHeader matches no selected name is added as an extra entry:
                    // with names A and B and a reply headed C, the map holds three sales.
                    if (sale.length > 0) sales.put(sale[0].KeyHeader, sale[0]);
                    return sale;
                })
                .subscribe(storeSale));

        compositeSubscription.add(onScroll.subscribe());


        if (rxBus == null) {
            rxBus = new RxBus();
        }

        compositeSubscription.add(rxBus.toObserverable()
                .debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(o -> onScroll.onNext(true)));
    }

    /**
     * Starts no request itself; it returns the subject, which replays the latest single-store
     * array to a new subscriber.
     */
    public BehaviorSubject<Sale[]> fetchSalesFromAPI() {
        return storeSale;
    }

    /**
     * Copies the values in HashMap iteration order, which need not follow selection order, and
     * keeps unmatched entries, so the example above gives three sales.
     */
    public Sale[] getSales() {
        List<Sale> l = new ArrayList<>();
        Observable.from(sales.values()).map(sale -> l.add(sale)).subscribe();
        return l.toArray(new Sale[l.size()]);
    }

    /**
     * Duplicate names collapse into one entry. With no selected stores the map is empty and
     * singleFieldSales keeps its previous value, possibly null.
     */
    public void buildEmptyDataSet() {
        sales = new HashMap<>();

        Observable.from(RetailCrest.getInstance().getLoggedInUser().userStores.getSelectedStoresNames())
                .map(name -> {
                    Sale sale = new Sale();
                    sale.KeyHeader = name;
                    return sale;
                })
                .subscribe(success -> sales.put(success.KeyHeader, success));


        if (sales.size() > 0) {
            singleFieldSales = new ArrayList<>();
            for (int i = 0; i < Utils.getViewPagerKeys().length; i++) {
                SingleFieldSaleModel sfsm = new SingleFieldSaleModel(sales.values().toArray(new Sale[sales.size()]), Utils.getViewPagerKeys()[i]);
                singleFieldSales.add(sfsm);
            }
        }
    }

    /**
     * Walks the selected names in order and keeps only names found in the map, so names A and B
     * with a reply headed C give two models. Returns an empty array before buildEmptyDataSet runs
     * or when no store is selected.
     */
    public SingleFieldCompSaleModel[] parseToSingleField(int key) {
        SingleFieldCompSaleModel[] models;

        if (getSalesDictionary() != null && getSalesDictionary().values().size() > 0) {

            List<SingleFieldCompSaleModel> models1 = new ArrayList<>();

            Observable.from(RetailCrest.getInstance().getLoggedInUser().userStores.getSelectedStoresNames())
                    .map(store -> {
                        if (getSalesDictionary().containsKey(store)) {
                            Sale s = getSalesDictionary().get(store);
                            models1.add(new SingleFieldCompSaleModel(s, key));
                        }
                        return store;
                    }).subscribe();

            models = models1.toArray(new SingleFieldCompSaleModel[models1.size()]);
        } else {
            models = new SingleFieldCompSaleModel[0];
        }
        return models;
    }

    /**
     * As in the period view model: false right away, then one bus event that the one-second
     * debounce turns into a trailing true.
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
