/*
 * Opens the accounts.db SQLite file through ORMLite and manages the single table that stores
 * Account rows. The table is created the first time the database is opened, and on a version
 * change it is dropped and created again, which removes every stored account. Account's static
 * methods reach the table through getAccountDao and run their flag changes through
 * callInTransaction. Both of these throw SQLException when the helper is not open.
 */
package com.handmark.friendcaster.core.accounts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class AccountDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "accounts.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which deletes all saved
     * accounts.
     */
    private static final int DATABASE_VERSION = 5;
    private final String LOG_NAME = this.getClass().getName();

    public AccountDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Account.class);
        } catch (SQLException e) {
            // The error is only logged, so opening the database still succeeds even when the table
            // was not created.
            Log.e(LOG_NAME, "Could not create new table", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // ignoreErrors is true, so a missing table does not stop the rebuild that onCreate
            // performs next.
            TableUtils.dropTable(connectionSource, Account.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(LOG_NAME, "Could not upgrade the tables", e);
        }
    }

    public Dao<Account, String> getAccountDao() throws SQLException {
        if (!isOpen()) {
                throw new SQLException("Database Is Not Open");
        }
        return DaoManager.createDao(getConnectionSource(), Account.class);
    }

    /**
     * TransactionManager commits when the callable returns and rolls back when it throws. If the
     * connection source is null, the callable never runs and the method returns without an error.
     */
    public void callInTransaction (Callable<Void> callable) throws SQLException {
        if (!isOpen()) {
            throw new SQLException("Database Is Not Open");
        }
        ConnectionSource connection = super.getConnectionSource();
        if (connection != null) {
                TransactionManager transactionManager = new TransactionManager(connection);
                transactionManager.callInTransaction(callable);
        } else {
                Log.e(LOG_NAME, "Connection Source was null. This shouldn't happen!");
        }
    }

}
