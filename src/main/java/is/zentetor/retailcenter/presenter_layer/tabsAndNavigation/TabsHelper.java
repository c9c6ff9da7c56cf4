package is.zentetor.retailcenter.presenter_layer.tabsAndNavigation;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.utils.Utils;

/**
 * Tabs related variables and functions, depends on position of the app, the pictures will be different
 * and also the bottom tabs - depends on the situation.
 */
public class TabsHelper extends  TabsNavigationAndSettings {

    protected static int position = 0;
    /**
     * These initialisers call mainActivity when the class first loads, so mainActivity must be set
     * before TabsHelper is first touched.
     */
    static String[] tabs = {mainActivity.getString(R.string.navbar_calendar), mainActivity.getString(R.string.navbar_compare),
            mainActivity.getString(R.string.navbar_top_sale), mainActivity.getString(R.string.navbar_stores)};

    /**
     * tabs, drawables and drawablesSelected are index-aligned by tab position and must keep the
     * same length and order.
     */
    static int[] drawables = {R.drawable.ic_calendar_white, R.drawable.ic_compare_white,
            R.drawable.ic_topsale_white, R.drawable.ic_stores_white};

    static int[] drawablesSelected = {R.drawable.ic_calendar_selected, R.drawable.ic_compare_selected,
            R.drawable.ic_topsale_selected, R.drawable.ic_stores_selected};

    /**
     * Initialize the tabs layout and select the correct tab
     */
    public void initTabs() {
        for (int i = 0; i < tabs.length; i++) {
            View v = mainActivity.getLayoutInflater().inflate(R.layout.navbar_tab, null);
            ImageView img = (ImageView) v.findViewById(R.id.navbar_icon);
            img.setImageResource(drawables[i]);
            TextView text = (TextView) v.findViewById(R.id.navbar_text);
            text.setText(tabs[i]);
            tabLayout.addTab(tabLayout.newTab().setCustomView(v));
        }
        // The start tab is colored directly. When it is already selected, select() only reaches
        // onTabReselected, which does nothing.
        colorTab(tabLayout.getTabAt(position), true);
        tabLayout.setOnTabSelectedListener(getTabListener());
        if (tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).select();
        }
    }

    /**
     * The tabs for the bottom tabbar (over the listview
     * @param tabLayout layout where the tabs will be
     * @return given tablayout with the items added to it
     */
    public static TabLayout setTopSaleBottomTabs(TabLayout tabLayout) {
        // This local array shadows the static tabs. Three text tabs (sales, margin, quantity) are
        // appended to whatever tabs the layout already holds.
        String[] tabs = {Utils.Translate(R.string.top_sales_sales), Utils.Translate(R.string.margin_header), Utils.Translate(R.string.top_sales_quantity)};
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
        }
        return tabLayout;
    }

    /**
     * helper function - not used publicly
     * @param tab tab to color
     * @param selected whether the tab is shown as selected
     */
    static void colorTab(TabLayout.Tab tab, boolean selected) {
        View v = tab.getCustomView();
        // The tab position indexes the icon arrays, so this only suits the four nav tabs,
        // positions 0 to 3. A tab without a custom view gets no icon or text change.
        int pic = (selected) ? drawablesSelected[tab.getPosition()] : drawables[tab.getPosition()];
        int txtStyle = (selected) ? R.style.navbar_text_selected : R.style.navbar_text;
        // The TypedArray is recycled at the end. If the style gives no text color, black is used.
        TypedArray ta = mainActivity.getApplicationContext().obtainStyledAttributes(txtStyle, new int[] { android.R.attr.textColor });
        ImageView img = (ImageView) ((v != null) ? v.findViewById(R.id.navbar_icon) : null);
        if (img != null) {
            img.setImageResource(pic);
        }
        TextView text = (TextView) ((v != null) ? v.findViewById(R.id.navbar_text) : null);
        if (text != null) {
            text.setTextColor(ta.getColor(0, Color.BLACK));
        }
        tab.setCustomView(v);
        ta.recycle();
    }

    /**
     * Sets the tab position and colors the tabs accordingly
     * @param pos tab to be active
     */
    public static void setTabPosition(int pos) {
        // This recolors every tab without selecting one, so no listener fires and no fragment
        // switch is requested.
        position = pos;
        for (int i = 0; i < tabs.length; i++) {
            colorTab(tabLayout.getTabAt(i), i == pos);
        }
    }

    public static int getPosition() { return position; }

    public static TabLayout.OnTabSelectedListener getTabListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                colorTab(tab, true);
                // Position is stored before newFragmentSelected is called, so anything read
                // through getPosition already sees the new tab.
                position = tab.getPosition();
                FragmentHelper.newFragmentSelected();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                colorTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };
    }

}
