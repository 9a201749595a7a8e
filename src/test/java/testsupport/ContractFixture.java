/*
 * Builds test data through the app's ContractDao. createDatabase prepares the schema; save writes
 * one fixed contract and returns what saveContract gives back. pay inserts a payment and has the
 * DAO allocate it over the instalments, and query reads a single value. save calls createDatabase
 * itself, while pay and query expect the database to exist already.
 */
package testsupport;

import android.content.Context;
import android.database.SQLException;

import app.adapter.ContractDao;
import app.data.DatabaseHelper;
import app.model.Contract2;

/**
 * Test data put in through the app's own ContractDao: a six-month contract (2024-01-01 to
 * 2024-06-30) with 1000 rent a month on channel 2 and a 2000 deposit, in currency 1.
 */
public final class ContractFixture {

    /** The app's first run: the database copied from its asset, with the columns MainActivity adds on every start. */
    public static void createDatabase(Context context) throws Exception {
        new DatabaseHelper(context).createDatabase();
        ContractDao dao = new ContractDao(context);
        // Each column has its own try, so a column that already exists only skips its own ALTER:
        // the SQLException is dropped and the loop goes on to the next.
        for (String column : new String[]{"KiralananTuru INT DEFAULT (1) NOT NULL", "KiralamaSuresi INT DEFAULT (0) NOT NULL"}) {
            try {
                dao.database.execSQL("ALTER TABLE sozlesmeler add " + column);
            } catch (SQLException alreadyThere) {
            }
        }
    }

    public static Contract2 save(Context context, String name, int status) throws Exception {
        createDatabase(context);
        ContractDao dao = new ContractDao(context);
        Contract2 c = new Contract2();
        c.name = name; c.city = "Ankara"; c.district = "Cankaya"; c.address = "Ataturk Blv 1";
        // rentPeriod 6 matches the six months from startDate to endDate.
        c.status = status; c.startDate = "2024-01-01"; c.endDate = "2024-06-30"; c.rentPeriod = 6; c.rentType = 1;
        c.rentCurrency = 1; c.rentAmount = 1000; c.depositCurrency = 1; c.depositAmount = 2000;
        // Channel 2 with 1000 is the rent channel that the short pay overload charges.
        c.paymentDay = 5; c.paymentChannel1 = 2; c.paymentAmount1 = 1000;
        c.tenantName = "Ali Veli"; c.idNumber = "123"; c.phone = "555"; c.notes = "";
        return dao.saveContract(c);
    }

    /** A payment on the rent channel, spread over the instalments as the payment screen does. */
    public static void pay(Context context, int contractId, double amount) {
        // Defaults to 2024-01-05, payment day 5 of the contract's first month, and to currency 1.
        pay(context, contractId, "2024-01-05", amount, 1);
    }

    public static void pay(Context context, int contractId, String date, double amount, int currency) {
        ContractDao dao = new ContractDao(context);
        // Channel 2 and TahsilatOdeme 0 are fixed in the SQL, and the other four values are bound
        // as arguments.
        dao.database.execSQL("INSERT INTO Odemeler (SozlesmeID,OdemeKanalID,Tarih,Tutar,Aciklama,DovizKodu,TahsilatOdeme) VALUES (?,2,?,?,'',?,0)",
                new Object[]{contractId, date, amount, currency});
        // Allocation runs right after the insert, for channel 2 only, so the instalment rows
        // reflect the payment when pay returns.
        dao.allocatePayments(contractId, 2);
    }

    public static String query(Context context, String sql) {
        android.database.Cursor cursor = new ContractDao(context).database.rawQuery(sql, null);
        // The result of moveToFirst is not checked, so the query must return at least one row
        // before column 0 is read.
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
