/*
 * Wires a TopSaleView's eight widget fields to views found by id under a given source, and clears
 * them again on unbind. bind runs one find-then-cast pair per field, in the order the fields are
 * declared in TopSaleView, and unbind sets each of those fields back to null so the view no longer
 * holds the widgets.
 */
package is.zentetor.retailcenter.presenter_layer.topSale;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T is limited to TopSaleView so that the fields written below exist on the target.
 */
public class TopSaleView$$ViewBinder<T extends is.zentetor.retailcenter.presenter_layer.topSale.TopSaleView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not under source, so a
    // layout missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, is.zentetor.retailcenter.R.id.top_sale_tabs, "field 'bottomTabLayout'");
    // castView turns the found View into the field's declared type, here a TabLayout, and the same
    // pair repeats below for each field.
    target.bottomTabLayout = finder.castView(view, is.zentetor.retailcenter.R.id.top_sale_tabs, "field 'bottomTabLayout'");
    view = finder.findRequiredView(source, is.zentetor.retailcenter.R.id.top_sale_header_text, "field 'headerText'");
    target.headerText = finder.castView(view, is.zentetor.retailcenter.R.id.top_sale_header_text, "field 'headerText'");
    view = finder.findRequiredView(source, is.zentetor.retailcenter.R.id.group_hierarchy_switch, "field 'groupHierarchySwitch'");
    target.groupHierarchySwitch = finder.castView(view, is.zentetor.retailcenter.R.id.group_hierarchy_switch, "field 'groupHierarchySwitch'");
    view = finder.findRequiredView(source, is.zentetor.retailcenter.R.id.top_sale_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, is.zentetor.retailcenter.R.id.top_sale_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, is.zentetor.retailcenter.R.id.top_sale_category_header, "field 'categoryHeader'");
    target.categoryHeader = finder.castView(view, is.zentetor.retailcenter.R.id.top_sale_category_header, "field 'categoryHeader'");
    view = finder.findRequiredView(source, is.zentetor.retailcenter.R.id.top_sale_sales_header, "field 'salesHeader'");
    target.salesHeader = finder.castView(view, is.zentetor.retailcenter.R.id.top_sale_sales_header, "field 'salesHeader'");
    view = finder.findRequiredView(source, is.zentetor.retailcenter.R.id.top_sale_margin_header, "field 'marginHeader'");
    target.marginHeader = finder.castView(view, is.zentetor.retailcenter.R.id.top_sale_margin_header, "field 'marginHeader'");
    view = finder.findRequiredView(source, is.zentetor.retailcenter.R.id.top_sale_quantity_header, "field 'quantityHeader'");
    target.quantityHeader = finder.castView(view, is.zentetor.retailcenter.R.id.top_sale_quantity_header, "field 'quantityHeader'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the eight fields that bind assigned.
    target.bottomTabLayout = null;
    target.headerText = null;
    target.groupHierarchySwitch = null;
    target.spinner = null;
    target.categoryHeader = null;
    target.salesHeader = null;
    target.marginHeader = null;
    target.quantityHeader = null;
  }
}
