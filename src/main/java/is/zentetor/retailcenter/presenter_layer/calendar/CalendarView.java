/*
 * Hosts the calendar card list in a FrameLayout and feeds it sales from a CalendarViewModel. After
 * inflation, ButterKnife fills recyclerView. setViewModel then builds a
 * CalendarRecyclerViewAdapter over the static period list and routes each emitted CompSale to it
 * by its SaleCurrent.KeyHeader. setFragmentManager must be called before setViewModel, since the
 * adapter takes whatever manager is stored at that moment and uses it for its chart pages.
 */
package is.zentetor.retailcenter.presenter_layer.calendar;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.data_layer.requestModels.PeriodRequestModel;
import is.zentetor.retailcenter.domain_layer.CalendarViewModel;
import is.zentetor.retailcenter.presenter_layer.models.CompSale;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.RxUIBinderUtil;
import is.zentetor.retailcenter.utils.Utils;

import java.util.List;

public class CalendarView extends FrameLayout {
    private static String TAG  = CalendarView.class.getSimpleName();
    private CalendarRecyclerViewAdapter adapter;

    @Bind(R.id.recycler_view_container)
    public RecyclerView recyclerView;
    private RxUIBinderUtil rxUIBinderUtil = new RxUIBinderUtil(this);
    private FragmentManager fragmentManager;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentManager(FragmentManager fm) {
         this.fragmentManager = fm;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    private void setUpAdapter(List<PeriodRequestModel> periods) {
        // A new adapter is created on each call, replacing any earlier one together with its
        // cards.
        adapter = new CalendarRecyclerViewAdapter(periods, fragmentManager);
        RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(RetailCrest.getInstance().getApplicationContext());
        recyclerView.invalidate();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    public void setViewModel(CalendarViewModel vm) {
        // With a null vm nothing else happens, so the current adapter stays in place.
        rxUIBinderUtil.clear();
        if (vm != null) {
            setUpAdapter(CalendarViewModel.getPeriods());
            TabsNavigationAndSettings.progressBar.setVisibility(View.VISIBLE);
            rxUIBinderUtil.bindProperty(vm.getCompSale(), this::addCompSale, TabsNavigationAndSettings.progressBar);

        }
    }
    /**
     * Any exception from addSale, for example when the sale has no SaleCurrent, is logged with its
     * message rather than thrown back into the subscriber.
     */
    final void addCompSale(CompSale compSale) {
           try{
               adapter.addSale(compSale.SaleCurrent.KeyHeader, compSale);
           } catch(Exception e) {
               Utils.logger(TAG, e.getMessage());
           }

    }
}
