package app.model;

public class Contract {

    public int id;
    public String startDate;
    public String endDate;
    public String tenantName;
    public String phone;
    public String portfolioName;
    public String address;


    /**
     * Only id, the two dates, the tenant's name and phone, the portfolio's name and the address are
     * kept. Arguments are positional: tenantName comes before idNumber, and phone after it.
     */
    public Contract(int contractId, int id, String startDate, String endDate, int currencyCode, double rent, double deposit, int duesStatus, double duesAmount, int paymentDay, String tenantName , String idNumber, String phone, String reference, String notes, int status, String currencyName, String portfolioName, String address) {


        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.tenantName = tenantName;
        this.phone = phone;
        this.portfolioName = portfolioName;
        this.address = address;
    }
}
