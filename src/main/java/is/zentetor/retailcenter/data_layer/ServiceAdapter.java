/*
 * Builds a Retrofit REST client for one base endpoint and exposes each call of the sales API
 * interface as a method returning an RxJava Observable. The constructor fixes the endpoint, the
 * RetailCrestOkClient HTTP client, disabled request logging and an Accept: application/json header
 * on every request. Each other method passes its argument straight to the generated interface,
 * whose annotations give the HTTP method and path. The request is sent when the caller subscribes
 * to the returned Observable.
 */
package is.zentetor.retailcenter.data_layer;

import is.zentetor.retailcenter.data_layer.requestViewModels.AuthenticationRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.AuthenticationResponseViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.ChangePassRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.ConfigResponseViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.SalesRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.SalesResponseViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.TopCategoryRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.TopCategoryResponseViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.TopGroupSaleRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.TopProductSaleRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.UserStoresResponseViewModel;
import is.zentetor.retailcenter.data_layer.utils.RetailCrestOkClient;

import retrofit.RestAdapter;

import rx.Observable;

public class ServiceAdapter {
    private final ZentetorSalesAPI zentetorSalesApi;
    private static final String TAG = ServiceAdapter.class.getSimpleName();

    public ServiceAdapter(String endpoint) {
        // The endpoint is the base URL that interface paths such as /Store are appended to;
        // talking to another server needs a new adapter.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new RetailCrestOkClient())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(
                        request ->
                                request.addHeader("Accept", "application/json"));
        RestAdapter adapter = builder.build();

        zentetorSalesApi = adapter.create(ZentetorSalesAPI.class);
    }

    public Observable<String> getServerVersion() {
        return zentetorSalesApi.getServerVersion();
    }

    /**
     * GET /Store, decoded into an array of user store entries.
     */
    public Observable<UserStoresResponseViewModel[]> getUserStore() {
        return zentetorSalesApi.getUserStore();
    }

    public Observable<AuthenticationResponseViewModel> authenticateUser(AuthenticationRequestViewModel user) {
        return zentetorSalesApi.authenticateUser(user);
    }

    /**
     * The three sales calls share one request and response type and differ only in path:
     * /PeriodSaleComp, /PeriodSale and /HourlySale.
     */
    public Observable<SalesResponseViewModel> getSalesComparison(SalesRequestViewModel req) {
        return zentetorSalesApi.getSalesComparison(req);
    }

    public Observable<SalesResponseViewModel> getPeriodSale(SalesRequestViewModel req) {
        return zentetorSalesApi.getPeriodSale(req);
    }

    public Observable<SalesResponseViewModel> getHourlySale(SalesRequestViewModel req) {
        return zentetorSalesApi.getHourlySale(req);
    }

    /**
     * These three top-sale calls all return TopCategoryResponseViewModel but each takes its own
     * request type.
     */
    public Observable<TopCategoryResponseViewModel> getTopSaleHierarchy(TopCategoryRequestViewModel req) {
        return zentetorSalesApi.getTopSaleHierarchy(req);
    }

    public Observable<TopCategoryResponseViewModel> getPeriodTopGroupSale(TopGroupSaleRequestViewModel req) {
        return zentetorSalesApi.getPeriodTopGroupSale(req);
    }

    public Observable<TopCategoryResponseViewModel> getPeriodTopProductSale(TopProductSaleRequestViewModel req) {
        return zentetorSalesApi.getPeriodTopProductSale(req);
    }

    public Observable<ConfigResponseViewModel> getConfig() {
        return zentetorSalesApi.getConfig();
    }

    /**
     * Posts to /User and is answered with the same response type as authenticateUser.
     */
    public Observable<AuthenticationResponseViewModel> resetPassword(ChangePassRequestViewModel req) {
        return zentetorSalesApi.resetPassword(req);
    }
}
