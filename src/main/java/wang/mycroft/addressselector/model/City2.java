/*
 * Plain holder of a city's id and name with public fields.
 */
package wang.mycroft.addressselector.model;

/**
 * A city row (table city); the province id is not kept.
 */
public class City2 {
    public int id;

    public String name;
}
