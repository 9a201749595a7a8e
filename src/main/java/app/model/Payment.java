/*
 * Plain mutable record of one payment, holding its id, date text and amount with the portfolio,
 * tenant, currency and channel names used to display it.
 */
package app.model;

public class Payment {

    public int id;
    /**
     * Stored exactly as passed, with no parsing or format check.
     */
    public String date;
    public double amount;
    public String portfolioName;
    public String tenantName;
    public String currencyName;
    public String channelName;

    /**
     * Only id, date, amount, portfolioName, tenantName, currencyName and channelName are kept from
     * this argument list.
     */
    public Payment (int id, int contractId, int channelId, String date, double amount, int currencyCode, String description, int collectionType, String portfolioName, String tenantName, String currencyName, String channelName) {
        this.id = id;
        this.date = date;
        this.amount = amount;
        this.portfolioName = portfolioName;
        this.tenantName = tenantName;
        this.currencyName = currencyName;
        this.channelName = channelName;
    }
}
