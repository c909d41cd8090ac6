/*
 * Gives Context-based access to Account's database methods and keeps the active and main accounts
 * in memory. Each method gets a helper from AccountOpenHelperManager and releases it in a finally
 * block, so the release happens even after an exception. SQLExceptions are printed rather than
 * thrown, so a failed read comes back as null. The active account is served from the cache once a
 * lookup finds it. The main account is read from the database again on every call. Writes and
 * removals update the cache only after the database call returns without an exception.
 */
package com.handmark.friendcaster.core.accounts;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import java.sql.SQLException;
import java.util.List;

public class AccountUtils {

    private static final String LOG_TAG = "AccountUtils"; 
    
	public static final String INTENT_ACTION_ACCOUNT_CHANGED = "com.handmark.friendcaster.core.account.ACTION_ACCOUNT_CHANGED";

    /**
     * volatile makes writes visible across threads; there is no locking, so two threads can both
     * find the cache empty and each load it.
     */
    private static volatile Account currentAccount = null;
    private static volatile Account mainAccount = null;

    /**
     * Builds a filter matching only INTENT_ACTION_ACCOUNT_CHANGED, for receivers that listen for
     * that action.
     */
    public static IntentFilter getAccountChangedIntentFilter() {
    	return new IntentFilter(INTENT_ACTION_ACCOUNT_CHANGED);
    }
    
    public static final Account getActiveAccount(Context context) {
    	// The cache fills only when the lookup returns an account; a null result or an
    	// SQLException leaves it empty, so the next call queries again.
    	if (currentAccount == null) {
        	AccountDatabaseHelper dbHelper = AccountOpenHelperManager.getHelper(context);
            try {
				currentAccount = Account.getActiveAccount(dbHelper);
			} catch (SQLException e) {
				e.printStackTrace();
			}
	        finally {
	            AccountOpenHelperManager.releaseHelper();
	        }
    	}
    	
    	return currentAccount;
    }
    
    public static final Account getMainAccount(Context context) {
    	// Always reloaded from the database, not served from the cache
        	AccountDatabaseHelper dbHelper = AccountOpenHelperManager.getHelper(context);
            try {
            	// Overwritten on every call, even with null when no main account can be found.
            	mainAccount = Account.getMainAccount(dbHelper);
 			} catch (SQLException e) {
				e.printStackTrace();
			}
	        finally {
	            AccountOpenHelperManager.releaseHelper();
	        }
    	
    	return mainAccount;
    }

    public static final Account getAccount(Context context, String accountId) {
		Account account = null;
    	AccountDatabaseHelper dbHelper = AccountOpenHelperManager.getHelper(context);
        try {
			account = Account.getAccount(dbHelper, accountId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
        finally {
            AccountOpenHelperManager.releaseHelper();
        }
        
        return account;
    }
    
    public static final void removeAccount(Context context, Account account) {
    	AccountDatabaseHelper dbHelper = AccountOpenHelperManager.getHelper(context);
        try {
			Account.removeAccount(dbHelper, account);
			
			// equals compares user ids, so a cached object for the same user is cleared even when
			// it is a different instance. Clearing does not depend on whether a row was actually
			// deleted.
			if (currentAccount != null && currentAccount.equals(account)) {
				currentAccount = null;
			}
			
			if (mainAccount != null && mainAccount.equals(account)) {
				mainAccount = null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
        finally {
            AccountOpenHelperManager.releaseHelper();
        }
    }

	public static final List<Account> getAccounts(Context context) {
		// Stays null when an SQLException occurs, which lets callers tell a failure apart from an
		// empty list.
		List<Account> accounts = null;
    	AccountDatabaseHelper dbHelper = AccountOpenHelperManager.getHelper(context);
        try {
			accounts = Account.getAccounts(dbHelper);
		} catch (SQLException e) {
			e.printStackTrace();
		}
        finally {
            AccountOpenHelperManager.releaseHelper();
        }
        
        return accounts;
	}

	public static final void setActiveAccount(Context context, Account account) {
	    // account must not be null, since its user id is read for this log line.
	    Log.i(LOG_TAG, "setActiveAccount: " + account.getUserId());
		
		AccountDatabaseHelper dbHelper = AccountOpenHelperManager.getHelper(context);
        try {
			Account.setActiveAccount(dbHelper, account);
			// Runs only after the transaction returns without throwing, so a rolled-back change
			// leaves the old cached account.
			currentAccount = account;
		} catch (SQLException e) {
			e.printStackTrace();
		}
        finally {
            AccountOpenHelperManager.releaseHelper();
        }
	}

    public static final void setMainAccount(Context context, Account account) {
	    Log.i(LOG_TAG, "setDefaultAccount: " + account.getUserId());
		
		AccountDatabaseHelper dbHelper = AccountOpenHelperManager.getHelper(context);
        try {
			Account.setMainAccount(dbHelper, account);
			// Updated only after Account.setMainAccount returns without throwing.
			mainAccount = account;
		} catch (SQLException e) {
			e.printStackTrace();
		}
        finally {
            AccountOpenHelperManager.releaseHelper();
        }
	}
}
