/*
 * Defines three period lengths: day, week and month.
 */
package is.zentetor.retailcenter.common_layer;

/**
 * Constants are lowercase, so valueOf matches only lowercase names.
 */
public enum PeriodType {
    day,
    week,
    month
}
