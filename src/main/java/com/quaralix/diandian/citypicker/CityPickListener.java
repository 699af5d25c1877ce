/*
 * Called only on a confirmed choice; cancelling either picker dialog never calls it.
 */
package com.quaralix.diandian.citypicker;

/**
 * Gets the city the rider picked in CityPickerDialog: {province, city, county}; county is null
 * when the picker hides counties.
 */
public interface CityPickListener {
    void sure(String[] cityInfos);
}
