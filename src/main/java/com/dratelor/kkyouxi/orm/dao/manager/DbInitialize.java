/*
 * Seeds the app database from a prebuilt copy shipped in the APK assets. initialize checks for the
 * database file under OrmDataBaseHelper's fixed path. When the file is missing, it lets
 * SQLiteOpenHelper create an empty one and then overwrites it with the asset of the same name.
 * Because the schema comes from the asset, onCreate and onUpgrade do nothing. openDatabase can
 * also open that file read-only, and close releases it.
 */
package com.dratelor.kkyouxi.orm.dao.manager;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public  class DbInitialize extends SQLiteOpenHelper{

	private Context context;
	private SQLiteDatabase database;
	
	public DbInitialize(Context context) {
		super(context,OrmDataBaseHelper.DATABASE_NAME, null, 1);
		this.context = context;
	}
	
	public void initialize(Context context) throws IOException{
		if(!databaseExists(context)){
			// Opening writable creates an empty database file; closing it first releases the
			// handle before the copy overwrites that file.
			this.getWritableDatabase();
			this.close();
			try{
				copyDatabaseFromAssets();
			}catch(IOException e){
				// A copy failure becomes an unchecked Error instead of the declared IOException.
				throw new Error("Error copying database");
			}
		}
	}
	//判断数据库是否存在
	public static boolean databaseExists(Context context){
		File file = new File(OrmDataBaseHelper.DATABASE_PATH);
		if(!file.exists() || !file.isDirectory()) //path是你存放数据库的目录的路径
		{
			// mkdir creates only the last directory level, so the parent of DATABASE_PATH must
			// already exist; this existence check therefore also creates the directory as a side
			// effect.
			file.mkdir(); //在目录不存在或不是目录的情况下，都创建一个目录。
		}
		File dbFile = new File(OrmDataBaseHelper.DATABASE_PATH + OrmDataBaseHelper.DATABASE_NAME);
		return dbFile.exists();
	}
	//复制数据库到手机指定的目录
	private void copyDatabaseFromAssets() throws IOException{
		InputStream mInput = context.getAssets().open(OrmDataBaseHelper.DATABASE_NAME);
		OutputStream mOutput = new FileOutputStream(OrmDataBaseHelper.DATABASE_PATH+OrmDataBaseHelper.DATABASE_NAME);
		byte[] mBuffer = new byte[1024];
		int mLength;
		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		while((mLength = mInput.read(mBuffer))>0){
			mOutput.write(mBuffer,0,mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase database) {
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
		
	}


	public void openDatabase() throws SQLException 
    { 
       String mypath = OrmDataBaseHelper.DATABASE_PATH + OrmDataBaseHelper.DATABASE_NAME; 
       database = SQLiteDatabase.openDatabase(mypath, null, 
         SQLiteDatabase.OPEN_READONLY); 
    } 


	@Override
	public synchronized void close() 
    { 
          if(database != null) 
               database.close(); 
          super.close(); 
    } 
}
