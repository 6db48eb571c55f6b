/*
 * Plain holder of a county's id and name with public fields.
 */
package wang.mycroft.addressselector.model;

/**
 * A county row (table county); the city id is not kept.
 */
public class County2 {
    public int id;

    public String name;
}
