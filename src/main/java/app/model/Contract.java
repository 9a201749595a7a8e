package app.model;

public class Contract {

    public int id;
    public String number;
    public String subject;
    public String startDate;
    public String endDate;
    public String status;
    public String note;


    /**
     * Only id, number, subject, the two dates, status and note are kept. Arguments are positional:
     * startDate comes before serviceType, and endDate after it.
     */
    public Contract(int rental_id, int id, String number, String subject, int creator_id, double tenant_id, double renter_id, int creatorType, double rental_type_id, int rentalState, String startDate , String serviceType, String endDate, String sozlesmeID, String creationDateString, int flags, String modificationDateString, String status, String note) {


        this.id = id;
        this.number = number;
        this.subject = subject;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.note = note;
    }
}
