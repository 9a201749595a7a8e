/*
 * A plain mutable holder with no constructor and no logic. Every field starts at Java's default of
 * 0, 0.0 or null until a reader fills it in. Start and end dates are kept as strings, not parsed
 * into date types.
 */
package app.model;

/**
 * One row of sozlesmeler (contract and property), with its cash-flow totals.
 */
public class Contract2 {

    public int id;
    public int rentPeriod;
    public int rentType;
    public String name;
    public String city;
    public String district;
    public String address;
    public int status;
    public String startDate;
    public String endDate;
    public int rentCurrency;
    public double rentAmount;
    public int depositCurrency;
    public double depositAmount;
    public int paymentDay;
    public int paymentDay2;
    public String tenantName;
    public String idNumber;
    public String phone;
    public String notes;
    public int paymentChannel1;
    public double paymentAmount1;
    public int paymentChannel2;
    public double paymentAmount2;
    public double totalBudget;
    public double totalActual;
}
