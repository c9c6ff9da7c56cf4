/*
 * Builds Sale objects filled with random figures, pairing each numeric field with a header and
 * with display text formatted by ChartValueFormatter. getSales makes one sale per date string, in
 * order, and uses the date as KeyHeader.
 */
package is.zentetor.retailcenter.utils;

import is.zentetor.retailcenter.presenter_layer.models.Sale;

import java.util.Random;

public class DummySales {

    public static Sale[] getSales(String[] dates){

        Sale[] sales = new Sale[dates.length];
        for (int i=0; i < dates.length; i++){
            sales[i] = getDummySale(dates[i]);
        }
        return sales;
    }
    public static Sale getDummySale(String header){
        Random rand = new Random();

        ChartValueFormatter currencyFormat = new ChartValueFormatter(true);

        ChartValueFormatter numberFormat = new ChartValueFormatter(false);

        // The nextInt bound is exclusive, so total sales range from 0 to 9,000,000, and the later
        // draws range from 0 to 9,500, from 0 to 4,500 and from 0 to 9.
        int totalSales = rand.nextInt(9000001);
        String tSales = String.valueOf(currencyFormat.format(totalSales));

        // The margin share lies in [0.1, 0.4), scaled from the [0, 1) range of nextFloat.
        float _marginPercentile = (float) (0.1 + (0.4 - 0.1) * rand.nextFloat());
        _marginPercentile = (float) Utils.roundToDouble(_marginPercentile, 100);

        String marginPercentile = String.valueOf((_marginPercentile * 100f));

        // The margin is the total times the share, truncated to an int: 1,000,000 times 0.25 gives
        // 250,000.
        int _margin = Math.round((int) (totalSales * _marginPercentile));

        String margin = String.valueOf(currencyFormat.format(_margin));

        int _transactions = rand.nextInt(9501);
        String transactions = String.valueOf(numberFormat.format(_transactions));

        int _visitors = rand.nextInt(4501);
        String visitors = String.valueOf(numberFormat.format(_visitors));

        // Visitors are divided by transactions as floats, so zero transactions give Infinity or
        // NaN instead of an exception.
        float _conversionRate = (float)_visitors / (float)_transactions;
        String conversionRate = String.valueOf(Utils.roundToDouble(_conversionRate, 1000) * 100) + '%';

        int _basket = rand.nextInt(10);
        String basket = String.valueOf(numberFormat.format(_basket));

        int _value = rand.nextInt(4501);
        String value = String.valueOf(currencyFormat.format(_value));

        currencyFormat.format(rand.nextInt(9000001));

        Sale s1 = new Sale();
        s1.KeyHeader = header;
        s1.TotalSalesHeader = "Total Sales";
        s1.TotalSalesValue = totalSales;
        s1.TotalSales = tSales;

        s1.MarginHeader = "Margin";
        s1.MarginValue = _margin;
        s1.Margin = margin;

        s1.MarginPercentileHeader = "Margin (%)";
        s1.MarginPercentileValue = _marginPercentile;
        s1.MarginPercentile = marginPercentile;

        s1.TransactionsHeader = "Transactions";
        s1.TransactionsValue = _transactions;
        s1.Transactions = transactions;

        s1.BasketSizeHeader = "Basket Size";
        s1.BasketSizeValue = _basket;
        s1.BasketSize = basket;

        s1.ValueHeader = "Value";
        s1.Value = value;
        s1.ValueValue = _value;

        s1.VisitorsHeader = "Visitors";
        s1.VisitorsValue = _visitors;
        s1.Visitors = visitors;

        s1.ConversionRateHeader = "Conversion Rate";
        s1.ConversionRateValue = _conversionRate;
        s1.ConversionRate = conversionRate;
        return s1;
    }
}
