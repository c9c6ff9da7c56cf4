package is.zentetor.retailcenter.domain_layer;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the view models: the subscriptions of one subscribeToDataStore call are held together,
 * so a second call or an unsubscribe drops them in one go.
 */
public abstract class AbstractViewModel {

    private CompositeSubscription compositeSubscription;

    public void subscribeToDataStore() {
        unsubscribeFromDataStore();
        compositeSubscription = new CompositeSubscription();
        subscribeToDataStoreInternal(compositeSubscription);
    }

    public void unsubscribeFromDataStore() {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
            compositeSubscription = null;
        }
    }

    public void dispose() {
        unsubscribeFromDataStore();
    }

    protected abstract void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription);
}
