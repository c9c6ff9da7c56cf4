/*
 * Custom FrameLayout that shows a MainViewModel's server version in one TextView. The field is
 * bound once inflation ends. setViewModel then hands the model's server-version source to an
 * RxUIBinderUtil tied to this view, with setServerVersion as the receiver. It may be called again
 * to switch models.
 */
package is.zentetor.retailcenter.presenter_layer.styleTemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.domain_layer.MainViewModel;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.RxUIBinderUtil;

public class MainView  extends FrameLayout
{
    private static final String TAG = MainView.class.getSimpleName();
    private RxUIBinderUtil rxUIBinderUtil = new RxUIBinderUtil(this);
    @Bind(R.id.server_version) TextView serverVersion;

    public MainView(Context context)
    {
        super(context);
    }

    public MainView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Children exist only once inflation ends, so binding here is what makes serverVersion
        // non-null before any value arrives.
        ButterKnife.bind(this);
    }

    public void setViewModel(MainViewModel viewModel)
    {
        // Dropping earlier bindings first stops a previous model from writing into this view; a
        // null model just leaves it unbound.
        rxUIBinderUtil.clear();
        if (viewModel != null)
        {
            rxUIBinderUtil.bindProperty(viewModel.getServerVersion(), this::setServerVersion, TabsNavigationAndSettings.progressBar);
        }
    }

    final void setServerVersion(String string)
    {
        Log.v(TAG, "setServerVersion");
        serverVersion.setText(string);
    }
}
