/*
 * Plain holder of a street's id and name with public fields.
 */
package wang.mycroft.addressselector.model;

/**
 * A street row (table Street); the county id is not kept.
 */
public class Town {
    public int id;

    public String name;
}
