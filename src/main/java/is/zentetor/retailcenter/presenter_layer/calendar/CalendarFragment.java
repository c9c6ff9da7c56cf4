package is.zentetor.retailcenter.presenter_layer.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.domain_layer.CalendarViewModel;
import is.zentetor.retailcenter.presenter_layer.RetailCenterFragment;

/**
 * The calendar tab: a card for each of the last seven periods of the selected stores.
 */
public class CalendarFragment extends RetailCenterFragment {

    private CalendarViewModel viewModel;
    private CalendarView calendarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.calendar_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
        // The adapter takes this manager when the view model is set.
        calendarView.setFragmentManager(getChildFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribe();
        calendarView.setViewModel(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    @Override
    public void reloadData() {
        unsubscribe();
        // Nothing to bind before the view exists.
        if (calendarView != null) {
            viewModel = new CalendarViewModel();
            // Bound before subscribing, so no card's sale is missed.
            calendarView.setViewModel(viewModel);
            viewModel.subscribeToDataStore();
        }
    }

    @Override
    public void unsubscribe() {
        if (viewModel != null) viewModel.dispose();
        viewModel = null;
    }
}
