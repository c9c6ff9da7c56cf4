/*
 * Base for fragments that can be told to reload data or drop their subscriptions.
 */
package is.zentetor.retailcenter.presenter_layer;

import android.support.v4.app.Fragment;

public abstract class RetailCenterFragment extends Fragment
{
    public abstract void reloadData();
    public abstract void unsubscribe();
}
