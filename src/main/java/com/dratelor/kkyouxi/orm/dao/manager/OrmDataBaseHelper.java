/*
 * ORMLite open helper that opens the SQLite file at a fixed path itself and wraps it in its own
 * connection source. getHelper keeps two lazily built instances in static fields, chosen by
 * MAIN_DB or SECONDARY_DB. Each instance builds its video and default-settings DAOs on first
 * request, creating the table if needed, and the data access classes reach the database only
 * through those getters. Because onCreate is empty, a table exists only once its DAO getter has
 * run.
 */
package com.dratelor.kkyouxi.orm.dao.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoDefaultSettingEntity;
import com.dratelor.kkyouxi.orm.dao.impl.VideoDaoImpl;
import com.dratelor.kkyouxi.orm.dao.impl.VideoDefaultSettingEntityDaoImpl;
import com.dratelor.kkyouxi.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class OrmDataBaseHelper extends OrmLiteSqliteOpenHelper {
	public final static String DATABASE_NAME = "DrateLor.db";
	public final static int DATABASE_VERSION = 1;
	public final static String DATABASE_PATH = "/data/data/com.dratelor.kkyouxi/databases/";
	private VideoDefaultSettingEntityDaoImpl defaultSettingDao;
	private VideoDaoImpl videoDao;
	public static OrmDataBaseHelper defaultHelper = null;

	public static OrmDataBaseHelper secondaryHelper = null;

	public static final int MAIN_DB = 0;
	public static final int SECONDARY_DB = 1;
	
	// 仅由 setConnectionSource 保存，getConnectionSource 返回父类的连接源
	private ConnectionSource savedConnectionSource;
	String tag = toString();

	SQLiteDatabase database = null;
	Context context;
	String databaseName;
	/**
	 * The base class receives dbName, but initialize opens the file at DATABASE_PATH plus
	 * DATABASE_NAME, so both static helpers open that same file.
	 */
	public OrmDataBaseHelper(Context context, String dbName,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
		this.context = context;
		this.databaseName = dbName;

		initialize();
	}
	public void initialize(){
		try {
			ensureDatabaseDir();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		// Replaces the connection source the base class set up with one over the database from
		// getDatabase, which also fills the database field used below.
		connectionSource = new AndroidConnectionSource(getDatabase());
		boolean clearSpecial = false;
		DatabaseConnection connection = connectionSource.getSpecialConnection();

		// If no special connection is saved, one is bound to the open database so onCreate runs on
		// a single connection; clearSpecial records that this method saved it and must clear it.
		if (connection == null) {
			AndroidDatabaseConnection conn = new AndroidDatabaseConnection(
					database, true, cancelQueriesEnabled);
			try {
				connectionSource.saveSpecialConnection(conn);
				clearSpecial = true;
				connection = conn;
			} catch (java.sql.SQLException e) {
				throw new IllegalStateException(
						"Could not save special connection", e);
			}
		}
		try {
			onCreate(database, connectionSource);
		} finally {
			// Cleared in finally so the connection source is not left tied to this connection if
			// onCreate throws.
			if (clearSpecial) {
				connectionSource.clearSpecialConnection(connection);
			}
		}
	}
	public SQLiteDatabase getDatabase() {
		if (database == null) {
			// Opened once per helper and then reused; openOrCreateDatabase creates the file if it
			// is missing, which needs the directory made by ensureDatabaseDir.
			database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH
					+ DATABASE_NAME, null);
		}
		return database;
	}

	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	public static void ensureDatabaseDir() throws IOException {
		File r_File = new File(DATABASE_PATH);
		// 如果文件不存在或者文件存在而不是文件夹。
		if (!r_File.exists() || !r_File.isDirectory()) {
			// mkdirs also creates any missing parent directories.
			r_File.mkdirs();
		}
	}
	@Override
	public ConnectionSource getConnectionSource() {
		// Returns the source built in initialize, which is the one the DAO getters use.
		return connectionSource;
	}
	public void setConnectionSource(ConnectionSource connectionSource) {
		this.savedConnectionSource = connectionSource;
	}
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
	}
	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		database.execSQL("");
		Logger.logInfoWithTag(tag, "onUpgrade");
	}
	
	/**
	 * Builds each helper on first use with the application context; any DB_TYPE other than MAIN_DB
	 * or SECONDARY_DB returns null.
	 */
	public static OrmDataBaseHelper getHelper(int DB_TYPE) {
		OrmDataBaseHelper helper = null;
		if (DB_TYPE == MAIN_DB) {
			if (defaultHelper == null) {
				defaultHelper = new OrmDataBaseHelper(
						KuaiKanApplication.getInstance(), DATABASE_NAME, null,
						DATABASE_VERSION);
			}
			helper = defaultHelper;
		} else if (DB_TYPE == SECONDARY_DB) {
			if (secondaryHelper == null) {
				secondaryHelper = new OrmDataBaseHelper(
						KuaiKanApplication.getInstance(), "12345", null,
						DATABASE_VERSION);
			}
			helper = secondaryHelper;
		}
		return helper;
	}
	
	/**
	 * Replaces the cached helper for the given type so later getHelper calls return it; other
	 * DB_TYPE values are ignored.
	 */
	public static void  setHelper(OrmDataBaseHelper videoHelper,int DB_TYPE){
		if (DB_TYPE == MAIN_DB) {
			defaultHelper = videoHelper;
		} else if (DB_TYPE == SECONDARY_DB) {
			secondaryHelper = videoHelper;
		}
		
	}
	
	public VideoDefaultSettingEntityDaoImpl getDefaultSettingDao() {
		if (defaultSettingDao == null) {
			try {
				 // Creates the table before the DAO so the first query on a fresh database works;
				 // on failure the field stays null, this call returns null, and the next call
				 // tries again.
				 TableUtils.createTableIfNotExists (connectionSource, VideoDefaultSettingEntity.class);
				defaultSettingDao = DaoManager.createDao(connectionSource,
						VideoDefaultSettingEntity.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return defaultSettingDao;
	}

	public void setDefaultSettingDao(
			VideoDefaultSettingEntityDaoImpl defaultSettingDao) {
		this.defaultSettingDao = defaultSettingDao;
	}
	public VideoDaoImpl getVideoDao() {
		if (videoDao == null) {
			try {
				 // Same lazy pattern as getDefaultSettingDao, applied to the Video table.
				 TableUtils.createTableIfNotExists (connectionSource, Video.class);
					videoDao = 
							DaoManager.createDao(connectionSource,
									Video.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		return videoDao;
	}
	public void setVideoDao(VideoDaoImpl videoDao) {
		this.videoDao = videoDao;
	}
	
}
