/*
 * Maps UserInfo to the USER_INFO table for greenDAO. createTable and dropTable manage the schema,
 * both bindValues write an entity into a statement, and both readEntity methods and readKey read
 * cursor columns back. All of them share one layout in field order: nick at 0 through score at 14,
 * with _id at 10. Adding, removing or moving a field therefore means changing the table, both
 * bindValues, both readEntity methods and the Properties together. An existing database only gets
 * a changed table when DaoMaster's schema version rises, because the open helper drops and
 * recreates tables only on upgrade.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdeto.decemberone2019.app.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO", in the form greenDAO's generator gives it.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * The table name as written, unquoted; the SQL below quotes it.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's position in the table and in a cursor row, matching the
         * CREATE TABLE order. The boolean marks the primary key, and the last string is the column
         * name.
         */
        public final static Property Nick = new Property(0, String.class, "nick", false, "NICK");
        public final static Property Sex = new Property(1, String.class, "sex", false, "SEX");
        public final static Property Introduce = new Property(2, String.class, "introduce", false, "INTRODUCE");
        public final static Property PicUri = new Property(3, String.class, "picUri", false, "PIC_URI");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property Token = new Property(5, String.class, "token", false, "TOKEN");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Birthday = new Property(7, String.class, "birthday", false, "BIRTHDAY");
        public final static Property IsLogin = new Property(8, String.class, "isLogin", false, "IS_LOGIN");
        public final static Property Phone = new Property(9, String.class, "phone", false, "PHONE");
        /**
         * The only primary key. It sits in column 10, not first, because columns follow the
         * entity's field order.
         */
        public final static Property Id = new Property(10, Long.class, "id", true, "_id");
        public final static Property Follow = new Property(11, int.class, "follow", false, "FOLLOW");
        public final static Property Fans = new Property(12, int.class, "fans", false, "FANS");
        public final static Property Collect = new Property(13, int.class, "collect", false, "COLLECT");
        public final static Property Score = new Property(14, int.class, "score", false, "SCORE");
    }


    /**
     * Builds a DAO with no session; DaoSession uses the two-argument constructor below.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so a call with true leaves an
        // existing schema untouched, while false throws if either already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the four int columns are NOT NULL. Every text column and _id accept NULL, which
        // matches bindValues leaving a null field unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"NICK\" TEXT ," + // 0: nick
                "\"SEX\" TEXT ," + // 1: sex
                "\"INTRODUCE\" TEXT ," + // 2: introduce
                "\"PIC_URI\" TEXT ," + // 3: picUri
                "\"USER_ID\" TEXT ," + // 4: userId
                "\"TOKEN\" TEXT ," + // 5: token
                "\"TYPE\" TEXT ," + // 6: type
                "\"BIRTHDAY\" TEXT ," + // 7: birthday
                "\"IS_LOGIN\" TEXT ," + // 8: isLogin
                "\"PHONE\" TEXT ," + // 9: phone
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 10: id
                "\"FOLLOW\" INTEGER NOT NULL ," + // 11: follow
                "\"FANS\" INTEGER NOT NULL ," + // 12: fans
                "\"COLLECT\" INTEGER NOT NULL ," + // 13: collect
                "\"SCORE\" INTEGER NOT NULL);"); // 14: score
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_INFO_USER_ID ON \"USER_INFO\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw. In SQLite, dropping the table
        // also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are one-based, so the column at position n binds at n + 1; for example, nick at
     * 0 binds at 1 and score at 14 binds at 15. clearBindings comes first so that a null field
     * stays NULL instead of keeping the value from an earlier entity bound to the same statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(1, nick);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(2, sex);
        }

        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(3, introduce);
        }

        String picUri = entity.getPicUri();
        if (picUri != null) {
            stmt.bindString(4, picUri);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(8, birthday);
        }

        String isLogin = entity.getIsLogin();
        if (isLogin != null) {
            stmt.bindString(9, isLogin);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }

        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value; a set id
        // is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(11, id);
        }
        // The ints are bound unconditionally, since their columns are NOT NULL.
        stmt.bindLong(12, entity.getFollow());
        stmt.bindLong(13, entity.getFans());
        stmt.bindLong(14, entity.getCollect());
        stmt.bindLong(15, entity.getScore());
    }

    /**
     * The same binding for the platform's SQLiteStatement. Keep the two overloads in step, or a
     * row's contents would depend on which statement type greenDAO hands in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(1, nick);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(2, sex);
        }

        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(3, introduce);
        }

        String picUri = entity.getPicUri();
        if (picUri != null) {
            stmt.bindString(4, picUri);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(8, birthday);
        }

        String isLogin = entity.getIsLogin();
        if (isLogin != null) {
            stmt.bindString(9, isLogin);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(11, id);
        }
        stmt.bindLong(12, entity.getFollow());
        stmt.bindLong(13, entity.getFans());
        stmt.bindLong(14, entity.getCollect());
        stmt.bindLong(15, entity.getScore());
    }

    /**
     * offset is where this entity's columns begin in the cursor row, so the key is read at offset
     * + 10.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity, passing values in the constructor's parameter order. A NULL text or
        // id column becomes null, while the int columns are read directly.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // nick
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // introduce
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picUri
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // token
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // birthday
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isLogin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phone
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // id
            cursor.getInt(offset + 11), // follow
            cursor.getInt(offset + 12), // fans
            cursor.getInt(offset + 13), // collect
            cursor.getInt(offset + 14) // score
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Fills an existing entity in place instead of making a new one, with the same column
        // mapping as above.
        entity.setNick(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSex(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIntroduce(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirthday(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsLogin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setFollow(cursor.getInt(offset + 11));
        entity.setFans(cursor.getInt(offset + 12));
        entity.setCollect(cursor.getInt(offset + 13));
        entity.setScore(cursor.getInt(offset + 14));
    }

    /**
     * _id is an INTEGER PRIMARY KEY, which in SQLite is the row id itself, so the id returned by
     * the insert is the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // An entity counts as having a key only once an id is set; a new UserInfo() has none until
        // it is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh rows of this entity.
        return true;
    }

}
