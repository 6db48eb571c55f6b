/*
 * Implements the address queries with Room's helper classes. Each method builds a RoomSQLiteQuery,
 * binding the parent id where there is one, and wraps a Callable in RxRoom.createFlowable. The
 * list is read when the Flowable is subscribed and read again whenever Room reports a change to
 * the watched table. The Callable maps each cursor row to a model object and copies only its id
 * and name. The four methods share one shape and differ only in table, filter column and model
 * type.
 */
package wang.mycroft.addressselector.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import wang.mycroft.addressselector.model.City2;
import wang.mycroft.addressselector.model.County2;
import wang.mycroft.addressselector.model.Province2;
import wang.mycroft.addressselector.model.Town;

public final class AddressDaoImpl implements AddressDao {
    /**
     * Used both to run the queries and to observe table changes; AddressDatabase_Impl.addressDao()
     * passes itself in here.
     */
    private final RoomDatabase database;

    public AddressDaoImpl(RoomDatabase __db) {
        this.database = __db;
    }

    @Override
    public Flowable<List<Province2>> getProvinces() {
        // The second argument is the number of bind arguments, zero here because the province list
        // has no filter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from province", 0);
        // Watching "province" makes the Flowable run call() again after that table is invalidated,
        // so each change emits a new list.
        return RxRoom.createFlowable(this.database, new String[]{"province"}, new Callable<List<Province2>>() {
            @Override
            public List<Province2> call() {
                Cursor _cursor = DBUtil.query(AddressDaoImpl.this.database, _statement, false);
                try {
                    // Column positions are looked up once before the loop, and a missing column
                    // throws instead of reading the wrong field.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Sized to the row count so the list never grows; an empty table yields an
                    // empty list, not null.
                    List<Province2> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Province2 _item = new Province2();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        // A province name may come back null, because the schema lets that column
                        // hold nulls.
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or read
                    // throws.
                    _cursor.close();
                }
            }

            // Every run of call() reuses the same statement, so it goes back to Room's pool only
            // when this Callable is finalized, not after each query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<City2>> getCities(int provinceId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from city where province_id=:provinceId", 1);
        // Bind indexes start at 1, so index 1 fills the single placeholder, widened to long. For
        // example, provinceId 11 runs "where province_id=11".
        _statement.bindLong(1, (long) provinceId);
        // The city table is watched, so a change to it re-emits this province's cities.
        return RxRoom.createFlowable(this.database, new String[]{"city"}, new Callable<List<City2>>() {
            @Override
            public List<City2> call() {
                Cursor _cursor = DBUtil.query(AddressDaoImpl.this.database, _statement, false);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfProvinceId = CursorUtil.getColumnIndexOrThrow(_cursor, "province_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    List<City2> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        City2 _item = new City2();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _cursor.getInt(_cursorIndexOfProvinceId);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<County2>> getCounties(int cityId) {
        // Follows the same pattern as getCities, filtered by city_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from county where city_id=:cityId", 1);
        _statement.bindLong(1, (long) cityId);
        return RxRoom.createFlowable(this.database, new String[]{"county"}, new Callable<List<County2>>() {
            @Override
            public List<County2> call() {
                Cursor _cursor = DBUtil.query(AddressDaoImpl.this.database, _statement, false);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    List<County2> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        County2 _item = new County2();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _cursor.getInt(_cursorIndexOfCityId);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<Town>> getStreets(int countyId) {
        // Rows of the street table are mapped to Town objects, each holding its id and name.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from street where county_id=:countyId", 1);
        _statement.bindLong(1, (long) countyId);
        return RxRoom.createFlowable(this.database, new String[]{"street"}, new Callable<List<Town>>() {
            @Override
            public List<Town> call() {
                Cursor _cursor = DBUtil.query(AddressDaoImpl.this.database, _statement, false);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfCountyId = CursorUtil.getColumnIndexOrThrow(_cursor, "county_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    List<Town> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Town _item = new Town();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _cursor.getInt(_cursorIndexOfCountyId);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
