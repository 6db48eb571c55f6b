/*
 * Read-only queries for a four-level address hierarchy: provinces, the cities of a province, the
 * counties of a city and the streets of a county, each emitted as a reactive list.
 */
package wang.mycroft.addressselector.dao;

import io.reactivex.Flowable;

import java.util.List;

import wang.mycroft.addressselector.model.City2;
import wang.mycroft.addressselector.model.County2;
import wang.mycroft.addressselector.model.Province2;
import wang.mycroft.addressselector.model.Town;

public interface AddressDao {
    Flowable<List<Province2>> getProvinces();

    Flowable<List<City2>> getCities(int provinceId);

    Flowable<List<County2>> getCounties(int cityId);

    Flowable<List<Town>> getStreets(int countyId);
}
