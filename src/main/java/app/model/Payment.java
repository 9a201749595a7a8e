package app.model;

public class Payment {

    public int id;
    public String title;
    public double amount;
    public String dueDate;
    public String paidDate;
    public String status;
    public String note;

    /**
     * Only id, title, amount, dueDate, paidDate, status and note are kept from this argument list.
     */
    public Payment (int id, int contractId, int tenantId, String title, double amount, int paidAmount, String description, int daysLeft, String dueDate, String paidDate, String status, String note) {
        this.id = id;
        this.title = title;
        this.amount = amount;
        this.dueDate = dueDate;
        this.paidDate = paidDate;
        this.status = status;
        this.note = note;
    }
}
