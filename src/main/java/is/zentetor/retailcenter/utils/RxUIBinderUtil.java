/*
 * Binds observables to UI setters on the Android main thread while a progress bar is shown, and
 * keeps every subscription in one CompositeSubscription so that clear() can end them together.
 * bindProperty shows the bar and subscribes; SetterSubscriber passes each value to the setter and
 * hides the bar when the stream completes or fails.
 */
package is.zentetor.retailcenter.utils;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RxUIBinderUtil {

    private final String tag;
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    public RxUIBinderUtil(Object target) {
        // The tag prefixes log lines; for anonymous or local classes getCanonicalName returns
        // null, which gives log text such as "null.onCompleted".
        tag = target.getClass().getCanonicalName();
    }

    public void clear() {
        // clear unsubscribes all current bindings but leaves the composite usable for later
        // bindProperty calls.
        compositeSubscription.clear();
    }

    public <U> void bindProperty(Observable<U> observable, Action1<U> setter, ProgressBar progressBar) {
        // A null observable does nothing and leaves the progress bar as it was.
        if (observable != null) {
            progressBar.setVisibility(View.VISIBLE);
            compositeSubscription.add(subscribeSetter(observable, setter, tag, progressBar));
        }
    }

    private static <U> Subscription subscribeSetter(Observable<U> observable, Action1<U> setter,
                                                    String tag, ProgressBar progressBar) {
        // observeOn moves delivery to the main thread, so the setter and the progress bar are
        // updated on the UI thread.
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new SetterSubscriber<>(setter, tag, progressBar));
    }

    private static class SetterSubscriber<U> extends Subscriber<U> {

        private static final String TAG = SetterSubscriber.class.getCanonicalName();
        private final Action1<U> setter;
        private final String tag;
        private final ProgressBar progressBar;

        public SetterSubscriber(Action1<U> setter, String tag, ProgressBar progressBar) {
            this.setter = setter;
            this.tag = tag;
            this.progressBar = progressBar;
        }

        @Override
        public void onCompleted() {
            progressBar.setVisibility(View.GONE);
            Log.v(TAG, tag + ".onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
            // Errors are only logged; the setter is not called and the bar is hidden.
            Log.e(TAG, tag + ".onError", e);
        }

        @Override
        public void onNext(U u) {
            setter.call(u);
        }
    }
}
