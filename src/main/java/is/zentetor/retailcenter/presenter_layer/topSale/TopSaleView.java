/*
 * Shows the top-sale list and lets the user change how it is grouped and ranked. After inflation
 * it binds its widgets, puts listeners on the bottom tabs, the hierarchy switch and the spinner,
 * and sets up the list. The fragment hands in a TopSaleViewModel through setViewModel, which binds
 * the model's top-sale data to UpdateUI. Each tab, switch, spinner or row tap goes through
 * refresh, which builds a replacement model with new settings and passes it back through
 * setViewModel. The current model, the list and the spinner guard are static, so every instance
 * shares them.
 */
package is.zentetor.retailcenter.presenter_layer.topSale;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.domain_layer.TopSaleViewModel;
import is.zentetor.retailcenter.presenter_layer.models.TopSaleModel;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsHelper;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.RxUIBinderUtil;
import is.zentetor.retailcenter.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class TopSaleView extends FrameLayout {
    @Bind(R.id.top_sale_tabs)
    TabLayout bottomTabLayout;

    @Bind(R.id.top_sale_header_text)
    TextView headerText;

    @Bind(R.id.group_hierarchy_switch)
    Switch groupHierarchySwitch;

    @Bind(R.id.top_sale_spinner)
    Spinner spinner;

    @Bind(R.id.top_sale_category_header)
    TextView categoryHeader;

    @Bind(R.id.top_sale_sales_header)
    TextView salesHeader;

    @Bind(R.id.top_sale_margin_header)
    TextView marginHeader;

    @Bind(R.id.top_sale_quantity_header)
    TextView quantityHeader;

    /**
     * The order of these labels sets the index that the spinner listener passes to refresh as the
     * subscription type: 0 category, 1 group, 2 product.
     */
    private String[] spinnerDropDownValues;

    /**
     * Starts true so that spinner selections are ignored until UpdateUI first runs and clears it.
     */
    private static boolean preventSpinnerDefault = true;

    RxUIBinderUtil rxUIBinderUtil = new RxUIBinderUtil(this);

    // Looked up in onFinishInflate rather than bound
    static RecyclerView recyclerView;

    /**
     * Static, so all instances share one model; setViewModel and refresh replace it and the
     * listeners read it.
     */
    private static TopSaleViewModel topSaleViewModel;

    public TopSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run before any widget field below is used, because it is what fills them.
        ButterKnife.bind(this);

        TabsHelper.setTopSaleBottomTabs(bottomTabLayout);

        // Bottom tabs selected listener
        bottomTabLayout.setOnTabSelectedListener(getBottomTabListener());

        groupHierarchySwitch.setOnCheckedChangeListener(getCheckedChangeListener());

        spinnerDropDownValues = new String[]{Utils.Translate(R.string.top_sales_category),
                Utils.Translate(R.string.top_sales_group), Utils.Translate(R.string.top_sale_product)};

        spinner.setAdapter(new ArrayAdapter<>(this.getContext(), R.layout.support_simple_spinner_dropdown_item, spinnerDropDownValues));
        spinner.setOnItemSelectedListener(getSpinnerListener());

        headerText.setText("");

        Translate();

        // RecyclerView setup
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_container);
        // recyclerView is static, so this replaces the list used by every instance with the one
        // from the view inflated last.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setViewModel(TopSaleViewModel _topSaleViewModel){
        // Drops earlier bindings so an old ViewModel's data no longer reaches UpdateUI. The model
        // let go is disposed too, as the fragment knows nothing of those refresh makes.
        rxUIBinderUtil.clear();
        if(topSaleViewModel != null && topSaleViewModel != _topSaleViewModel) topSaleViewModel.dispose();

        topSaleViewModel = _topSaleViewModel;

        if(topSaleViewModel != null) {
            // Hands the binder the model's top-sale source, UpdateUI as the consumer and the
            // shared progress bar; a null model leaves the view with no bindings after the clear
            // above.
            rxUIBinderUtil.bindProperty(
                    topSaleViewModel.getTopSale(),
                    this::UpdateUI,
                    TabsNavigationAndSettings.progressBar
            );
        }
    }

    final void UpdateUI(List<TopSaleModel> topSaleList){
        // Each data update builds a new adapter from an array copy of the list, with
        // drillDownClick as the row callback.
        TopSalesAdapter adapter = new TopSalesAdapter(topSaleList.toArray(new TopSaleModel[topSaleList.size()]), this::drillDownClick);
        recyclerView.setAdapter(adapter);

        // Spinner change fire on data change situation are not wanted.
        preventSpinnerDefault = false;
    }

    /************************************************************************************************************************************
     * Functions and listeners
     ************************************************************************************************************************************/

    protected TabLayout.OnTabSelectedListener getBottomTabListener() {
        // The tab position picks the ranking: 0 total, 1 margin, 2 quantity. The subscription type
        // and category-sale flag are kept, and category and group are cleared. Other positions and
        // a reselected tab do nothing.
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(topSaleViewModel != null) {
                    switch (tab.getPosition()) {
                        case 0: {
                            refresh(topSaleViewModel.getSubscriptionType(), "total", topSaleViewModel.isCategorySale(), null, null);
                        }
                        break;
                        case 1: {
                            refresh(topSaleViewModel.getSubscriptionType(), "margin", topSaleViewModel.isCategorySale(), null, null);
                        }
                        break;
                        case 2: {
                            refresh(topSaleViewModel.getSubscriptionType(), "quantity", topSaleViewModel.isCategorySale(), null, null);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    private CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        // Checked hides the spinner and unchecked shows it. Either way the header is reset and the
        // list reloads at subscription type 0 with the current ranking, and the checked state
        // becomes the category-sale flag.
        return (buttonView, isChecked) -> {
            if(topSaleViewModel != null) {
                if (isChecked) {
                    spinner.setVisibility(Switch.GONE);
                    topSaleViewModel.setSubscriptionType(0);
                }
                else {
                    spinner.setVisibility(Switch.VISIBLE);
                }

                categoryHeader.setText(Utils.Translate(R.string.top_sales_category));
                refresh(0, topSaleViewModel.getAggregateBy(), isChecked, null, null);
            }
        };
    }

    final void drillDownClick(Object obj){
        if(obj != null && obj instanceof HashMap) {
            // Only HashMap rows are handled, and the clicked row's "Category" entry becomes both
            // the new filter and the header text.
            String category = (String)((HashMap) obj).get("Category");

            String preCategory = null;
            // If the header already shows a value drilled into rather than the default label, the
            // clicked value is also passed on as the group.
            if(!categoryHeader.getText().toString().equals(Utils.Translate(R.string.top_sales_category))){
                preCategory = category;
            }

            categoryHeader.setText(category);

            int nextLevel = topSaleViewModel.getSubscriptionType();
            nextLevel++;
            // Goes one level deeper. From type 0 the next level is 1 and category-sale stays true.
            // From type 1 it is 2 and category-sale turns false, and because the header no longer
            // shows the default label, the clicked category is sent as the group too.
            refresh(nextLevel, topSaleViewModel.getAggregateBy(), (nextLevel > 1) ? false : true, category, preCategory);
        }
    }

    private AdapterView.OnItemSelectedListener getSpinnerListener(){
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(topSaleViewModel != null) {
                    // Skips selections that arrive before the first data, such as the initial
                    // selection the Spinner reports once its adapter is set.
                    if(!preventSpinnerDefault) {
                        if(spinnerDropDownValues != null && spinnerDropDownValues.length >= i)
                            categoryHeader.setText(spinnerDropDownValues[i]);

                        // The selected index is used directly as the subscription type, with the
                        // current ranking and category-sale false.
                        refresh(i, topSaleViewModel.getAggregateBy(), false, null, null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }

    private void refresh(int _subscriptionType, String aggregateBy, boolean isCategorySale, String category, String group){
        // The field is given the new model before setViewModel is called, so setViewModel sees the
        // same object and disposes nothing. The old model is only unsubscribed here.
        topSaleViewModel.unsubscribeFromDataStore();
        topSaleViewModel = new TopSaleViewModel();
        // An empty aggregateBy leaves the new model with whatever ranking it starts with.
        if(!aggregateBy.equals("")) {
            topSaleViewModel.setAggregateBy(aggregateBy);
        }
        topSaleViewModel.setSubscriptionType(_subscriptionType);
        topSaleViewModel.setCategory((category == null || category.equals("")) ? null : category);
        topSaleViewModel.setGroup((group == null || group.equals("")) ? null : group);
        topSaleViewModel.setCategorySale(isCategorySale);
        setViewModel(topSaleViewModel);
        // The subscription starts only after setViewModel has bound UpdateUI to the new model.
        topSaleViewModel.subscribeToDataStore();
    }


    /************************************************************************************************************************************
     * Translation
     ************************************************************************************************************************************/
    private void Translate() {
        // This also resets the category column header to the default label that drillDownClick
        // compares against.
        categoryHeader.setText(Utils.Translate(R.string.top_sales_category));
        salesHeader.setText(Utils.Translate(R.string.top_sales_sales));
        marginHeader.setText(Utils.Translate(R.string.top_sales_margin));
        quantityHeader.setText(Utils.Translate(R.string.top_sales_quantity));
    }
}
