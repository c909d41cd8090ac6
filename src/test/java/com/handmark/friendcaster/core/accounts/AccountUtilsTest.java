/*
 * Checks AccountUtils against accounts stored through AccountDatabaseHelper. The tests cover
 * listing sorted by user name, lookup by id, switching the active account, falling back to a
 * single account as both active and main, having no default between two accounts, removal, and
 * token expiry in Account.restore. AccountUtils keeps accounts between calls, so both accounts are
 * removed after every test.
 */
package com.handmark.friendcaster.core.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.android.Facebook;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both fixtures have expiry 0; restore compares this fourth argument with the current time, as
     * the last test shows.
     */
    private final Account anna = new Account("1", "anna", "token-1", 0);
    private final Account bob = new Account("2", "bob", "token-2", 0);

    private void store(Account... accounts) throws Exception {
        // This helper is opened directly rather than through AccountOpenHelperManager, and it is
        // closed as soon as the rows are written.
        AccountDatabaseHelper helper = new AccountDatabaseHelper(context);
        for (Account account : accounts) {
            Account.insertOrUpdateAccount(helper, account);
        }
        helper.close();
    }

    /**
     * Drops the rows and the accounts that AccountUtils keeps between calls.
     */
    @After
    public void removeAccounts() {
        // Both accounts are removed even when a test stored only one, so removing an absent
        // account must not fail.
        AccountUtils.removeAccount(context, anna);
        AccountUtils.removeAccount(context, bob);
    }

    @Test
    public void getAccountsSortsByUserName() throws Exception {
        // Stored in reverse order, so the sort is what puts them in order.
        store(bob, anna);
        List<Account> accounts = AccountUtils.getAccounts(context);

        assertEquals(2, accounts.size());
        assertEquals("anna", accounts.get(0).getUserName());
        assertEquals("bob", accounts.get(1).getUserName());
    }

    @Test
    public void getAccountFindsByIdOrGivesNull() throws Exception {
        store(anna);

        assertEquals("anna", AccountUtils.getAccount(context, "1").getUserName());
        // An unknown id gives null rather than an exception.
        assertNull(AccountUtils.getAccount(context, "9"));
    }

    @Test
    public void setActiveAccountLeavesExactlyOneActive() throws Exception {
        store(anna, bob);
        AccountUtils.setActiveAccount(context, anna);
        // The second call must clear the first account's flag, leaving one active account.
        AccountUtils.setActiveAccount(context, bob);

        assertFalse(AccountUtils.getAccount(context, "1").isActive());
        assertTrue(AccountUtils.getAccount(context, "2").isActive());
        assertEquals("2", AccountUtils.getActiveAccount(context).getUserId());
    }

    @Test
    public void activeAndMainFallBackToASoleAccount() throws Exception {
        store(anna);

        // With only one account stored and none chosen, it becomes both active and main, and the
        // flags are saved, as the lookups below show.
        assertEquals("1", AccountUtils.getActiveAccount(context).getUserId());
        assertEquals("1", AccountUtils.getMainAccount(context).getUserId());
        assertTrue(AccountUtils.getAccount(context, "1").isActive());
        assertTrue(AccountUtils.getAccount(context, "1").isMain());
    }

    @Test
    public void activeAndMainAreNullForTwoAccountsWithNoneSet() throws Exception {
        store(anna, bob);

        // With two accounts and none chosen, neither method picks one.
        assertNull(AccountUtils.getActiveAccount(context));
        assertNull(AccountUtils.getMainAccount(context));
    }

    @Test
    public void removeAccountDropsTheRowAndTheCachedActiveAccount() throws Exception {
        store(anna, bob);
        AccountUtils.setActiveAccount(context, anna);
        AccountUtils.removeAccount(context, anna);

        assertNull(AccountUtils.getAccount(context, "1"));
        // Once the active account is removed, the single remaining account becomes active through
        // the fallback.
        assertEquals("2", AccountUtils.getActiveAccount(context).getUserId());
    }

    @Test
    public void restoreIsValidOnlyBeforeTheTokenExpires() {
        long now = System.currentTimeMillis();

        // Expiry one minute in the future restores, one minute in the past does not; each case
        // uses a new session object.
        assertTrue(new Account("1", "anna", "token", now + 60000).restore(new Facebook("app")));
        assertFalse(new Account("1", "anna", "token", now - 60000).restore(new Facebook("app")));
    }
}
