/*
 * Plain mutable row for one scheduled cash-flow entry, holding its budgeted and paid amounts with
 * the portfolio, tenant, currency and channel names needed to show it.
 */
package app.model;

public class ItemRecord {

    public int rowNo;
    public int cashFlowId;
    public String portfolioName;
    public String tenantName;
    public String dueDate;
    /**
     * Amounts are stored as given; nothing ties paidAmount to budgetAmount or checks their signs.
     */
    public double budgetAmount;
    public double paidAmount;
    public String currencyName;
    public String channelName;

    public int warning;

    public int dueStatus;

    /**
     * Sets every field except warning and dueStatus, which stay zero until assigned directly.
     */
    public ItemRecord(int rowNo, int cashFlowId, String portfolioName, String tenantName, String dueDate, double budgetAmount, double paidAmount, String currencyName, String channelName) {
        this.rowNo = rowNo;
        this.cashFlowId = cashFlowId;
        this.portfolioName = portfolioName;
        this.tenantName = tenantName;
        this.dueDate = dueDate;
        this.budgetAmount = budgetAmount;
        this.paidAmount = paidAmount;
        this.currencyName = currencyName;
        this.channelName = channelName;
    }
}
