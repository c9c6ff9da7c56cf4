/*
 * Pipes the service adapter's server version into a BehaviorSubject that views can observe.
 */
package is.zentetor.retailcenter.domain_layer;

import android.util.Log;

import is.zentetor.retailcenter.presenter_layer.MainActivity;

import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class MainViewModel extends AbstractViewModel {

    private static final String TAG = MainViewModel.class.getSimpleName();

    /**
     * Replays the latest version to each new subscriber; the adapter's completion or error also
     * terminates this subject.
     */
    public final BehaviorSubject<String> serverVersion = BehaviorSubject.create();

    public MainViewModel() {
        Log.v(TAG, "Constructed");
    }

    public BehaviorSubject<String> getServerVersion() {
        return serverVersion;
    }

    @Override
    protected void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription) {
        Log.v(TAG, "RepositoryViewModel subscribeToDataStoreInternal");

        // No schedulers are set here, so values arrive on whatever thread the adapter emits on.
        compositeSubscription.add(MainActivity.serviceAdapter.getServerVersion()
                .subscribe(serverVersion));
    }
}
