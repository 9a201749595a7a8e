package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	//The Android's default system path of your application database.
	public static String DB_PATH = "";

	private static final String DB_NAME = "gmtmobil.db";
	public SQLiteDatabase myDataBase; 
	public final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to access to
	 * the application assets and resources.
	 * @param context
	 */
	public DatabaseHelper(Context context) {

		// Version 1 with empty onCreate and onUpgrade: the schema comes from the asset file copied
		// by copyDatabase, not from SQL run here.
		super(context, DB_NAME, null, 1);
		// DB_PATH is static and is overwritten by every construction. checkDatabase, copyDatabase
		// and openDatabase all read it, so a helper must be constructed before any of them runs.
		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		this.myContext = context;
	}
	
	/**
	* Creates a empty database on the system and rewrites it with your own database.
	* */
	public void createDatabase() throws IOException {
		boolean dbExist = checkDatabase();
		if(!dbExist){ 
			// Opening and closing first makes the databases directory and file exist, so
			// FileOutputStream can write the copy over that path.
			this.getReadableDatabase();
			this.close();

			try { 
				copyDatabase();
				Log.e("DataBaseHelper", "createDatabase database created");
			}catch(IOException e) {
				// The IOException is rethrown as an Error, which handlers catching Exception do
				// not intercept.
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}


	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDatabase() {
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// A read-only open succeeds only if the file exists and is a readable database. Any
			// SQLiteException counts as "no database", which triggers a fresh copy.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
			checkDB.close(); 
		} catch(SQLiteException e) {
			//database does't exist yet. 
			checkDB = null;
		}

		return (checkDB != null ? true : false); 
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 * */
	public final void copyDatabase() throws IOException {
		//Open your local db as the input stream 
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		//transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream. The bytes are written unbuffered into the same file
		// name, replacing its contents.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length); 
		}

		//Close the streams
		myOutput.flush();
		myOutput.close(); 
		myInput.close(); 
	}

	public boolean openDatabase() {
		//Open the database
		String myPath = DB_PATH + DB_NAME;
		// SQLiteDatabase.openDatabase reports failure by throwing SQLiteException.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		return myDataBase != null;
	}

	@Override
	public synchronized void close() {
		// myDataBase was opened directly, outside SQLiteOpenHelper, so it is closed here before
		// the helper closes its own handle.
		if(myDataBase != null)
			myDataBase.close(); 
		super.close(); 
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
