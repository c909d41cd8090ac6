/*
 * Maps one stored account row in the accounts table, keyed by user_id, and offers static lookups
 * and writes that take an AccountDatabaseHelper. When the helper is null the static methods skip
 * the database and return null, -1 or false, and they pass any SQLException through. The active
 * flag and the main flag each mark a chosen row: setActiveAccount and setMainAccount clear every
 * flagged row and then flag the target inside one transaction. getActiveAccount and getMainAccount
 * promote the only row when none is flagged. Each instance also carries the access token and
 * expiry that restore applies to a Facebook session.
 */
package com.handmark.friendcaster.core.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.android.Facebook;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maintains information about an account in the application
 */
@DatabaseTable(tableName = "accounts")
public class Account implements Serializable {
	private static final long serialVersionUID = 5293188321452685764L;

	private static final String LOG_TAG = "FC-Account";

    @DatabaseField(columnName = "user_name", canBeNull = false)
    private String userName;

    @DatabaseField(columnName = "access_token", canBeNull = false)
    private String accessToken;

    /**
     * Stored exactly as given to the constructor and handed unchanged to Facebook.setAccessExpires
     * in restore.
     */
    @DatabaseField(columnName = "access_expires")
    private long accessExpires;

    /**
     * Not set by either constructor, so it stays null until setC2DMAccessToken is called.
     */
    @DatabaseField(columnName = "c2dm_access_token")
    private String c2dmAccessToken;

    @DatabaseField(columnName = "is_active")
    private boolean isActive;

    /**
     * The field is named isMain but the column is is_default; queries must use COL_IS_MAIN, which
     * holds that column name.
     */
    @DatabaseField(columnName = "is_default")
    private boolean isMain;

    /**
     * The primary key, so queryForId, createOrUpdate, update and delete all match rows by this
     * value; it is a String to fit Dao<Account, String>.
     */
    @DatabaseField(columnName = "user_id", id = true)
    private String userId;

    public static final String EXTRA_ACCOUNT_ID = "com.handmark.friendcaster.core.accounts.ACCOUNT_ID";

    /**
     * These must match the columnName values on the fields above, because the query builders below
     * filter and sort by these strings.
     */
    public static final String COL_USER_ID = "user_id";
    public static final String COL_USER_NAME = "user_name";
    public static final String COL_ACCESS_TOKEN = "access_token";
    public static final String COL_ACCESS_EXPIRE = "access_expires";
    public static final String COL_C2DM_ACCESS_TOKEN = "c2dm_access_token";
    public static final String COL_IS_ACTIVE = "is_active";
    public static final String COL_IS_MAIN = "is_default";

    /**
     * queryForId gives null when no row has this user id, so null means either no helper or no
     * such account.
     */
    public static Account getAccount(AccountDatabaseHelper dbHelper, String accountId) throws SQLException {
		Account account = null;
		
		if (dbHelper != null) {
	        final Dao<Account, String> accountDao = dbHelper.getAccountDao();
	        account = accountDao.queryForId(accountId);
		}
		
		return account;
	}

    public static List<Account> getAccounts(AccountDatabaseHelper dbHelper) throws SQLException {
		List<Account> accounts = null;
		
		if (dbHelper != null) {
	        final Dao<Account, String> accountDao = dbHelper.getAccountDao();

	        QueryBuilder<Account, String> queryBuilder = accountDao.queryBuilder();
	        // Sorts ascending by user name; with a helper the result is a list that may be empty,
	        // never null.
	        queryBuilder.orderBy(Account.COL_USER_NAME, true);

	        PreparedQuery<Account> preparedQuery = queryBuilder.prepare();
	        accounts = accountDao.query(preparedQuery);
		}
		
		return accounts;
	}

    public static Account getActiveAccount(AccountDatabaseHelper dbHelper) throws SQLException {
		Account account = null;
		
		if (dbHelper != null) {
	        final Dao<Account, String> accountDao = dbHelper.getAccountDao();

	        QueryBuilder<Account, String> queryBuilder = accountDao.queryBuilder();
	        queryBuilder.where().eq(Account.COL_IS_ACTIVE, true);
	        
	        PreparedQuery<Account> preparedQuery = queryBuilder.prepare();

	        // queryForFirst returns null when no row has is_active set.
	        account = accountDao.queryForFirst(preparedQuery);
	        // Fallback when nothing is flagged: with exactly one stored account, that account is
	        // flagged and saved as active, so a lone account never seen as active becomes active
	        // on its first lookup. With zero accounts, or two or more and none flagged, the method
	        // returns null.
	        if (account == null && numberOfAccounts(dbHelper) == 1) {
	                // The count was 1 just before, so the list from queryForAll holds one element.
	                account = accountDao.queryForAll().get(0);
	                setActiveAccount(dbHelper, account);
	        }
		}

		return account;
	}

    public static Account getMainAccount(AccountDatabaseHelper dbHelper) throws SQLException {
		Account account = null;
		
		if (dbHelper != null) {
	        final Dao<Account, String> accountDao = dbHelper.getAccountDao();

	        QueryBuilder<Account, String> queryBuilder = accountDao.queryBuilder();
	        queryBuilder.where().eq(Account.COL_IS_MAIN, true);
	        
	        PreparedQuery<Account> preparedQuery = queryBuilder.prepare();

	        // Same fallback as getActiveAccount, applied to the is_default column.
	        account = accountDao.queryForFirst(preparedQuery);
	        if (account == null && numberOfAccounts(dbHelper) == 1) {
                account = accountDao.queryForAll().get(0);
                setMainAccount(dbHelper, account);
	        }
		}

		return account;
	}
    
    /**
     * insert or update(if exists) the Account
     * @throws SQLException
     */
    public static void insertOrUpdateAccount(AccountDatabaseHelper dbHelper, final Account account) throws SQLException {
        // A null helper or null account does nothing; createOrUpdate inserts when no row has this
        // user_id and updates that row otherwise, writing the flags as they stand on the object.
        if (dbHelper != null && account != null) {
            final Dao<Account, String> accountDao = dbHelper.getAccountDao();
            accountDao.createOrUpdate(account);
        }
    }

    public static long numberOfAccounts(AccountDatabaseHelper dbHelper) throws SQLException {
		// -1 marks a missing helper, so callers can tell it apart from a real count of 0.
		long numberOfAccounts = -1;
		if (dbHelper != null) {
	        final Dao<Account, String> accountDao = dbHelper.getAccountDao();
	        numberOfAccounts = accountDao.countOf(); 
		}
		return numberOfAccounts;
    }

    public static boolean removeAccount(AccountDatabaseHelper dbHelper, Account account) throws SQLException {
		boolean removed = false;
		
		if (dbHelper != null) {
	        final Dao<Account, String> accountDao = dbHelper.getAccountDao();
	        // delete matches by user_id; the result is true only if at least one row went away.
	        removed = (accountDao.delete(account) > 0);
		}
		
		return removed;
	}
    
    /**
     * Removes all accounts from the database.
     * @throws SQLException
     */
    public static void removeAccounts(AccountDatabaseHelper dbHelper) throws SQLException {
        if (dbHelper != null) {
            final Dao<Account, String> accountDao = dbHelper.getAccountDao();
            // The DeleteBuilder has no where clause, so the prepared delete removes every row in
            // the table.
            final DeleteBuilder<Account, String> deleteBuilder = accountDao.deleteBuilder();
            accountDao.delete(deleteBuilder.prepare());
        }
    }

    public static void setActiveAccount(final AccountDatabaseHelper dbHelper, final Account activeAccount) throws SQLException {
    	if (dbHelper != null) {
            // activeAccount must not be null: getUserId is called here before any database work.
            Log.i(LOG_TAG, "setActiveAccount: " + activeAccount.getUserId());
        
            // Clearing and setting run in one transaction, so if any update fails the whole change
            // rolls back and the earlier active row keeps its flag.
            Callable<Void> updateCallable = new Callable<Void>() {
                public Void call() throws Exception {
                        final Dao<Account, String> accountDao = dbHelper.getAccountDao();
    
                    QueryBuilder<Account, String> queryBuilder = accountDao.queryBuilder();
                    queryBuilder.where().eq(Account.COL_IS_ACTIVE, true);
                    
                    PreparedQuery<Account> preparedQuery = queryBuilder.prepare();
                    
                    List<Account> currentActiveAccounts = accountDao.query(preparedQuery);
                    for (Account account : currentActiveAccounts) {
                        // If the target is already active it is cleared here too, then flagged
                        // again below.
                        account.setActive(false);
                        accountDao.update(account);
                    }
                    
                    activeAccount.setActive(true);
                    // update changes only an existing row with this user_id, so the account should
                    // already be stored, for example through insertOrUpdateAccount.
                    accountDao.update(activeAccount);
    
                    return null;
                }
            };
            dbHelper.callInTransaction(updateCallable);
    	}
    }

    public static void setMainAccount(final AccountDatabaseHelper dbHelper, final Account defaultAccount) throws SQLException {
		if (dbHelper != null) {
			// defaultAccount must not be null, since its user id is logged before the transaction
			// starts.
			Log.i(LOG_TAG, "setMainAccount: " + defaultAccount.getUserId());
		
			// Mirrors setActiveAccount for the is_default column: clear every flagged row, then
			// flag the target, all in one transaction.
			Callable<Void> updateCallable = new Callable<Void>() {
			    public Void call() throws Exception {
			            final Dao<Account, String> accountDao = dbHelper.getAccountDao();
	
			        QueryBuilder<Account, String> queryBuilder = accountDao.queryBuilder();
			        queryBuilder.where().eq(Account.COL_IS_MAIN, true);
			        
			        PreparedQuery<Account> preparedQuery = queryBuilder.prepare();
			        
			        List<Account> currentDefaultAccounts = accountDao.query(preparedQuery);
			        for (Account account : currentDefaultAccounts) {
			            account.setMain(false);
			            accountDao.update(account);
			        }
			        
			        defaultAccount.setMain(true);
			        accountDao.update(defaultAccount);
	
			        return null;
			    }
			};
			dbHelper.callInTransaction(updateCallable);
		}
	}

	/**
	 * ORMLite needs a no-argument constructor to build Account objects from query results.
	 */
	public Account() {
    }

    /**
     * New accounts start inactive, not main, and with no C2DM token.
     */
    public Account(String id, String name, String token, long expires) {
        userId = id;
        userName = name;
        isActive = false;
        accessToken = token;
        accessExpires = expires;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public String getAccessToken() {
        return accessToken;
    }


    public String getC2DMAccessToken() {
        return c2dmAccessToken;
    }

    /**
     * Each account gets its own private preferences file named by its user id, opened through the
     * application context; userId must not be null.
     */
    public SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                getUserId(), Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isMain() {
    	return isMain;
    }
    
	/**
     * Applies this account's access token and expiry to the session.
     * 
     * @param facebook
     * @return whether the restored session is valid
     */
    public boolean restore(Facebook facebook) {
        // Token and expiry are set before isSessionValid is checked, so the answer reflects this
        // account's credentials.
        facebook.setAccessToken(accessToken);
        facebook.setAccessExpires(accessExpires);            
        return facebook.isSessionValid();
    }


    /**
     * Compares accounts by user id.
     * 
     * @param account
     * @return
     */
    public boolean equals(Account account) {
    	// Takes an Account parameter rather than Object, so it is used only where the argument's
    	// static type is Account; it compares user ids and returns false for null.
    	return (account != null) ? userId.equals(account.userId) : false;
    }
    
    /**
     * Changes only the in-memory object; insertOrUpdateAccount must be called to store it.
     */
    public void setC2DMAccessToken(String c2dmToken) {
        c2dmAccessToken = c2dmToken;
    }

 
    /**
     * Package-private so flag changes go through setActiveAccount and setMainAccount; the setter
     * itself writes nothing to the database.
     */
    void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    void setMain(boolean isMain) {
    	this.isMain = isMain;
    }
}
