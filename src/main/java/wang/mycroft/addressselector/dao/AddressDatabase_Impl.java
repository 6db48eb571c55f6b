/*
 * Room's concrete database for the address schema. createOpenHelper wraps OpenHelperDelegate in a
 * RoomOpenHelper. The delegate creates the four tables and the identity row in a new file, checks
 * an existing file's tables against the expected columns, and on open stores the connection and
 * starts the invalidation tracker. addressDao() lazily creates the single AddressDaoImpl that
 * queries through this database. The tracker built in createInvalidationTracker lets its Flowables
 * emit again after writes. clearAllTables empties all four tables in one transaction.
 */
package wang.mycroft.addressselector.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AddressDatabase_Impl extends AddressDatabase {
    /**
     * volatile so a DAO published inside the synchronized block is seen fully built by threads
     * that read it without the lock.
     */
    private volatile AddressDao dao;

    class OpenHelperDelegate extends RoomOpenHelper.Delegate {
        final AddressDatabase_Impl database;

        /**
         * version is the schema version handed to RoomOpenHelper; createOpenHelper passes 1.
         */
        OpenHelperDelegate(AddressDatabase_Impl addressDatabase_Impl, int version) {
            super(version);
            this.database = addressDatabase_Impl;
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            // IF NOT EXISTS makes each statement do nothing when the table is already there;
            // province's name is the only column that may be null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `province` (`id` INTEGER NOT NULL, `name` TEXT DEFAULT null, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `city` (`id` INTEGER NOT NULL, `province_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `county` (`id` INTEGER NOT NULL, `city_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `Street` (`id` INTEGER NOT NULL, `county_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The fixed row holds this schema's identity hash, which RoomOpenHelper compares with
            // the hash given in createOpenHelper when the file is opened later.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5aff68c98c730450570487a534ed675')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            // Drops only the four address tables and leaves room_master_table in place.
            db.execSQL("DROP TABLE IF EXISTS `province`");
            db.execSQL("DROP TABLE IF EXISTS `city`");
            db.execSQL("DROP TABLE IF EXISTS `county`");
            db.execSQL("DROP TABLE IF EXISTS `Street`");
        }

        @Override
        protected void onCreate(SupportSQLiteDatabase db) {
            // Callbacks are optional, so the list may be null; each callback receives the new
            // database in the order it was registered.
            if (this.database.mCallbacks != null) {
                int size = this.database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) this.database.mCallbacks.get(i)).onCreate(db);
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // Stored first so the database object holds its connection before the tracker and the
            // user callbacks run.
            this.database.mDatabase = db;
            this.database.internalInitInvalidationTracker(db);
            if (this.database.mCallbacks != null) {
                int size = this.database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) this.database.mCallbacks.get(i)).onOpen(db);
                }
            }
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes Room's full-text-search sync triggers before a migration; no FTS tables are
            // declared in this schema.
            DBUtil.dropFtsSyncTriggers(db);
        }

        // Compares every table on disk with the schema this code expects
        @Override
        protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            HashMap hashMap = new HashMap(2);
            // Column arguments are name, type, not-null, primary-key position, default value and
            // where it was created; id is a not-null INTEGER and the first primary-key column.
            hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            // Matches `name` TEXT DEFAULT null: the column may be null, is not a key, and records
            // its default as the text "null".
            hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, "null", 1));
            TableInfo expected = new TableInfo("province", hashMap, new HashSet(0), new HashSet(0));
            TableInfo existing = TableInfo.read(db, "province");
            // Tables are checked in the order province, city, county, Street. The first mismatch
            // returns a failure showing that table's expected and found layout, and the tables
            // after it are not read.
            if (expected.equals(existing)) {
                hashMap = new HashMap(3);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("province_id", new TableInfo.Column("province_id", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                expected = new TableInfo("city", hashMap, new HashSet(0), new HashSet(0));
                existing = TableInfo.read(db, "city");
                if (expected.equals(existing)) {
                    hashMap = new HashMap(3);
                    hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    hashMap.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, 1));
                    hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                    expected = new TableInfo("county", hashMap, new HashSet(0), new HashSet(0));
                    existing = TableInfo.read(db, "county");
                    if (expected.equals(existing)) {
                        hashMap = new HashMap(3);
                        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        hashMap.put("county_id", new TableInfo.Column("county_id", "INTEGER", true, 0, null, 1));
                        hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                        expected = new TableInfo("Street", hashMap, new HashSet(0), new HashSet(0));
                        existing = TableInfo.read(db, "Street");
                        if (!expected.equals(existing)) {
                            return new RoomOpenHelper.ValidationResult(false, "Street(wang.mycroft.addressselector.model.Street).\n Expected:\n" + expected + "\n Found:\n" + existing);
                        }
                        // Reached only when all four tables match.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                    return new RoomOpenHelper.ValidationResult(false, "county(wang.mycroft.addressselector.model.County).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(false, "city(wang.mycroft.addressselector.model.City).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
            return new RoomOpenHelper.ValidationResult(false, "province(wang.mycroft.addressselector.model.Province).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; the four names are the tables whose
        // changes notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "province", "city", "county", "Street");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and the VACUUM below can take
        // long.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes commit together or not at all.
            super.beginTransaction();
            db.execSQL("DELETE FROM `province`");
            db.execSQL("DELETE FROM `city`");
            db.execSQL("DELETE FROM `county`");
            db.execSQL("DELETE FROM `Street`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends; a full checkpoint writes logged pages back into the
            // main file before VACUUM rebuilds it, and the cursor is closed at once because only
            // the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash must match the one createAllTables writes into room_master_table; 1 is
        // the schema version given to the delegate.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new OpenHelperDelegate(this, 1), "b5aff68c98c730450570487a534ed675", "a38a56ec9c0b5ac13290a85fb36e6448");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build();
        // The factory from the configuration builds the actual SQLite helper, and the callback
        // routes create, open and validation through the delegate.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    public AddressDao addressDao() {
        // Double-checked locking: once the DAO exists, this path skips the lock, and the second
        // check inside the lock stops two threads from each creating one.
        if (this.dao != null) {
            return this.dao;
        }
        AddressDao addressDao;
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new AddressDaoImpl(this);
            }
            addressDao = this.dao;
        }
        return addressDao;
    }
}
