/*
 * Shows the app-settings dialog, where the user picks a display locale from every locale the
 * runtime offers. showDialog fills static fields with the inflated views, and the listeners built
 * by localeChanged later read and write those same fields, so they assume showDialog has run.
 * Checking a row records the pending locale, relabels the header and collapses the list. OK
 * persists that locale, refreshes the user's locale and reloads the current fragment and date
 * label, while Cancel drops it.
 */
package is.zentetor.retailcenter.presenter_layer.tabsAndNavigation;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.utils.Utils;

import java.util.Locale;

public class AppSettings extends TabsNavigationAndSettings
{
    private static View settingsView;
    private static Button localeSelect;
    private static RecyclerView localeRecycler;
    /**
     * Pending choice for the open dialog; null means no row was picked, which makes OK a plain
     * dismiss.
     */
    private static Locale locale;
    
    /**
     * Rows map one to one onto the given array, each showing a locale's display name beside a
     * radio button.
     */
    public static class LocaleAdapter extends RecyclerView.Adapter<LocaleAdapter.LocaleViewHolder>
    {
        private final Locale[] locales;

        LocaleAdapter(Locale[] _locales)
        {
            locales = _locales;
        }

        @Override
        public LocaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navbar_locale_item, parent, false);
            return new LocaleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(LocaleViewHolder holder, int position)
        {
            holder.localeName.setText(locales[position].getDisplayName());
            // Holders are recycled, so the listener is set on every bind. A reused row then
            // reports its new position's locale, and starts unchecked without reporting the old one.
            holder.localeSelect.setOnCheckedChangeListener(null);
            holder.localeSelect.setChecked(false);
            holder.localeSelect.setOnCheckedChangeListener(localeChanged(locales[position]));
        }

        @Override
        public int getItemCount()
        {
            // A null array yields an empty list rather than a crash.
            return locales != null ? locales.length : 0;
        }

        public static class LocaleViewHolder extends RecyclerView.ViewHolder
        {
            private final TextView localeName;
            private final RadioButton localeSelect;

            public LocaleViewHolder(View itemView)
            {
                super(itemView);
                localeName = (TextView) itemView.findViewById(R.id.locale_name);
                localeSelect = (RadioButton) itemView.findViewById(R.id.locale_select);
            }
        }
    }

    public static void showDialog(LayoutInflater _layoutInflater)
    {
        // A locale picked in an earlier dialog is not this dialog's choice.
        locale = null;
        settingsView = _layoutInflater.inflate(R.layout.navbar_app_settings_layout, null);
        ButterKnife.bind(settingsView);
        localeSelect = (Button) settingsView.findViewById(R.id.app_settings_select_locale_header);
        // This lambda reads localeRecycler when tapped, not now, so assigning that field a few
        // lines later is enough.
        localeSelect.setOnClickListener(v -> localeRecycler.setVisibility(View.VISIBLE));
        // Header shows its layout text, a dash, and the logged-in user's current locale name,
        // which localeChanged later replaces.
        localeSelect.setText(localeSelect.getText() + " - " + RetailCrest.getInstance().getLoggedInUser().getLocale().getDisplayName());
        localeRecycler = (RecyclerView) settingsView.findViewById(R.id.app_settings_locale_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(mainActivity);
        localeRecycler.setLayoutManager(llm);
        LocaleAdapter adapter = new LocaleAdapter(Locale.getAvailableLocales());
        localeRecycler.setAdapter(adapter);
        // List starts collapsed; the header button expands it and any row pick collapses it.
        localeRecycler.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setView(settingsView);
        builder.setTitle(RetailCrest.getInstance().getResources().getString(R.string.app_settings_header));
        builder.setPositiveButton(RetailCrest.getInstance().getResources().getString(R.string.alert_dialog_ok), (dialog, which) -> {
            if (locale != null)
            {
                RetailCrest.getDbService().saveLocale(locale);
                // The locale is saved before setLocale, reloadData and the date label update run;
                // FragmentHelper.selectedFragment and the inherited selectedDate must already be
                // set, or this throws.
                RetailCrest.getInstance().getLoggedInUser().setLocale();
                FragmentHelper.selectedFragment.reloadData();
                selectedDate.setText(Utils.PrettyDateFormatter(MainActivity.getTime().getTime()));
            }
            dialog.dismiss();
        });
        builder.setNegativeButton(RetailCrest.getInstance().getResources().getString(R.string.alert_dialog_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Builds one listener per bound row that ignores isChecked, so any reported check change on
     * that row makes its locale the pending choice and resets the header and list.
     */
    private static CompoundButton.OnCheckedChangeListener localeChanged(Locale _locale)
    {
        return (buttonView, isChecked) -> {
            localeSelect.setText(RetailCrest.getInstance().getString(R.string.app_settings_select_locale_button) + " - " + _locale.getDisplayName());
            localeRecycler.setVisibility(View.GONE);
            locale = _locale;
        };
    }
}
