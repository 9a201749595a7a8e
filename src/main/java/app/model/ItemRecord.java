package app.model;

public class ItemRecord {

    public int id;
    public int count;
    public String name;
    public String description;
    public String title;
    public double amount;
    public double total;
    public String startDate;
    public String endDate;

    public int flags;

    public int sortOrder;

    /**
     * Sets every field except flags and sortOrder, which stay zero until assigned directly.
     */
    public ItemRecord(int id, int count, String name, String description, String title, double amount, double total, String startDate, String endDate) {
        this.id = id;
        this.count = count;
        this.name = name;
        this.description = description;
        this.title = title;
        this.amount = amount;
        this.total = total;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
