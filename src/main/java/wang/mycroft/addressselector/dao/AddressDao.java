package wang.mycroft.addressselector.dao;

import io.reactivex.e_2;

import java.util.List;

import wang.mycroft.addressselector.model.City2;
import wang.mycroft.addressselector.model.County2;
import wang.mycroft.addressselector.model.Province2;
import wang.mycroft.addressselector.model.Town;

/**
 * Each query returns a reactive stream of rows. An id with no children yields an empty list.
 */
public interface AddressDao {
    e_2<List<Province2>> getProvinces();

    e_2<List<City2>> getCities(int provinceId);

    e_2<List<County2>> getCounties(int cityId);

    e_2<List<Town>> getStreets(int countyId);
}
