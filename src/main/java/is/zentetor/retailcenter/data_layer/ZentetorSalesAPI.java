/*
 * Declares the server's REST calls for Retrofit, which generates the implementation from these
 * annotations. Each path is relative to the endpoint given to ServiceAdapter. GET calls take no
 * arguments, while each POST call sends its @Body object as the request body. Every call returns
 * an RxJava Observable of the decoded response.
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

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

import rx.Observable;

public interface ZentetorSalesAPI {
    /**
     * The query parameter is fixed in the path, so every version request is identical.
     */
    @GET("/version?method=serverVersion")
    Observable<String> getServerVersion();

    @GET("/Store")
    Observable<UserStoresResponseViewModel[]> getUserStore();


    /**
     * The request object is sent as the body and the reply is decoded into
     * AuthenticationResponseViewModel.
     */
    @POST("/authenticate")
    Observable<AuthenticationResponseViewModel> authenticateUser(@Body AuthenticationRequestViewModel user);

    @POST("/PeriodSaleComp")
    Observable<SalesResponseViewModel> getSalesComparison(@Body SalesRequestViewModel req);

    @POST("/PeriodSale")
    Observable<SalesResponseViewModel> getPeriodSale(@Body SalesRequestViewModel req);

    @POST("/HourlySale")
    Observable<SalesResponseViewModel> getHourlySale(@Body SalesRequestViewModel req);

    @POST("/PeriodTopCategorySale")
    Observable<TopCategoryResponseViewModel> getTopSaleHierarchy(@Body TopCategoryRequestViewModel req);

    @POST("/PeriodTopGroupSale")
    Observable<TopCategoryResponseViewModel> getPeriodTopGroupSale(@Body TopGroupSaleRequestViewModel req);

    /**
     * Like /Store, this GET sends no body.
     */
    @GET("/Config")
    Observable<ConfigResponseViewModel> getConfig();

    @POST("/PeriodTopProductSale")
    Observable<TopCategoryResponseViewModel> getPeriodTopProductSale(@Body TopProductSaleRequestViewModel req);

    @POST("/User")
    Observable<AuthenticationResponseViewModel> resetPassword(@Body ChangePassRequestViewModel req);
}
