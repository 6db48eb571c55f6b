/*
 * Lazily builds one Room database file named "address.db" and returns that same instance on every
 * later call.
 */
package wang.mycroft.addressselector.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AddressDatabase extends RoomDatabase {
    private static AddressDatabase instance;

    public abstract AddressDao addressDao();

    /**
     * The context is used only on the first call, and its application context is taken so the
     * cached database does not hold a shorter-lived context.
     */
    public static AddressDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<AddressDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AddressDatabase.class, "address.db");
            // The database is seeded from the bundled asset of the same name
            builder.createFromAsset("address.db");
            instance = (AddressDatabase) builder.build();
        }
        return instance;
    }
}
