/*
 * Fetches the server version on a new thread and delivers it on the Android main thread into a
 * BehaviorSubject, which replays it to later subscribers. Errors go first to the callback given to
 * the constructor.
 */
package is.zentetor.retailcenter.domain_layer;

import is.zentetor.retailcenter.data_layer.ServiceAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class LoginPrefsViewModel extends AbstractViewModel {

    private Action1 errorCallBack;
    private BehaviorSubject<String> serverVersion = BehaviorSubject.create();
    public ServiceAdapter serviceAdapter;

    public LoginPrefsViewModel(ServiceAdapter serviceAdapter, Action1 onError){
        this.serviceAdapter = serviceAdapter;
        this.errorCallBack = onError;
    }

    @Override
    protected void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription) {

        Observable<String> s = serviceAdapter.getServerVersion()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // doOnError runs the callback before the error reaches the subject, after which the
        // subject is ended and sends that error to any later subscriber.
        compositeSubscription.add(s.doOnError(errorCallBack::call).subscribe(serverVersion));
    }


    public BehaviorSubject<String> getServerVersion() {
        return serverVersion;
    }

}
