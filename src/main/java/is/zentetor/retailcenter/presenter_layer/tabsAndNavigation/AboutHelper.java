/*
 * Builds and shows the About dialog, a licence page for several libraries, each given the same
 * Apache boilerplate and licence texts rendered from HTML string resources. The dialog is created
 * on mainActivity, a field inherited from TabsNavigationAndSettings, so that must be set before
 * showAboutBit runs. A button inside the inflated layout reveals the licence section, and the OK
 * button only dismisses.
 */
package is.zentetor.retailcenter.presenter_layer.tabsAndNavigation;

import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;

public class AboutHelper extends TabsNavigationAndSettings
{
	/**
	 * Each text view id must exist in navbar_about, or the cast-and-set chain throws a
	 * NullPointerException; the pairs below differ only in id and all read the same two shared
	 * strings.
	 */
	public static void showAboutBit(LayoutInflater inflater)
	{
		// Inflated with no parent, since the dialog hosts it, so the root's layout parameters from
		// the XML are not applied.
		View aboutView = inflater.inflate(R.layout.navbar_about, null);
        ((TextView) aboutView.findViewById(R.id.about_text_google_apache_boilerplate)).setText(Html.fromHtml(RetailCrest.getInstance().getString(R.string.about_licenses_apache_boilerplate)));
        ((TextView) aboutView.findViewById(R.id.about_licenses_google_apache)).setText(Html.fromHtml(RetailCrest.getInstance().getString(R.string.about_licenses_apache_license)));
        ((TextView) aboutView.findViewById(R.id.about_licenses_mpcharts_apache_boiler_plate)).setText(Html.fromHtml(RetailCrest.getInstance().getString(R.string.about_licenses_apache_boilerplate)));
        ((TextView) aboutView.findViewById(R.id.about_licenses_MpCharts_apache)).setText(Html.fromHtml(RetailCrest.getInstance().getString(R.string.about_licenses_apache_license)));
        // viewpagerindicator
        ((TextView) aboutView.findViewById(R.id.about_licenses_page_indicator_apache_boiler_plate)).setText(Html.fromHtml(RetailCrest.getInstance()
                .getString(R.string.about_licenses_apache_boilerplate)));
        ((TextView) aboutView.findViewById(R.id.about_licenses_page_indicator_apache_license)).setText(Html.fromHtml(RetailCrest.getInstance().getString(R.string.about_licenses_apache_license)));
        // RxAndroid
        ((TextView) aboutView.findViewById(R.id.about_licenses_rxandroid_apache_boiler_plate)).setText(Html.fromHtml(RetailCrest.getInstance()
                .getString(R.string.about_licenses_apache_boilerplate)));
        ((TextView) aboutView.findViewById(R.id.about_licenses_rxandroid_apache_license)).setText(Html.fromHtml(RetailCrest.getInstance().getString(R.string.about_licenses_apache_license)));
        // Retrofit
        ((TextView) aboutView.findViewById(R.id.about_licenses_retrofit_apache_boiler_plate)).setText(Html.fromHtml(RetailCrest.getInstance()
                .getString(R.string.about_licenses_apache_boilerplate)));
        ((TextView) aboutView.findViewById(R.id.about_licenses_retrofit_apache_license)).setText(Html.fromHtml(RetailCrest.getInstance().getString(R.string.about_licenses_apache_license)));
        // Butterknife
        ((TextView) aboutView.findViewById(R.id.about_licenses_butterknife_apache_boiler_plate)).setText(Html.fromHtml(RetailCrest.getInstance()
                .getString(R.string.about_licenses_apache_boilerplate)));
        ((TextView) aboutView.findViewById(R.id.about_licenses_butterknife_apache_license)).setText(Html.fromHtml(RetailCrest.getInstance().getString(R.string.about_licenses_apache_license)));
        // okhttp
        ((TextView) aboutView.findViewById(R.id.about_licenses_okhttp_apache_boiler_plate)).setText(Html.fromHtml(RetailCrest.getInstance()
                .getString(R.string.about_licenses_apache_boilerplate)));
        ((TextView) aboutView.findViewById(R.id.about_licenses_okhttp_apache_license)).setText(Html.fromHtml(RetailCrest.getInstance().getString(R.string.about_licenses_apache_license)));
        // The lambda captures aboutView, so each tap looks up about_licenses in this dialog's own
        // layout and only ever shows it; nothing hides it again.
        aboutView.findViewById(R.id.about_licenses_show_details_button).setOnClickListener(
                v -> aboutView.findViewById(R.id.about_licenses).setVisibility(View.VISIBLE));
		// AlertDialog here is the framework class, unlike the support-library one AppSettings
		// uses.
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setView(aboutView);
        // Title joins the localised about_title string with a literal English " version " and the
        // value of getVersion().
        builder.setTitle(RetailCrest.getInstance().getString(R.string.about_title) + " version " + RetailCrest.getInstance().getVersion());
        // The OK button only dismisses; no state is changed.
        builder.setPositiveButton(RetailCrest.getInstance()
				.getResources()
				.getString(R.string.alert_dialog_ok), (dialog, which) -> dialog.dismiss());
		// create() then show() displays the dialog at once, which Android requires to happen on
		// the UI thread.
		builder.create().show();
	}
}
