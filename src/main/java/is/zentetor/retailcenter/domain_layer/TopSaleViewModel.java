/*
 * Loads top-sale rows through the shared service adapter and publishes them on a BehaviorSubject
 * that views read through getTopSale. Callers set the subscription type, the category or group,
 * the aggregation and the category-sale flag before subscribing, and those values pick the request
 * and the converter. Responses with no products are dropped, so the subject keeps whatever list it
 * last held.
 */
package is.zentetor.retailcenter.domain_layer;

import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.models.TopSaleModel;
import is.zentetor.retailcenter.utils.Utils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class TopSaleViewModel extends AbstractViewModel
{
    private static final String TAG = TopSaleViewModel.class.getSimpleName();
    private String group;
    /**
     * A BehaviorSubject replays its latest list to each new subscriber. It is itself the
     * subscriber at the end of each request chain, so a completion or error from the chain is
     * passed on to it as well.
     */
    private BehaviorSubject<List<TopSaleModel>> topSale = BehaviorSubject.create();
    /**
     * The default aggregation is passed to both request builders.
     */
    private String aggregateBy = "total";
    /**
     * The values 0, 1 and 2 select a request in subscribeToDataStoreInternal, and any other value
     * subscribes to nothing.
     */
    private int subscriptionType = 0;
    /**
     * Stays null until set, and is passed as it is to Utils.getTopGroupSaleRequest for types 0 and
     * 1.
     */
    private String category = null;
    /**
     * Read at conversion time to choose between the category-sale converter and the plain top-sale
     * converter.
     */
    private boolean isCategorySale = false;


    /**
     *  Setters and getters
     */

    public void setAggregateBy(String aggregateBy)
    {
        this.aggregateBy = aggregateBy;
    }

    public void setCategorySale(boolean categorySale)
    {
        isCategorySale = categorySale;
    }

    /**
     *  Subscription Methods
     */

    /**
     * The rows are delivered on the main thread, so a view that binds right after subscribing
     * still gets them.
     */
    @Override
    protected void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription)
    {
        // Types 0 and 1 build their request from the category, and type 2 builds it from the
        // group. For example, type 2 with group G and aggregation "total" calls
        // getTopProductRequest("total", G).
        switch(subscriptionType){
            case 0: // Top sale hierarchy
                // Conversion happens before observeOn, so it runs on whatever thread the request
                // emits on. Adding the subscription to the composite lets it be unsubscribed
                // together with the others.
                compositeSubscription.add(
                        MainActivity.serviceAdapter.getTopSaleHierarchy(Utils.getTopGroupSaleRequest(getCategory(), aggregateBy))
                                .filter(res -> res.getProducts().size() > 0) // Only go through response if response length is > 0
                                .map(response -> isCategorySale ? Converters.convertTopSaleResponseArrayToTopCategorySaleModelArray(response) : Converters.convertTopSaleResponseArrayToTopSaleModelArray(response))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(topSale));
                break;
            case 1: // Top group sale for the period
                // This chain is the same as in case 0, but the request goes to the period
                // top-group endpoint.
                compositeSubscription.add(
                        MainActivity.serviceAdapter.getPeriodTopGroupSale(Utils.getTopGroupSaleRequest(getCategory(), aggregateBy))
                                .filter(res -> res.getProducts().size() > 0) // Only go through response if response length is > 0
                                .map(response -> isCategorySale ? Converters.convertTopSaleResponseArrayToTopCategorySaleModelArray(response) : Converters.convertTopSaleResponseArrayToTopSaleModelArray(response))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(topSale));
                break;

            case 2: // Top product sale for the period
                // The argument order differs from the group request, with aggregation first and
                // group second, and the category-sale flag still chooses the converter.
                compositeSubscription.add(
                        MainActivity.serviceAdapter.getPeriodTopProductSale(Utils.getTopProductRequest(aggregateBy, getGroup()))
                                .filter(res -> res.getProducts().size() > 0) // Only go through response if response length is > 0
                                .map(response -> isCategorySale ? Converters.convertTopSaleResponseArrayToTopCategorySaleModelArray(response) : Converters.convertTopSaleResponseArrayToTopSaleModelArray(response))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(topSale));
                break;
        }
    }

    /**
     *  Setters and getters
     */

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setGroup(String group)
    {
        this.group = group;
    }

    public String getGroup()
    {
        return group;
    }

    public BehaviorSubject<List<TopSaleModel>> getTopSale()
    {
        return topSale;
    }

    public boolean isCategorySale()
    {
        return isCategorySale;
    }

    /**
     * The new type only takes effect at the next subscription.
     */
    public void setSubscriptionType(int type){this.subscriptionType = type;}

    public String getAggregateBy(){return  this.aggregateBy;}

    public int getSubscriptionType()
    {
        return subscriptionType;
    }
}
