/*
 * Plain holder of a province's id and name with public fields.
 */
package wang.mycroft.addressselector.model;

/**
 * A province row (table province).
 */
public class Province2 {
    public int id;

    public String name;
}
