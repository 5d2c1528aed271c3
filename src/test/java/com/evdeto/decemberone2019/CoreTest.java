/*
 * Checks the input helpers in TipsUtil and how the stored user is picked from the greenDAO table,
 * with no screens and no network involved.
 */
package com.evdeto.decemberone2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdeto.decemberone2019.app.MyApp;
import com.evdeto.decemberone2019.app.UserInfo;
import com.evdeto.decemberone2019.util.TipsUtil;
import com.greendao.gen.UserInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the account screens rest on: the input checks and the stored user.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void inputChecksAsCallersReadThem() {
        assertTrue(TipsUtil.isNotBlank("a"));
        assertFalse(TipsUtil.isNotBlank(""));
        assertFalse(TipsUtil.isNotBlank("  "));
        // A phone number must be exactly 11 digits starting with 1. Each refusal below differs
        // from this one in a single way: first digit 2, 10 digits, 12 digits, or a letter.
        assertTrue(TipsUtil.isPhoneNum("13812345678"));
        assertFalse(TipsUtil.isPhoneNum("23812345678"));
        assertFalse(TipsUtil.isPhoneNum("1381234567"));
        assertFalse(TipsUtil.isPhoneNum("138123456789"));
        assertFalse(TipsUtil.isPhoneNum("1381234567a"));
    }

    private static UserInfo user(String id, String nick) {
        // Users built with the same id share every field derived from it, so insertOrReplace
        // treats them as one row.
        return new UserInfo(nick, "男", "", null, id, "token", "1", null, "1", "1380000000" + id, null, 0, 0, 0, 0);
    }

    @Test
    public void storedUserIsTheLatestLoginAndALoginAgainReplacesIt() {
        UserInfoDao dao = MyApp.getInstances().getmDaoSession().getUserInfoDao();
        assertNull(TipsUtil.getUserinfo());
        dao.insertOrReplace(user("7", "first"));
        dao.insertOrReplace(user("8", "other"));
        assertEquals("other", TipsUtil.getUserinfo().getNick());
        dao.insertOrReplace(user("7", "again"));
        // Replacing user 7 keeps two rows, yet the replaced row, not user 8, is the one returned.
        assertEquals(2, dao.loadAll().size());
        assertEquals("again", TipsUtil.getUserinfo().getNick());
    }
}
